package com.android.billingclient.api;

/**
 * Stand-in for the Play Billing client's connection callback.
 */
public interface BillingClientStateListener {
    /**
     * Only setup is reported here; the library's listener also has onBillingServiceDisconnected,
     * which this stub lacks.
     */
    void onBillingSetupFinished(int responseCode);
}
