/*
 * Splits text into words; ChoiceOptions shares the split through labels.
 */
package com.fenvidor.swag.text.words;

/**
 * Counts the labels of a text: its words, split on whitespace.
 */
public class LabelCounter {

    /**
     * How many labels the text has beyond the first, so "" or one word gives 0.
     */
    public static int count(String text) {
        return Math.max(0, labels(text).length - 1);
    }

    static String[] labels(String text) {
        String trimmed = text.trim();
        // Trimming first stops split from yielding a leading empty word: "  a  b " gives ["a",
        // "b"].
        return trimmed.isEmpty() ? new String[0] : trimmed.split("\\s+");
    }
}
