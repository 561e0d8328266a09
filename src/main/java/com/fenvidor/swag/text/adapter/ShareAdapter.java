/*
 * Pairs parallel arrays of icon resources and labels into share-target rows, inflating a row only
 * when none is offered for reuse.
 */
package com.fenvidor.swag.text.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.fenvidor.swag.text.R;
import com.fenvidor.swag.text.View.Other.TypefaceTextView;

public class ShareAdapter extends BaseAdapter {

    private Context context;
    private int[] icons;
    private String[] labels;

    /**
     * The arrays are stored as passed, not copied, so later edits to them change what the rows
     * show.
     */
    public ShareAdapter(Context mContext, int[] mIcons, String[] mNames) {
        context = mContext;
        icons = mIcons;
        labels = mNames;
    }

    /**
     * The count comes from labels, so icons must hold at least as many entries, or getView throws
     * ArrayIndexOutOfBoundsException for the extra positions.
     */
    @Override
    public int getCount() {
        return labels.length;
    }

    /**
     * Returns the position itself, boxed as an Integer, rather than an array entry.
     */
    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row;
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (convertView == null) {
            row = new View(context);
            row = layoutInflater.inflate(R.layout.item_share, null);
        } else {
            row = convertView;
        }
        // A recycled row is bound again, so it shows this position's target.
        TypefaceTextView tvShare = row.findViewById(R.id.tv_icon_share);
        tvShare.setText(labels[position]);

        ImageView imvShare = row.findViewById(R.id.vi_icon_share);
        imvShare.setImageResource(icons[position]);
        return row;
    }
}
