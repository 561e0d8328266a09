/*
 * Loads each BackgroundItem's preview URI with Glide, centre-cropped into the tile's ImageView,
 * and forwards taps by adapter position to a CropCompleteListener. The listener comes from
 * setListener and must be there before the first tap. The list is the caller's own, so after
 * adding items the caller has to notify the adapter.
 */
package com.fenvidor.swag.text.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.fenvidor.swag.text.R;
import com.fenvidor.swag.text.model.BackgroundItem;

import java.util.ArrayList;

/**
 * Grid of the album backgrounds, each tile showing its preview; a tap reports the tile's position.
 */
public class BackgroundAdapter extends RecyclerView.Adapter<BackgroundAdapter.ViewHolder> {

    /**
     * Told which tile was tapped.
     */
    public interface CropCompleteListener {
        /**
         * A default that does nothing, so an implementer may leave it out and taps are then
         * ignored.
         */
        default void onItemClick(int position) {
        }
    }

    private final Context context;
    private final ArrayList<BackgroundItem> items;
    private CropCompleteListener listener;

    public BackgroundAdapter(Context context, ArrayList<BackgroundItem> items) {
        this.context = context;
        this.items = items;
    }

    public void setListener(CropCompleteListener listener) {
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final ViewHolder holder = new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_background, parent, false));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the tap happens, so a holder reused for another item
                // reports that item.
                listener.onItemClick(holder.getAdapterPosition());
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Glide drops the earlier request into the same ImageView, so a recycled tile does not
        // show an old image.
        Glide.with(context).load(items.get(position).getPreviewUri()).centerCrop().into(holder.image);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView image;

        ViewHolder(View view) {
            super(view);
            image = view.findViewById(R.id.imgvPreview);
        }
    }
}
