/*
 * Shows the images saved in the app's folder as a grid and lets the user open one for sharing or
 * select several and delete them. onCreate lists the folder into the images list, which the
 * GalleryAdapter shares with the click handlers. selectionMode decides whether a tap toggles an
 * item's selected flag or opens ShareActivity. The check button, long press, cancel and delete
 * actions change selectionMode and the selected flags and then tell the adapter to redraw. When
 * the device is online, it asks ConnectionService for an ad config, and onActivityResult shows or
 * hides two banners from the reply; the lifecycle callbacks pause, resume and destroy them.
 */
package com.fenvidor.swag.text.activity;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Typeface;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.AdSize;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.fenvidor.swag.text.Network.ConnectionService;
import com.fenvidor.swag.text.R;
import com.fenvidor.swag.text.adapter.GalleryAdapter;
import com.fenvidor.swag.text.model.GalleryItem;
import com.fenvidor.swag.text.utils.AppConstants;
import com.fenvidor.swag.text.utils.AppUtils;

import java.io.File;
import java.util.ArrayList;

public class GalleryActivity extends Activity implements View.OnClickListener {
    private GridView gridView;
    private File galleryDir;
    /**
     * The same list object is handed to GalleryAdapter, so removing an item here shows in the grid
     * once the adapter is notified.
     */
    private ArrayList<GalleryItem> images;
    private Typeface titleFont;
    /**
     * While true, a tap on a grid item toggles its selection instead of opening it; it is passed
     * to the adapter whenever it changes.
     */
    private boolean selectionMode = false;
    private int selectedPosition;
    private GalleryAdapter galleryAdapter;
    private ImageView checkButton, backButton;
    private LinearLayout optionLayout, menuLayout;
    private TextView titleView, cancelView, deleteView;
    private Animation showAnimation, hideAnimation;
    private RelativeLayout adContainer;
    private com.facebook.ads.AdView fbAd;
    private RelativeLayout fbAdContainer;
    private AdView ggAdView;

    // 0 hides the banner, 1 shows and loads it
    private void updateFbAds(int state) {
        // Only states 0 and 1 act; any other value leaves the banner as it is. fbAd stays null
        // until loadFbAd has run, hence the null check.
        switch (state) {
            case 0:
                if (fbAd != null)
                    fbAd.destroy();
                fbAdContainer.setVisibility(View.GONE);
                break;
            case 1:
                fbAdContainer.setVisibility(View.VISIBLE);
                loadFbAd();
                break;
        }
    }

    // 0 hides the banner, 1 shows and loads it
    private void updateGgAds(int state) {
        switch (state) {
            case 0:
                if (ggAdView != null)
                    ggAdView.destroy();
                // ggAdView comes from the layout, so it is hidden directly rather than through a
                // container.
                ggAdView.setVisibility(View.GONE);
                break;
            case 1:
                ggAdView.setVisibility(View.VISIBLE);
                loadGgAd();
                break;
        }
    }

