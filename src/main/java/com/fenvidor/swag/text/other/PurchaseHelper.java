/*
 * Drives a BillingClient bound to the activity, with itself as the purchase listener. startBilling
 * opens the connection, and purchase launches the flow with the place id as the SKU. The library
 * reports the outcome to onPurchasesUpdated, which records each returned SKU as unlocked through
 * PrefsHelper and then asks the listener to refresh. release ends the connection.
 */
package com.fenvidor.swag.text.other;

import android.app.Activity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;

import java.util.List;

/**
 * Buys the shop's places through the store's billing; a place the store approves is recorded in
 * the preferences and the listener is told.
 */
public class PurchaseHelper implements PurchasesUpdatedListener {

    private final Activity activity;
    private final BillingClient billingClient;
    private PurchaseListener listener;

    public PurchaseHelper(Activity activity) {
        this.activity = activity;
        // Passing this as the listener is what routes every purchase result into
        // onPurchasesUpdated.
        billingClient = BillingClient.newBuilder(activity).setListener(this).build();
    }

    public void startBilling() {
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(int responseCode) {
            }
        });
    }

    public void setListener(PurchaseListener listener) {
        this.listener = listener;
    }

    public void release() {
        billingClient.endConnection();
    }

    /**
     * Opens the store's purchase flow for place (AppConstants.PLACE_PACK or PLACE_COLLECTION).
     */
    public void purchase(String place) {
        // The billing library needs the connection from startBilling to be set up before a flow
        // can launch.
        billingClient.launchBillingFlow(activity, BillingFlowParams.newBuilder()
                .setSku(place).setType(BillingClient.SkuType.INAPP).build());
    }

    @Override
    public void onPurchasesUpdated(int responseCode, List<Purchase> purchases) {
        // Any response other than OK, or a null list, returns without recording anything or
        // telling the listener.
        if (responseCode != BillingClient.BillingResponse.OK || purchases == null) return;
        for (Purchase purchase : purchases) {
            // The SKU is used directly as the preference key, so it must equal a place constant
            // for hasUnlocked to find it.
            PrefsHelper.getInstance(activity).setUnlocked(purchase.getSku());
        }
        // Called once, after every purchase in the list has been recorded.
        if (listener != null) listener.refreshShopState();
    }
}
