/*
 * Sizes each item_collection cell as a cellWidth square when it is created, loads the GalleryModel
 * path with Glide and, in select mode, marks the cell by the item's selected flag. Clicks and long
 * presses both go to one OnAppItemClickListener, tagged with this adapter's runtime class name, so
 * a listener shared with other adapters can tell the source apart. The adapter neither toggles
 * selection nor leaves select mode; the listener changes the items and the mode, then has the grid
 * redrawn.
 */
package com.fenvidor.swag.text.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.fenvidor.swag.text.R;
import com.fenvidor.swag.text.model.GalleryModel;

import java.util.ArrayList;

/**
 * Grid of the saved images in square cells; in select mode each cell shows either a check mark or
 * a dimming overlay. Taps and long presses are reported with this class's name as the tag.
 */
public class CollectionAdapter extends RecyclerView.Adapter<CollectionAdapter.ViewHolder> {

    private final Activity activity;
    private final ArrayList<GalleryModel> items;
    /**
     * Width and height in pixels of every cell; fixed for the adapter's life, since it is applied
     * only when a cell is made.
     */
    private final int cellWidth;
    /**
     * Off at the start, so cells show neither mark until setSelectMode(true) and a redraw.
     */
    private boolean selectMode;
    private OnAppItemClickListener listener;

    public CollectionAdapter(Activity activity, ArrayList<GalleryModel> items, int cellWidth) {
        this.activity = activity;
        this.items = items;
        this.cellWidth = cellWidth;
    }

    /**
     * Read only when a cell is bound, so the caller redraws the grid after a change.
     */
    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
    }

    public boolean isSelectMode() {
        return selectMode;
    }

    public void setOnItemClickListener(OnAppItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = activity.getLayoutInflater().inflate(R.layout.item_collection, parent, false);
        // Overrides the layout's own size after inflation; the params exist because inflate was
        // given the parent.
        view.getLayoutParams().width = cellWidth;
        view.getLayoutParams().height = cellWidth;
        final ViewHolder holder = new ViewHolder(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getClass rather than a fixed string, so a subclass would report its own name.
                listener.onItemClick(CollectionAdapter.this.getClass().getName(), holder.getAdapterPosition());
            }
        });
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                listener.onItemLongClick(CollectionAdapter.this.getClass().getName(), holder.getAdapterPosition());
                // Returning true consumes the long press, so no click follows it.
                return true;
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        GalleryModel item = items.get(position);
        Glide.with(activity).load(item.getPath()).centerCrop().into(holder.image);
        // Both marks are set on every bind, since a recycled cell may still show another item's.
        holder.check.setVisibility(selectMode && item.isSelected() ? View.VISIBLE : View.GONE);
        // In select mode exactly one of the two marks shows per cell; outside it both are hidden.
        holder.overlay.setVisibility(selectMode && !item.isSelected() ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final ImageView check;
        final View overlay;

        ViewHolder(View view) {
            super(view);
            image = view.findViewById(R.id.imgvImage);
            check = view.findViewById(R.id.imgvCheck);
            overlay = view.findViewById(R.id.overlay);
        }
    }
}
