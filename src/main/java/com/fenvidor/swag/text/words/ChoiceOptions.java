/*
 * Splits the current text into words with LabelCounter and deals them out over a fixed number of
 * entries. The text is static, so setText on any instance affects only instances built afterwards;
 * existing ones keep their words.
 */
package com.fenvidor.swag.text.words;

import android.text.TextUtils;

import java.util.Arrays;

/**
 * The labels of the current text, laid out over the entries a style view fills.
 */
public class ChoiceOptions {
    /**
     * The current text, shared by all instances; "" until setText is called.
     */
    private static String text = "";
    private final String[] words;

    /**
     * Holds n + 1 entries (at least one): the labels in order, one per entry and "" after the
     * last; with more labels than entries they are spread over them, the earlier entries taking
     * one more, so no label is lost.
     */
    public ChoiceOptions(int n) {
        String[] labels = LabelCounter.labels(text);
        // An n of -1 or less still gives one entry, which holds every label.
        words = new String[Math.max(n + 1, 1)];
        int from = 0;
        for (int i = 0; i < words.length; i++) {
            int left = words.length - i;
            // Takes the ceiling of remaining labels over remaining entries: 5 labels over 3
            // entries take 2, 2, 1, giving "a b", "c d", "e"; 2 labels over 4 entries give "a",
            // "b", "", "".
            int take = (labels.length - from + left - 1) / left;
            words[i] = TextUtils.join(" ", Arrays.copyOfRange(labels, from, from + take));
            from += take;
        }
    }

    /**
     * Makes title the current text, which the ChoiceOptions made after this follow.
     */
    public void setText(String title) {
        text = title;
    }

    public String[] getWords() {
        return words;
    }
}
