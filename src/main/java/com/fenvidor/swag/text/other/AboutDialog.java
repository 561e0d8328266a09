/*
 * Builds and shows a new AlertDialog on every show call, reading the version name from the package
 * manager at that moment.
 */
package com.fenvidor.swag.text.other;

import android.support.v7.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;

import com.fenvidor.swag.text.R;

/**
 * Shows the app's name and version.
 */
public class AboutDialog {

    private final Context context;

    public AboutDialog(Context context) {
        this.context = context;
    }

    public void show() {
        String version = "";
        try {
            version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // The OK button has a null listener, so a tap only dismisses the dialog.
        new AlertDialog.Builder(context)
                .setTitle(R.string.app_name)
                .setMessage("Version " + version)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
