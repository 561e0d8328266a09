/*
 * A mutable holder with two constructors. The no-argument one leaves path null for setPath to
 * fill, and selected always starts false; GalleryItem inherits all of it.
 */
package com.fenvidor.swag.text.model;

/**
 * A saved image of the collection: its path and whether it is selected.
 */
public class GalleryModel {

    private String path;
    private boolean selected;

    public GalleryModel() {
    }

    public GalleryModel(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
