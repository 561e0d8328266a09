/*
 * Binds each MoreAppItem's name to a text view and loads its icon with Glide into item_app rows.
 * Clicks and long presses go to one OnAppItemClickListener, tagged with this adapter's runtime
 * class name in the same way as CollectionAdapter, so one listener can serve both lists. The items
 * list is the caller's and is read live on every bind.
 */
package com.fenvidor.swag.text.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.fenvidor.swag.text.R;
import com.fenvidor.swag.text.model.MoreAppItem;

import java.util.ArrayList;

/**
 * List of other apps, each with its icon and name; taps and long presses are reported with this
 * class's name as the tag.
 */
public class MoreAppsAdapter extends RecyclerView.Adapter<MoreAppsAdapter.ViewHolder> {

    private final Context context;
    private final ArrayList<MoreAppItem> items;
    /**
     * Must be set before the first tap; the one listener receives both kinds of event.
     */
    private OnAppItemClickListener listener;

    public MoreAppsAdapter(Context context, ArrayList<MoreAppItem> items) {
        this.context = context;
        this.items = items;
    }

    public void setOnItemClickListener(OnAppItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final ViewHolder holder = new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_app, parent, false));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read through getAdapterPosition when the tap happens, so it matches the row's
                // current item after rebinding.
                listener.onItemClick(MoreAppsAdapter.this.getClass().getName(), holder.getAdapterPosition());
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                listener.onItemLongClick(MoreAppsAdapter.this.getClass().getName(), holder.getAdapterPosition());
                // Consumes the long press so the click listener does not also fire.
                return true;
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        MoreAppItem item = items.get(position);
        holder.name.setText(item.getName());
        // Whatever getIcon returns is handed to Glide as the load source, with no crop option,
        // unlike the tile adapters.
        Glide.with(context).load(item.getIcon()).into(holder.icon);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView name;

        ViewHolder(View view) {
            super(view);
            icon = view.findViewById(R.id.imgvIcon);
            name = view.findViewById(R.id.tvName);
        }
    }
}
