/*
 * Shows a purchase offer as an alert dialog. It holds a grid of preview images from
 * PurchaseAdapter, a close area and a purchase area, and their clicks go to the host activity
 * through PurchaseListener, which onAttach requires the host to implement.
 */
package com.fenvidor.swag.text.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.RelativeLayout;

import com.fenvidor.swag.text.R;
import com.fenvidor.swag.text.adapter.PurchaseAdapter;

public class PurchaseDialog extends DialogFragment {

    private Context context;
    private PurchaseListener listener;

    /**
     * The string is kept in the fragment arguments, which survive recreation, rather than in a
     * field. onCreateDialog reads it back under the key "pur".
     */
    public static PurchaseDialog newInstance(String pur) {
        PurchaseDialog dialog = new PurchaseDialog();
        Bundle args = new Bundle();
        args.putString("pur", pur);
        dialog.setArguments(args);
        return dialog;
    }

    public void dismissDialog() {dismiss();}

    /**
     * However the dialog closes (its close button, Back, a purchase), locked styles may open it
     * again.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        StyleFragment.canShowPurchaseDialog = true;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // A host that does not implement PurchaseListener fails here, at attach time, instead of
        // on the first click.
        try {
            listener = (PurchaseListener) activity;
        } catch (ClassCastException e){
            throw new ClassCastException(activity.toString() + " must implement OnClickListenerPurchase");
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        String pur = getArguments().getString("pur");

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View mView = inflater.inflate(R.layout.fragment_purchase_item, null);

        GridView gridView = mView.findViewById(R.id.gv_purchase);
        PurchaseAdapter adapter = new PurchaseAdapter(getActivity().getBaseContext());
        gridView.setAdapter(adapter);

        //dismiss
        RelativeLayout llClose = mView.findViewById(R.id.rl_close_purchase);
        llClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This handler does not dismiss the dialog itself. It hands the dialog to the
                // listener and also resets the flag directly.
                listener.onDialogDismissed(getDialog());
                StyleFragment.canShowPurchaseDialog = true;
            }
        });

        //purchase function
        FrameLayout llPurchase = mView.findViewById(R.id.fl_purchase);
        llPurchase.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the listener reacts to a purchase click; this handler leaves the dialog
                // open.
                listener.onPurchaseClicked();
            }
        });

        builder.setView(mView);
        return builder.create();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Taps outside the dialog no longer close it, though Back still can and onDismiss still
        // runs. The null check covers the case where no dialog has been made.
        if (getDialog() != null) {
            getDialog().setCanceledOnTouchOutside(false);
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    public interface PurchaseListener {
        void onPurchaseClicked();
        void onDialogDismissed(DialogInterface dialog);
    }
}
