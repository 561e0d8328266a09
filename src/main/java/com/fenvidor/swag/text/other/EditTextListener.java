/*
 * Two callbacks: one carries the new text, the other two ints.
 */
package com.fenvidor.swag.text.other;

/**
 * Told what the editor's text panel changes.
 */
public interface EditTextListener {
    void onTextChanged(String text);

    void onEditTextChanged(int value, int extra);
}
