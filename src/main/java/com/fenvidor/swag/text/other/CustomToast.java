/*
 * Keeps a context and a text and makes a fresh Toast on every show call, so one instance can be
 * shown many times.
 */
package com.fenvidor.swag.text.other;

import android.content.Context;
import android.widget.Toast;

/**
 * A toast with the given text; show takes Toast.LENGTH_SHORT (0) or LENGTH_LONG (1).
 */
public class CustomToast {

    private final Context context;
    private final String text;

    public CustomToast(Context context, String text) {
        this.context = context;
        this.text = text;
    }

    public void show(int duration) {
        // The duration is passed straight to Toast.makeText.
        Toast.makeText(context, text, duration).show();
    }
}
