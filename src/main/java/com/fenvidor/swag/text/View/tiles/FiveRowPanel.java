/*
 * Builds a panel of five text rows stacked top to bottom in a column half the screen width wide
 * and two thirds of the screen width tall, then fills the rows with word choices derived from the
 * input text. The constructor creates the rows in order and only then calls loadWords, because the
 * fill methods write into the rows. Each row is built from the shared viewStyle and layoutParams
 * fields, which are overwritten for each row. Opacity, colour and position changes go to the
 * superclass first and then to the rows once they exist, and setTitle recounts the words and
 * refills the rows.
 */
package com.fenvidor.swag.text.View.tiles;

import android.content.Context;
import android.widget.FrameLayout;

import com.fenvidor.swag.text.activity.MainActivity;
import com.fenvidor.swag.text.View.OverlayFrameView;
import com.fenvidor.swag.text.View.StyledTextView;
import com.fenvidor.swag.text.style.ColorPalette;
import com.fenvidor.swag.text.layout.TextStyle;
import com.fenvidor.swag.text.words.ChoiceOptions;
import com.fenvidor.swag.text.words.LabelCounter;

/**
 * Panel with five stacked text rows.
 */
public class FiveRowPanel extends OverlayFrameView {

    /**
     * Scratch style rebuilt by each createRow method; after construction it holds row five's
     * style.
     */
    public TextStyle viewStyle;
    /**
     * Scratch layout parameters, overwritten by each row that needs a top margin.
     */
    public FrameLayout.LayoutParams layoutParams;
    /**
     * Panel size depends only on screen width: a 1080 wide screen gives 540 by 720, and every row
     * height and offset below is a fraction of the 720.
     */
    public int panelWidth = MainActivity.screenWidth / 2;
    public int panelHeight = MainActivity.screenWidth * 2 / 3;
    public ColorPalette palette = new ColorPalette();
    /**
     * Field initialisers run after the superclass constructor and before initViews, so the count
     * of the activity's input text is ready for the first loadWords.
     */
    int wordCount = LabelCounter.count(MainActivity.getInputText());
    public StyledTextView rowOne;
    public StyledTextView rowTwo;
    public StyledTextView rowThree;
    public StyledTextView rowFour;
    public StyledTextView rowFive;
    /**
     * Replaced on each loadWords call; its entries are read by index into the rows.
     */
    public ChoiceOptions wordSet;

    public FiveRowPanel(Context context) {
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
        // Create TextView 4
        createRowFour();
        // Create TextView 5
        createRowFive();
        // Must follow row creation, because the partial fill path calls setText on the rows
        // without a null check.
        loadWords();
    }

    @Override
    public void setContentOpacity(float opacity) {
        super.setContentOpacity(opacity);
        // If any row is still null, only the superclass receives the opacity.
        if (rowOne != null && rowTwo != null && rowThree != null && rowFour != null && rowFive != null) {
            // setAlpha applies the opacity to each row as a whole view.
            rowOne.setAlpha(opacity);
            rowTwo.setAlpha(opacity);
            rowThree.setAlpha(opacity);
            rowFour.setAlpha(opacity);
            rowFive.setAlpha(opacity);
        }
    }

    @Override
    public void setContentColor(int color) {
        super.setContentColor(color);
        if (rowOne != null && rowTwo != null && rowThree != null && rowFour != null && rowFive != null) {
            rowOne.setTextColor(color);
            rowTwo.setTextColor(color);
            rowThree.setTextColor(color);
            rowFour.setTextColor(color);
            rowFive.setTextColor(color);
        }
    }

    @Override
    public void setPosition(int x, int y) {
        super.setPosition(x, y);
        if (rowOne != null && rowTwo != null && rowThree != null && rowFour != null) {
            rowOne.setPosition(x,y);
            rowTwo.setPosition(x, y);
            rowThree.setPosition(x, y);
            rowFour.setPosition(x,y);
            rowFive.setPosition(x,y);
        }
    }

    @Override
    public void setTitle(String title) {
        super.setTitle(title);
        // The title goes to the current word set, its count replaces wordCount, and loadWords then
        // builds a new word set and refills the rows.
        wordSet.setText(title);
        wordCount = LabelCounter.count(title);
        loadWords();
    }

    public void createRowOne() {
        viewStyle = new TextStyle();
        viewStyle.setWidth(panelWidth);
        viewStyle.setHeight(panelHeight / 3);
        viewStyle.setPaddingBottom(10);
        viewStyle.setPaddingRight(10);
        viewStyle.setPaddingLeft(10);
        viewStyle.setColors(palette.getColors());
        rowOne = new StyledTextView(MainActivity.getInstance(), viewStyle);
        // Added with size only and no margins, so row one sits at the panel's origin; it is 240
        // high for a 720 panel.
        addView(rowOne, panelWidth, panelHeight / 3);
    }

