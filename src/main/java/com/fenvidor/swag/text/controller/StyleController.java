/*
 * getStyle reads the selection from the fragment's views, not from a field, so it depends on the
 * fragment's layout: the root's first child must be the row of options in style order. refresh
 * relies on the fragment's bindFrames, purchased flag and purchase dialog.
 */
package com.fenvidor.swag.text.controller;

import android.view.View;
import android.view.ViewGroup;

import com.fenvidor.swag.text.activity.MainActivity;
import com.fenvidor.swag.text.customview.typo.StyleObject;
import com.fenvidor.swag.text.dialog.StyleFragment;

/**
 * The style tab: StyleFragment in the tab's content. The editor's first text box is made here,
 * before the fragment shows style one in it.
 */
public class StyleController {

    private final StyleFragment fragment = new StyleFragment();

    public StyleController(MainActivity activity, View content) {
        activity.addTypoView(new StyleObject(1));
        // commit runs later, so the fragment has no view right after this; getStyle must not be
        // called until it does.
        activity.getFragmentManager().beginTransaction().add(content.getId(), fragment).commit();
    }

    /**
     * The selected style: the options are numbered in their row from 1.
     */
    public StyleObject getStyle() {
        // Takes the fragment's root as a ViewGroup whose first child holds the options in order.
        ViewGroup row = (ViewGroup) ((ViewGroup) fragment.getView()).getChildAt(0);
        for (int i = 0; i < row.getChildCount(); i++) {
            // The first selected child wins; index 2 gives style 3.
            if (row.getChildAt(i).isSelected()) return new StyleObject(i + 1);
        }
        // With nothing selected it falls back to style 1, the one the first box starts with.
        return new StyleObject(1);
    }

    /**
     * Applies the locks again, after a purchase; once the pack is bought, the purchase dialog a
     * locked style opened closes.
     */
    public void refresh() {
        // Skipped while the fragment has no view.
        if (fragment.getView() != null) fragment.bindFrames(fragment.getView());
        if (fragment.purchased) fragment.dismissPurchaseDialog();
    }
}