    protected void loadFbAd() {
        // Each call builds a new banner view at the 50-high banner size and attaches it to
        // fbAdContainer before loading. The view is kept in fbAd so updateFbAds and onDestroy can
        // destroy it.
        fbAd = new com.facebook.ads.AdView(GalleryActivity.this, "YOUR_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);
        fbAdContainer.addView(fbAd);

        fbAd.loadAd();
    }

    protected void loadGgAd() {
        // The Mobile Ads SDK is initialized here, just before the first request is built for the
        // layout's banner.
        MobileAds.initialize(this, "YOUR_ADMOB_APP_ID");
        AdRequest adRequest = new AdRequest.Builder().build();
        ggAdView.loadAd(adRequest);

    }

    // Asks the service which ad networks to show; the answer comes back in onActivityResult
    protected void fetchAdConfig() {
        // Request code 3000 ties the service's reply to this activity, and onActivityResult checks
        // for the same number.
        PendingIntent pendingResult = createPendingResult(3000,
                new Intent(), 0);

        Intent intent = new Intent(getApplicationContext(),
                ConnectionService.class);
        // The file name is appended directly to the server_url string resource, so that value must
        // end with a path separator for the URL to join correctly.
        intent.putExtra("url", getString(R.string.server_url) + "adconfig.json");
        intent.putExtra("pending_result", pendingResult);

        startService(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 3000)
            switch (resultCode) {
                // Result code 0 carries "fbAds" and "ggAds" as numeric strings. For example, "1"
                // and "0" load the com.facebook.ads banner and hide the AdMob one. A missing or
                // non-numeric extra makes Integer.valueOf throw NumberFormatException.
                case 0:
                    String fb = data.getStringExtra("fbAds");
                    String gg = data.getStringExtra("ggAds");
                    updateFbAds(Integer.valueOf(fb));
                    updateGgAds(Integer.valueOf(gg));
                    break;
                case 1:
                    // Result code 1 only shows a toast, and any other code is ignored, so the
                    // banners keep their layout state.
                    Toast.makeText(this, "fail response", Toast.LENGTH_LONG)
                            .show();
                    break;
                default:
                    break;

            }

    }

    @Override
    public void onBackPressed() {
        // Back returns to StartActivity with RESULT_CANCELED and the reverse slide animation.
        startActivity(new Intent(this, StartActivity.class));
        this.setResult(RESULT_CANCELED);
        finish();
        overridePendingTransition(R.anim.slide_in_back, R.anim.slide_out_back);
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The option bar is shown on every press. If selection mode was already on, the else
            // branch hides the bar again at once and leaves the mode, so the button acts as a
            // toggle.
            case R.id.imv_check:
                optionLayout.startAnimation(showAnimation);
                optionLayout.setVisibility(View.VISIBLE);
                galleryAdapter.notifyDataSetInvalidated();
                if (!selectionMode) {
                    selectionMode = true;
                    galleryAdapter.setSelectionMode(selectionMode);
                    galleryAdapter.notifyDataSetInvalidated();
                } else {
                    optionLayout.startAnimation(hideAnimation);
                    optionLayout.setVisibility(View.GONE);
                    // Only selected items are flipped, so after the loop every item is unselected.
                    for (int i = 0; i < images.size(); i++)
                        if (images.get(i).isSelected())
                            images.get(i).setSelected(
                                    !images.get(i).isSelected());
                    selectionMode = false;
                    galleryAdapter.setSelectionMode(selectionMode);
                    galleryAdapter.notifyDataSetInvalidated();
                }
                break;
            // Does the same as onBackPressed.
            case R.id.imv_back:
                startActivity(new Intent(this, StartActivity.class));
                this.setResult(RESULT_CANCELED);
                finish();
                overridePendingTransition(R.anim.slide_in_back,
                        R.anim.slide_out_back);
                super.onBackPressed();
                break;
            // Leaves selection mode and clears every selection without touching any files.
            case R.id.tv_cancel:
                optionLayout.startAnimation(hideAnimation);
                optionLayout.setVisibility(View.GONE);
                for (int i = 0; i < images.size(); i++)
                    if (images.get(i).isSelected())
                        images.get(i).setSelected(!images.get(i).isSelected());
                selectionMode = false;
                galleryAdapter.setSelectionMode(selectionMode);
                galleryAdapter.notifyDataSetInvalidated();
                break;
            case R.id.tv_delete:
                optionLayout.startAnimation(hideAnimation);
                optionLayout.setVisibility(View.GONE);
                // After a removal, i is decremented so the item that shifted into slot i is
                // checked next. For example, with items 1 and 2 selected: at i=1 the item is
                // removed and i drops to 0; the loop then raises i to 1 again and finds the former
                // item 2 there.
                for (int i = 0; i < images.size(); i++) {
                    if (images.get(i).isSelected()) {
                        File file = new File(images.get(i).getPath());
                        // The file is deleted from disk before its entry is removed from the list.
                        file.delete();
                        images.remove(i);
                        i--;
                        // The media scanner is told about the deleted path so its media index can
                        // drop it; the completion listener does nothing.
                        MediaScannerConnection.scanFile(getBaseContext(),
                                new String[]{file.toString()}, null,
                                new MediaScannerConnection.OnScanCompletedListener() {
                                    public void onScanCompleted(String path,
                                                                Uri uri) {
                                    }
                                });
                    }
                }
                selectionMode = false;
                galleryAdapter.setSelectionMode(selectionMode);
                // notifyDataSetChanged is used here because the list has shrunk.
                galleryAdapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_gallery);

        optionLayout = findViewById(R.id.ll_option_gallery);
        // The option bar stays hidden until selection begins.
        optionLayout.setVisibility(View.GONE);

        menuLayout = findViewById(R.id.ll_menu_gallery);

        checkButton = findViewById(R.id.imv_check);
        checkButton.setOnClickListener(this);

        backButton = findViewById(R.id.imv_back);
        backButton.setOnClickListener(this);

        hideAnimation = AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.slide_hide_buttom);
        showAnimation = AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.slide_show_buttom);

        titleView = findViewById(R.id.tv_title_gallery);
        cancelView = findViewById(R.id.tv_cancel);
        deleteView = findViewById(R.id.tv_delete);

        cancelView.setOnClickListener(this);
        deleteView.setOnClickListener(this);

        titleFont = Typeface.createFromAsset(getAssets(),
                "fonts/BRASSST.ttf");

        titleView.setTypeface(titleFont);

        gridView = findViewById(R.id.gv_image);
        adContainer = findViewById(R.id.rl_container_ads);
        ggAdView = findViewById(R.id.ggAdsBanner);
        fbAdContainer = findViewById(R.id.rl_ads_gg);

        // galleryDir is set only when external storage is mounted; otherwise it stays null and the
        // grid is built from an empty list.
        if (!Environment.getExternalStorageState()
                .equals(Environment.MEDIA_MOUNTED)) {
            Toast.makeText(this, "Error! No SDCARD Found!", Toast.LENGTH_LONG)
                    .show();
        } else {
            // Images are read from the app's folder under the public Pictures directory.
            galleryDir = new File(AppConstants.APP_PATH);
            Log.d("file ", "path: " + galleryDir);

            // Creates the folder if it is absent, so on a first run the grid is simply empty.
            galleryDir.mkdirs();
        }

        images = new ArrayList<GalleryItem>();

        if (galleryDir != null && galleryDir.exists() && galleryDir.isDirectory()) {
            // Every entry the directory lists becomes an item, with no filtering by file type, in
            // the order listFiles returns them.
            File[] listFile = galleryDir.listFiles();

            if (listFile != null) {
                Log.d("file ", "listFile: " + listFile.length);
                for (int i = 0; i < listFile.length; i++) {
                    GalleryItem item = new GalleryItem();
                    item.setPath(listFile[i].getAbsolutePath());
                    images.add(item);
                }
            }
        }
        galleryAdapter = new GalleryAdapter(this, images, this);
        gridView.setAdapter(galleryAdapter);
        // A long press turns on selection mode and selects the pressed item. If the mode is
        // already on, it only shows the bar and redraws, leaving that item's flag unchanged.
        gridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view,
                                           int position, long id) {
                optionLayout.startAnimation(showAnimation);
                optionLayout.setVisibility(View.VISIBLE);
                images.get(position).setSelected(images.get(position).isSelected());
                galleryAdapter.notifyDataSetInvalidated();
                if (!selectionMode) {
                    selectionMode = true;
                    galleryAdapter.setSelectionMode(selectionMode);
                    images.get(position)
                            .setSelected(!images.get(position).isSelected());
                    Log.d("test:", position + " : " + images.get(position).isSelected());
                    galleryAdapter.notifyDataSetInvalidated();
                }

                return true;
            }
        });
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Outside selection mode, a tap sends the item's path to ShareActivity under the
                // "ddt" extra, and this activity then finishes.
                selectedPosition = position;
                if (selectionMode) {
                    images.get(selectedPosition).setSelected(
                            !images.get(selectedPosition).isSelected());
                    Log.d("test:", position + " : " + images.get(selectedPosition).isSelected());
                    galleryAdapter.notifyDataSetInvalidated();
                } else {
                    Intent intent = new Intent(GalleryActivity.this,
                            ShareActivity.class);
                    intent.putExtra("ddt", images.get(selectedPosition)
                            .getPath());
                    startActivity(intent);
                    finish();
                    overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                }
            }
        });
        // The ad config is fetched only when online, so offline both banners keep whatever
        // visibility the layout gives them.
        if (AppUtils.isOnline(this)) {
            fetchAdConfig();
        }
    }

    @Override
    protected void onDestroy() {
        if (fbAd != null)
            fbAd.destroy();

        if (ggAdView != null)
            ggAdView.destroy();
        // Stops ConnectionService in case the ad-config request is still running when the activity
        // goes away.
        stopService(new Intent(getApplicationContext(),
                ConnectionService.class));
        super.onDestroy();
    }

    /**
     * Called when the activity is paused by the OS.
     */

    @Override
    public void onPause() {
        // The AdMob banner is paused before super.onPause and resumed after super.onResume, so it
        // runs only while the activity is in the foreground.
        if (ggAdView != null)
            ggAdView.pause();

        super.onPause();
    }

    /**
     * Called when the activity comes back to the foreground.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (ggAdView != null)
            ggAdView.resume();
    }
}
