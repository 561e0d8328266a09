/*
 * Loads its font from assets/fonts/BRASSST.ttf in the only constructor there is, the one that
 * takes layout attributes.
 */
package com.fenvidor.swag.text.View.Other;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * A TextView in the app's font.
 */
public class TypefaceTextView extends AppCompatTextView {

    public TypefaceTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/BRASSST.ttf"));
    }
}
