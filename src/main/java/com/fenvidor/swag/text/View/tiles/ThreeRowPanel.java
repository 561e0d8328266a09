/*
 * Builds a wide, short panel, four fifths of the screen width by a third of it. It holds a text
 * row at the top left and one at the bottom right, split by a four pixel full-width line that
 * forms the middle row. The rows are created in order from the shared viewStyle and layoutParams
 * fields, then loadWords fills the two text rows with word choices from the input text. Colour
 * changes recolour the line's background and the text of the other two rows, and setTitle recounts
 * the words and refills the rows.
 */
package com.fenvidor.swag.text.View.tiles;

import android.content.Context;
import android.widget.FrameLayout;

import com.fenvidor.swag.text.activity.MainActivity;
import com.fenvidor.swag.text.View.OverlayFrameView;
import com.fenvidor.swag.text.View.StyledTextView;
import com.fenvidor.swag.text.style.ColorPalette;
import com.fenvidor.swag.text.dialog.ThemeColors;
import com.fenvidor.swag.text.layout.TextStyle;
import com.fenvidor.swag.text.words.ChoiceOptions;
import com.fenvidor.swag.text.words.LabelCounter;

/**
 * Panel with two text rows split by a thin divider line.
 */
public class ThreeRowPanel extends OverlayFrameView {

    public TextStyle viewStyle;
    public FrameLayout.LayoutParams layoutParams;
    /**
     * For a 1080 wide screen the panel is 864 by 360, so the divider sits at top 180.
     */
    public int panelWidth = MainActivity.screenWidth * 4 / 5;
    public int panelHeight = MainActivity.screenWidth / 3;
    public ColorPalette palette = new ColorPalette();
    /**
     * Counted during field initialisation, ahead of the first loadWords call in initViews.
     */
    int wordCount = LabelCounter.count(MainActivity.getInputText());
    public StyledTextView rowOne;
    public StyledTextView rowTwo;
    public StyledTextView rowThree;
    public ChoiceOptions wordSet;

    public ThreeRowPanel(Context context) {
        super(context);
        initViews();
    }

    public void initViews() {
        // Create TextView 1
        createRowOne();
        // Create TextView 2
        createRowTwo();
        // Create TextView 3
        createRowThree();
        loadWords();
    }

    @Override
    public void setContentOpacity(float opacity) {
        super.setContentOpacity(opacity);
        // Opacity goes through setTextOpacity on all three rows, the divider included.
        if (rowOne != null && rowTwo != null && rowThree != null) {
            rowOne.setTextOpacity(opacity);
            rowTwo.setTextOpacity(opacity);
            rowThree.setTextOpacity(opacity);
        }
    }

    @Override
    public void setContentColor(int color) {
        super.setContentColor(color);
        if (rowOne != null && rowTwo != null && rowThree != null) {
            rowOne.setTextColor(color);
            // rowTwo is the divider, so the colour goes to its background rather than its text.
            rowTwo.setBackGroundColor(color);
            rowThree.setTextColor(color);
        }
    }

    @Override
    public void setPosition(int x, int y) {
        super.setPosition(x, y);
        if (rowOne != null && rowTwo != null && rowThree != null) {
            rowOne.setPosition(x, y);
            rowTwo.setPosition(x, y);
            rowThree.setPosition(x, y);
        }
    }

    @Override
    public void setTitle(String title) {
        super.setTitle(title);
        wordSet.setText(title);
        // loadWords then builds a new word set for this count and rewrites the two text rows.
        wordCount = LabelCounter.count(title);
        loadWords();
    }

    public void createRowOne() {
        viewStyle = new TextStyle();
        viewStyle.setWidth(panelWidth / 2);
        // Half the height minus 10 leaves a 10 pixel gap above the divider: row one spans 0 to 170
        // for a 360 panel.
        viewStyle.setHeight((panelHeight / 2) - 10);
        viewStyle.setPaddingRight(10);
        viewStyle.setPaddingLeft(10);
        viewStyle.setColors(palette.getColors());
        // An existing view is kept; on first construction the field is null, so a view is created
        // here.
        if (rowOne == null) {
            rowOne = new StyledTextView(MainActivity.getInstance(), viewStyle);
        }
        addView(rowOne, panelWidth / 2, (panelHeight / 2) - 10);
    }

    // Thin divider line between the two text rows
    public void createRowTwo() {
        viewStyle = new TextStyle();
        viewStyle.setWidth(panelWidth);
        viewStyle.setHeight(4);
        viewStyle.setPaddingTop(10);
        if (rowTwo == null) {
            rowTwo = new StyledTextView(MainActivity.getInstance(), viewStyle);
        }
        // The accent colour is the divider's starting colour until setContentColor replaces it.
        rowTwo.setBackGroundColor(ThemeColors.getAccentColor());
        layoutParams = new FrameLayout.LayoutParams(panelWidth, 4);
        // Placed at half the panel height, 180 for a 360 panel, across the full width.
        layoutParams.setMargins(0, (panelHeight / 2), 0, 0);
        addView(rowTwo, layoutParams);
    }

    public void createRowThree() {
        viewStyle = new TextStyle();
        viewStyle.setWidth(panelWidth / 2);
        viewStyle.setHeight((panelHeight / 2) - 10);
        viewStyle.setPaddingBottom(10);
        viewStyle.setPaddingRight(10);
        viewStyle.setPaddingLeft(10);
        viewStyle.setColors(palette.getColors());
        if (rowThree == null) {
            rowThree = new StyledTextView(MainActivity.getInstance(), viewStyle);
        }
        layoutParams = new FrameLayout.LayoutParams(panelWidth / 2, (panelHeight / 2) - 10);
        // The top offset is half the height plus 14, covering the 4 pixel line and a 10 pixel gap,
        // so 194 for a 360 panel; the left margin of half the width puts the row on the right.
        layoutParams.setMargins(panelWidth / 2, (panelHeight / 2) + 14, 0, 0);
        addView(rowThree, layoutParams);
    }

    public void loadWords(){
        // Any positive count is capped at 1; fillAllWords then reads entries 0 and 1 for the two
        // text rows.
        if(wordCount >= 1){
            wordSet = new ChoiceOptions(1);
            fillAllWords();
        } else {
            wordSet = new ChoiceOptions(wordCount);
            fillPartialWords();
        }
    }

    /**
     * Only a count of 0 is handled: row one gets entry 0 and row three is blanked. A negative
     * count leaves both rows unchanged.
     */
    public void fillPartialWords(){
        if(wordCount == 0){
            rowOne.setText(wordSet.getWords()[0]);
            rowThree.setText("");
        }
    }

    public void fillAllWords(){
        // The divider, rowTwo, never receives text.
        if(rowOne != null && rowThree != null) {
            rowOne.setText(wordSet.getWords()[0]);
            rowThree.setText(wordSet.getWords()[1]);
        }
    }
}
