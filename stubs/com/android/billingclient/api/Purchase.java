package com.android.billingclient.api;

/**
 * Stand-in for the Play Billing client's purchase: the sku bought.
 */
public class Purchase {

    private final String sku;

    Purchase(String sku) {
        this.sku = sku;
    }

    public String getSku() {
        return sku;
    }
}
