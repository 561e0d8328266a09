/*
 * Reads a file path from the "ddt" extra, decodes it for the preview and fills the grid from ICONS
 * and the share_targets string array. A tap wraps the file in a content URI from this app's
 * FileProvider, whose authority is the package name plus ".provider", and sends it as an
 * ACTION_SEND image intent to one app or through the system chooser. The grid position indexes
 * PACKAGES directly, so the three arrays must keep one length and order.
 */
package com.fenvidor.swag.text.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import com.fenvidor.swag.text.R;
import com.fenvidor.swag.text.adapter.ShareAdapter;

import java.io.File;

/**
 * Shows the image GalleryActivity hands over under "ddt" and a grid of share targets; a chosen
 * target gets the image sent to it.
 */
public class ShareActivity extends Activity implements AdapterView.OnItemClickListener {

    /**
     * The targets' apps, in the order of R.array.share_targets; null lets the user pick any app.
     */
    private static final String[] PACKAGES = {"com.instagram.android", "com.facebook.katana",
            "com.twitter.android", null};
    /**
     * One icon per target, in the same order as PACKAGES.
     */
    private static final int[] ICONS = {R.drawable.ic_share_instagram, R.drawable.ic_share_facebook,
            R.drawable.ic_share_twitter, R.drawable.ic_share_more};

    /**
     * Set once in onCreate and used by every tap.
     */
    private File image;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        image = new File(getIntent().getStringExtra("ddt"));
        ((ImageView) findViewById(R.id.imv_share)).setImageBitmap(BitmapFactory.decodeFile(image.getPath()));
        GridView grid = findViewById(R.id.gv_share);
        grid.setAdapter(new ShareAdapter(this, ICONS, getResources().getStringArray(R.array.share_targets)));
        grid.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The receiving app gets a content URI rather than a file path; the read-permission flag
        // lets it open that URI.
        Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".provider", image);
        Intent intent = new Intent(Intent.ACTION_SEND)
                .setType("image/*")
                .putExtra(Intent.EXTRA_STREAM, uri)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // The chooser lists every app that accepts the intent, so this path has no not-installed
        // case.
        if (PACKAGES[position] == null) {
            startActivity(Intent.createChooser(intent, getString(R.string.share)));
            return;
        }
        try {
            // setPackage limits the intent to that one app; if it is missing, startActivity throws
            // and the toast tells the user.
            startActivity(intent.setPackage(PACKAGES[position]));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, R.string.app_not_installed, Toast.LENGTH_SHORT).show();
        }
    }
}
