/*
 * Callback a screen implements to repaint its state after an unlock.
 */
package com.fenvidor.swag.text.other;

/**
 * Told after a purchase has been recorded.
 */
public interface PurchaseListener {
    void refreshShopState();
}
