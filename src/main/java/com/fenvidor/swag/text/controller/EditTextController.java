/*
 * Wraps the panel's EditText: every edit ends in afterTextChanged, which passes the whole text to
 * the listener, and the done button calls back into MainActivity to hide the panel. setText goes
 * through the same watcher, so it also reports the new text when a listener is set, and then puts
 * the cursor at the end.
 */
package com.fenvidor.swag.text.controller;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.fenvidor.swag.text.R;
import com.fenvidor.swag.text.activity.MainActivity;
import com.fenvidor.swag.text.other.EditTextListener;

/**
 * The text panel: typing reports the text to the listener, done hides the panel.
 */
public class EditTextController implements TextWatcher {

    private final EditText editText;
    /**
     * Optional; null until setListener.
     */
    private EditTextListener listener;

    public EditTextController(final MainActivity activity, View content) {
        editText = content.findViewById(R.id.edtText);
        editText.addTextChangedListener(this);
        content.findViewById(R.id.btnEditDone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.hideEditText();
            }
        });
    }

    public void setListener(EditTextListener listener) {
        this.listener = listener;
    }

    public void show() {
        // Only moves focus to the field; nothing here opens the soft keyboard.
        editText.requestFocus();
    }

    public void setText(String text) {
        editText.setText(text);
        editText.setSelection(editText.length());
    }

    public void setColor(int color) {
        editText.setTextColor(color);
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Without a listener edits are simply not reported; the full text is sent each time, not
        // the change.
        if (listener != null) listener.onTextChanged(s.toString());
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
