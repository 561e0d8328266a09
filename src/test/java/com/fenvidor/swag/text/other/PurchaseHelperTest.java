package com.fenvidor.swag.text.other;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;

import com.android.billingclient.api.BillingClient;
import com.fenvidor.swag.text.utils.AppConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PurchaseHelperTest {

    private int refreshes;

    @Test
    public void aPurchaseIsOwnedOnlyOnceTheStoreApprovesIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PurchaseHelper helper = new PurchaseHelper(activity);
        helper.setListener(() -> refreshes++);
        helper.startBilling();
        shadowOf(Looper.getMainLooper()).idle();

        helper.purchase(AppConstants.PLACE_PACK);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(PrefsHelper.getInstance(activity).hasUnlocked(AppConstants.PLACE_PACK));
        assertEquals(0, refreshes);

        BillingClient.approveNextPurchase();
        helper.purchase(AppConstants.PLACE_PACK);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(PrefsHelper.getInstance(activity).hasUnlocked(AppConstants.PLACE_PACK));
        assertTrue(activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE)
                .contains("key_pur"));
        assertFalse(PrefsHelper.getInstance(activity).hasUnlocked(AppConstants.PLACE_COLLECTION));
        assertEquals(1, refreshes);
    }
}
