/*
 * Binds each AspectRatioItem's name and selected flag into item_aspect_ratio rows and forwards
 * taps to one listener. The adapter never changes the selection itself: the listener must update
 * the items' flags and notify the adapter, or the colours stay as they were. The list is held, not
 * copied, so the caller's changes show after a notify.
 */
package com.fenvidor.swag.text.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenvidor.swag.text.R;
import com.fenvidor.swag.text.model.AspectRatioItem;

import java.util.ArrayList;

/**
 * Row of crop ratios by name; the selected one is drawn on a blue background instead of grey.
 */
public class AspectRatioAdapter extends RecyclerView.Adapter<AspectRatioAdapter.ViewHolder> {

    /**
     * Told which ratio was tapped; the listener marks it selected.
     */
    public interface OnAspectRatioSelectedListener {
        void onAspectRatioSelected(int position);
    }

    private static final int COLOR_NORMAL = 0xFF424242;
    private static final int COLOR_SELECTED = 0xFF1E88E5;

    private final Context context;
    private final ArrayList<AspectRatioItem> items;
    /**
     * Null until set; it must be set before the first tap.
     */
    private OnAspectRatioSelectedListener listener;

    public AspectRatioAdapter(Context context, ArrayList<AspectRatioItem> items) {
        this.context = context;
        this.items = items;
    }

    public void setOnAspectRatioSelectedListener(OnAspectRatioSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final ViewHolder holder = new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_aspect_ratio, parent, false));
        // One click listener per holder, made once. It reads the position when the tap happens, so
        // it stays right after the row is rebound to another item.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAspectRatioSelected(holder.getAdapterPosition());
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        AspectRatioItem item = items.get(position);
        holder.name.setText(item.getName());
        holder.name.setSelected(item.isSelected());
        // Set on every bind, both ways, so a recycled row drops the previous item's highlight.
        holder.name.setBackgroundColor(item.isSelected() ? COLOR_SELECTED : COLOR_NORMAL);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView name;

        ViewHolder(View view) {
            super(view);
            name = view.findViewById(R.id.tvRatio);
        }
    }
}
