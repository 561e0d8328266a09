/*
 * An immutable value set once in the constructor and only read back. The icon is kept as a string
 * and not loaded here.
 */
package com.fenvidor.swag.text.model;

/**
 * An app of the more-apps list: its package, name and icon address.
 */
public class MoreAppItem {

    private final String appPackage;
    private final String name;
    private final String icon;

    public MoreAppItem(String appPackage, String name, String icon) {
        this.appPackage = appPackage;
        this.name = name;
        this.icon = icon;
    }

    public String getAppPackage() {
        return appPackage;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }
}
