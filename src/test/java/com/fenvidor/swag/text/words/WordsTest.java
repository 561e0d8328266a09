package com.fenvidor.swag.text.words;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class WordsTest {

    @Test
    public void countsTheLabelsBeyondTheFirst() {
        assertEquals(0, LabelCounter.count(""));
        assertEquals(0, LabelCounter.count(" one "));
        assertEquals(2, LabelCounter.count("one  two\nthree"));
    }

    @Test
    public void spreadsTheCurrentTextOverAtLeastNPlusOneEntries() {
        new ChoiceOptions(0).setText("a b c d e");
        assertArrayEquals(new String[]{"a b", "c d", "e"}, new ChoiceOptions(2).getWords());
        assertArrayEquals(new String[]{"a", "b", "c", "d", "e", ""}, new ChoiceOptions(5).getWords());
        assertArrayEquals(new String[]{"a b c d e"}, new ChoiceOptions(0).getWords());
        assertArrayEquals(new String[]{"a b c d e"}, new ChoiceOptions(-2).getWords());
    }

    @Test
    public void optionsMadeAfterANewTitleFollowIt() {
        ChoiceOptions old = new ChoiceOptions(1);
        old.setText("new title");
        assertArrayEquals(new String[]{"new", "title"}, new ChoiceOptions(1).getWords());
        old.setText("");
        assertArrayEquals(new String[]{"", ""}, new ChoiceOptions(1).getWords());
    }
}
