/*
 * Used by CollectionAdapter and MoreAppsAdapter, so one implementation can serve both lists and
 * branch on the tag.
 */
package com.fenvidor.swag.text.adapter;

/**
 * Told which item of a list was tapped or long-pressed; the tag is the reporting adapter's class
 * name.
 */
public interface OnAppItemClickListener {

    void onItemClick(String tag, int position);

    void onItemLongClick(String tag, int position);
}