    public void createRowTwo() {
        viewStyle = new TextStyle();
        viewStyle.setWidth(panelWidth);
        viewStyle.setHeight(panelHeight / 8);
        viewStyle.setPaddingBottom(10);
        viewStyle.setPaddingRight(10);
        viewStyle.setPaddingLeft(10);
        viewStyle.setColors(palette.getColors());
        rowTwo = new StyledTextView(MainActivity.getInstance(), viewStyle);
        layoutParams = new FrameLayout.LayoutParams(panelWidth, panelHeight / 8);
        // A top margin of 1/3 places row two directly under row one: top 240 and height 90 for a
        // 720 panel.
        layoutParams.setMargins(0, panelHeight / 3, 0, 0);
        addView(rowTwo, layoutParams);
    }

    public void createRowThree() {
        viewStyle = new TextStyle();
        viewStyle.setWidth(panelWidth);
        viewStyle.setHeight(panelHeight / 4);
        viewStyle.setPaddingBottom(10);
        viewStyle.setPaddingRight(10);
        viewStyle.setPaddingLeft(10);
        viewStyle.setColors(palette.getColors());
        rowThree = new StyledTextView(MainActivity.getInstance(), viewStyle);
        layoutParams = new FrameLayout.LayoutParams(panelWidth, panelHeight / 4);
        // 11/24 is 1/3 + 1/8, the bottom of row two: top 330 for a 720 panel, with a height of
        // 180.
        layoutParams.setMargins(0, (panelHeight * 11) / 24, 0, 0);
        addView(rowThree, layoutParams);
    }

    public void createRowFour() {
        viewStyle = new TextStyle();
        viewStyle.setWidth(panelWidth);
        viewStyle.setHeight(panelHeight / 8);
        viewStyle.setPaddingBottom(10);
        viewStyle.setPaddingRight(10);
        viewStyle.setPaddingLeft(10);
        viewStyle.setColors(palette.getColors());
        rowFour = new StyledTextView(MainActivity.getInstance(), viewStyle);
        layoutParams = new FrameLayout.LayoutParams(panelWidth, panelHeight / 8);
        // 17/24 is 11/24 + 1/4, the bottom of row three: top 510 for a 720 panel.
        layoutParams.setMargins(0, (panelHeight * 17) / 24, 0, 0);
        addView(rowFour, layoutParams);
    }
    public void createRowFive() {
        viewStyle = new TextStyle();
        viewStyle.setWidth(panelWidth);
        viewStyle.setHeight(panelHeight / 6);
        viewStyle.setPaddingBottom(10);
        viewStyle.setPaddingRight(10);
        viewStyle.setPaddingLeft(10);
        viewStyle.setColors(palette.getColors());
        rowFive = new StyledTextView(MainActivity.getInstance(), viewStyle);
        layoutParams = new FrameLayout.LayoutParams(panelWidth, panelHeight / 6);
        // 20/24 is 17/24 + 1/8; with a height of 1/6 (4/24), row five runs from 600 to 720, the
        // panel bottom. Integer division can leave a pixel of gap or overlap when panelHeight is
        // not a multiple of 24.
        layoutParams.setMargins(0, (panelHeight *  20) / 24, 0, 0);
        addView(rowFive, layoutParams);
    }

    public void loadWords(){
        // At most 4 is passed to ChoiceOptions, so any count of four or more takes the
        // fillAllWords path.
        if(wordCount >= 4){
            wordSet = new ChoiceOptions(4);
            fillAllWords();
        } else {
            wordSet = new ChoiceOptions(wordCount);
            fillPartialWords();
        }
    }

    /**
     * For a count n, each branch writes entries 0 to n into the first n+1 rows and blanks the
     * rest; a count of 2 fills rows one to three and empties rows four and five. A negative count
     * matches no branch and leaves the rows as they were.
     */
    public void fillPartialWords(){
        if(wordCount == 3){
            rowOne.setText(wordSet.getWords()[0]);
            rowTwo.setText(wordSet.getWords()[1]);
            rowThree.setText(wordSet.getWords()[2]);
            rowFour.setText(wordSet.getWords()[3]);
            rowFive.setText("");
        } else if(wordCount == 2){
            rowOne.setText(wordSet.getWords()[0]);
            rowTwo.setText(wordSet.getWords()[1]);
            rowThree.setText(wordSet.getWords()[2]);
            rowFour.setText("");
            rowFive.setText("");
        } else if(wordCount == 1) {
            rowOne.setText(wordSet.getWords()[0]);
            rowTwo.setText(wordSet.getWords()[1]);
            rowThree.setText("");
            rowFour.setText("");
            rowFive.setText("");
        } else if(wordCount == 0){
            rowOne.setText(wordSet.getWords()[0]);
            rowTwo.setText("");
            rowThree.setText("");
            rowFour.setText("");
            rowFive.setText("");
        }
    }

    public void fillAllWords(){
        // Reads entries 0 to 4, one per row, from the word set built with 4.
        if (rowOne != null && rowTwo != null && rowThree != null && rowFour != null && rowFive != null) {
            rowOne.setText(wordSet.getWords()[0]);
            rowTwo.setText(wordSet.getWords()[1]);
            rowThree.setText(wordSet.getWords()[2]);
            rowFour.setText(wordSet.getWords()[3]);
            rowFive.setText(wordSet.getWords()[4]);
        }
    }
}
