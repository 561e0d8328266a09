package com.fenvidor.swag.text.model;

/**
 * A crop ratio: its name, width and height (-1 and -1 for a free crop), whether it is selected,
 * and whether it is a social-network size.
 */
public class AspectRatioItem {

    private final String name;
    private final int width;
    private final int height;
    private boolean selected;
    private final boolean social;

    public AspectRatioItem(String name, int width, int height, boolean selected, boolean social) {
        this.name = name;
        this.width = width;
        this.height = height;
        this.selected = selected;
        this.social = social;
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

    public boolean isSocial() {
        return social;
    }
}
