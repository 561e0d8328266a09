/*
 * Supplies a fixed grid of six purchase preview images, one per cell, and recycles cells through a
 * ViewHolder stored in the view tag.
 */
package com.fenvidor.swag.text.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.fenvidor.swag.text.R;

public class PurchaseAdapter extends BaseAdapter {

    /**
     * The array order is the grid order, and its length sets the cell count.
     */
    private Integer[] images = {
            R.mipmap.new_style_purchase_one,
            R.mipmap.new_style_purchase,
            R.mipmap.new_style_purchase_three,
            R.mipmap.new_style_purchase_four,
            R.mipmap.new_style_purchase_five,
            R.mipmap.new_style_purchase_six,
    };

    private Context context;

    public PurchaseAdapter(Context context) {this.context = context;}

    @Override
    public int getCount(){
        return images.length;
    }

    /**
     * Cells carry no data object or stable id; the position alone selects the image from images.
     */
    @Override
    public Object getItem(int position) { return null;}
    @Override
    public long getItemId(int position) { return 0;}

    @Override
    public View getView(int position, View convert_view, ViewGroup parent) {
        ViewHolder holder = null;
        if (convert_view == null) {
            LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflating against the parent without attaching to it gives the cell the grid's
            // layout parameters and leaves attachment to the GridView.
            convert_view = inflater.inflate(R.layout.item_gridview_purchase, parent, false);
            holder = new ViewHolder();
            holder.image = convert_view.findViewById(R.id.imv_purchase);
            convert_view.setTag(holder);
        } else {
            holder = (ViewHolder)convert_view.getTag();
        }
        holder.image.setImageResource(images[position]);
        return convert_view;
    }

    static class ViewHolder {
        ImageView image;
    }
}
