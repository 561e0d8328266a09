/*
 * Shows each unlock as buy or owned, read from PrefsHelper, and starts a purchase on a click.
 * onCreateView wires and paints both buttons, then makes a PurchaseHelper, registers itself as its
 * listener and starts billing; onDestroyView releases the helper. When the helper reports a
 * purchase, refreshShopState repaints and passes the call on to the host activity.
 */
package com.fenvidor.swag.text.other;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.fenvidor.swag.text.R;
import com.fenvidor.swag.text.utils.AppConstants;

/**
 * The shop over the editor: the style pack and the collection unlock, each with its state and a
 * buy button. A bought place is recorded, shown as owned and the editor is told. Back closes it.
 */
public class ShopFragment extends Fragment implements PurchaseListener, View.OnClickListener {

    private PurchaseHelper purchaseHelper;
    private Button btnBuyPack;
    private Button btnBuyCollection;

    public static ShopFragment newInstance() {
        return new ShopFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_shop, container, false);
        btnBuyPack = view.findViewById(R.id.btnBuyPack);
        btnBuyCollection = view.findViewById(R.id.btnBuyCollection);
        btnBuyPack.setOnClickListener(this);
        btnBuyCollection.setOnClickListener(this);
        // showStates reads only PrefsHelper, so it can run before the purchase helper exists.
        showStates();
        purchaseHelper = new PurchaseHelper(getActivity());
        purchaseHelper.setListener(this);
        purchaseHelper.startBilling();
        return view;
    }

    @Override
    public void onDestroyView() {
        purchaseHelper.release();
        super.onDestroyView();
    }

    @Override
    public void onClick(View v) {
        // Only the two buy buttons have this listener, so any view other than the pack button
        // means the collection.
        purchaseHelper.purchase(v == btnBuyPack ? AppConstants.PLACE_PACK : AppConstants.PLACE_COLLECTION);
    }

    @Override
    public void refreshShopState() {
        // The host activity has to implement PurchaseListener as well, or the cast after the
        // repaint fails.
        showStates();
        ((PurchaseListener) getActivity()).refreshShopState();
    }

    private void showStates() {
        showState(btnBuyPack, AppConstants.PLACE_PACK);
        showState(btnBuyCollection, AppConstants.PLACE_COLLECTION);
    }

    private void showState(Button button, String place) {
        boolean owned = PrefsHelper.getInstance(getActivity()).hasUnlocked(place);
        button.setText(owned ? R.string.owned : R.string.buy);
        // An owned item's button is disabled so it can't be bought a second time.
        button.setEnabled(!owned);
    }
}
