/*
 * An immutable name and size with one mutable selection flag. equals is not overridden, so two
 * items with the same values are still different objects.
 */
package com.fenvidor.swag.text.model;

/**
 * A crop ratio: its name, width and height (-1 and -1 for a free crop) and whether it is selected.
 * The crop screen also says whether it is a social-network size, which nothing reads.
 */
public class AspectRatioItem {

    private final String name;
    private final int width;
    private final int height;
    /**
     * The only field that changes after construction.
     */
    private boolean selected;

    public AspectRatioItem(String name, int width, int height, boolean selected, boolean social) {
        this.name = name;
        this.width = width;
        this.height = height;
        this.selected = selected;
    }

    public String getName() {
        return name;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
