/*
 * Builds a landscape panel three quarters of the screen width wide and half of it tall, holding
 * four left-aligned text rows stacked in quarter-height bands and cut to different widths: half,
 * three quarters, one quarter, then full width. The rows are created in order, each from the
 * shared viewStyle and layoutParams fields, before loadWords fills them with word choices from the
 * input text. Opacity, colour and position changes reach the rows after the superclass handles
 * them, and setTitle recounts the words and refills the rows.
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
 * Panel with four left-aligned text rows of varying widths.
 */
public class FourRowWidePanel extends OverlayFrameView {

    /**
     * Scratch style, overwritten by each createRow method.
     */
    public TextStyle viewStyle;
    public FrameLayout.LayoutParams layoutParams;
    /**
     * For a 1080 wide screen the panel is 810 by 540, which gives bands 135 high.
     */
    public int panelWidth = MainActivity.screenWidth * 3 / 4;
    public int panelHeight = MainActivity.screenWidth / 2;
    public ColorPalette palette = new ColorPalette();
    /**
     * Counted during field initialisation, before initViews calls loadWords.
     */
    int wordCount = LabelCounter.count(MainActivity.getInputText());
    public StyledTextView rowOne;
    public StyledTextView rowTwo;
    public StyledTextView rowThree;
    public StyledTextView rowFour;
    public ChoiceOptions wordSet;

    public FourRowWidePanel(Context context) {
        super(context);
        initViews();
    }

    public void initViews(){
        // Create TextView 1
        createRowOne();
        // Create TextView 2
        createRowTwo();
        // Create TextView 3
        createRowThree();
        // Create TextView 4
        createRowFour();
        // Follows row creation, because the fill methods set text on the rows.
        loadWords();
    }

    @Override
    public void setContentOpacity(float opacity) {
        super.setContentOpacity(opacity);
        // Applied only when all four rows exist; the opacity is set as each row's view alpha.
        if(rowOne != null && rowTwo != null && rowThree != null && rowFour != null) {
            rowOne.setAlpha(opacity);
            rowTwo.setAlpha(opacity);
            rowThree.setAlpha(opacity);
            rowFour.setAlpha(opacity);
        }
    }

    @Override
    public void setContentColor(int color) {
        super.setContentColor(color);
        if(rowOne != null && rowTwo != null && rowThree != null && rowFour != null) {
            rowOne.setTextColor(color);
            rowTwo.setTextColor(color);
            rowThree.setTextColor(color);
            rowFour.setTextColor(color);
        }
    }

    @Override
    public void setPosition(int x, int y) {
        super.setPosition(x, y);
        if(rowOne != null && rowTwo != null && rowThree != null && rowFour != null) {
            rowOne.setPosition(x,y);
            rowTwo.setPosition(x, y);
            rowThree.setPosition(x, y);
            rowFour.setPosition(x,y);
        }
    }

    @Override
    public void setTitle(String title) {
        super.setTitle(title);
        wordSet.setText(title);
        // The new count decides how many rows loadWords fills.
        wordCount = LabelCounter.count(title);
        loadWords();
    }

    public void createRowOne(){
        viewStyle = new TextStyle();
        viewStyle.setWidth(panelWidth/2);
        viewStyle.setHeight(panelHeight / 4);
        viewStyle.setPaddingBottom(5);
        viewStyle.setPaddingRight(10);
        viewStyle.setPaddingLeft(10);
        viewStyle.setColors(palette.getColors());
        rowOne = new StyledTextView(MainActivity.getInstance(), viewStyle);
        // Added with size only and no margins, at the panel's origin: 405 by 135 for an 810 by 540
        // panel.
        addView(rowOne, panelWidth/2, panelHeight /4);
    }

    public void createRowTwo(){
        viewStyle = new TextStyle();
        // Java evaluates this left to right as (panelWidth*3)/4, which gives 607 for 810 and drops
        // the half pixel.
        viewStyle.setWidth(panelWidth * 3 / 4);
        viewStyle.setHeight(panelHeight / 4);
        viewStyle.setPaddingBottom(5);
        viewStyle.setPaddingRight(10);
        viewStyle.setPaddingLeft(10);
        viewStyle.setColors(palette.getColors());
        rowTwo = new StyledTextView(MainActivity.getInstance(), viewStyle);
        layoutParams = new FrameLayout.LayoutParams(panelWidth * 3/4, panelHeight /4);
        // Second band at top 135 for a 540 panel; with no left margin it stays left aligned.
        layoutParams.setMargins( 0, panelHeight / 4, 0, 0);
        addView(rowTwo, layoutParams);
    }

    public void createRowThree(){
        viewStyle = new TextStyle();
        // Quarter width: 202 for 810 after truncation.
        viewStyle.setWidth(panelWidth/4);
        viewStyle.setHeight(panelHeight / 4);
        viewStyle.setPaddingBottom(5);
        viewStyle.setPaddingRight(10);
        viewStyle.setPaddingLeft(10);
        viewStyle.setColors(palette.getColors());
        rowThree = new StyledTextView(MainActivity.getInstance(), viewStyle);
        layoutParams = new FrameLayout.LayoutParams(panelWidth/4, panelHeight /4);
        // Third band at top 270.
        layoutParams.setMargins( 0, panelHeight /2, 0, 0);
        addView(rowThree, layoutParams);
    }

    public void createRowFour(){
        viewStyle = new TextStyle();
        // The last row is full width and sits in the bottom band, from 405 to 540; it is the only
        // row without bottom padding.
        viewStyle.setWidth((panelWidth));
        viewStyle.setHeight(panelHeight / 4);
        viewStyle.setPaddingRight(10);
        viewStyle.setPaddingLeft(10);
        viewStyle.setColors(palette.getColors());
        rowFour = new StyledTextView(MainActivity.getInstance(), viewStyle);
        layoutParams = new FrameLayout.LayoutParams((panelWidth), panelHeight /4);
        layoutParams.setMargins(0, (panelHeight * 3) / 4, 0, 0);
        addView(rowFour, layoutParams);
    }

    public void loadWords(){
        // Counts of three or more build a word set of 3 and fill all four rows.
        if(wordCount >= 3){
            wordSet = new ChoiceOptions(3);
            fillAllWords();
        } else {
            wordSet = new ChoiceOptions(wordCount);
            fillPartialWords();
        }
    }

    /**
     * A count n writes entries 0 to n into the first n+1 rows and blanks the others; for example,
     * 0 puts entry 0 in row one only. Other counts change nothing.
     */
    public void fillPartialWords(){
        if(wordCount == 2){
            rowOne.setText(wordSet.getWords()[0]);
            rowTwo.setText(wordSet.getWords()[1]);
            rowThree.setText(wordSet.getWords()[2]);
            rowFour.setText("");
        } else if(wordCount == 1){
            rowOne.setText(wordSet.getWords()[0]);
            rowTwo.setText(wordSet.getWords()[1]);
            rowThree.setText("");
            rowFour.setText("");
        }  else if(wordCount == 0){
            rowOne.setText(wordSet.getWords()[0]);
            rowTwo.setText("");
            rowThree.setText("");
            rowFour.setText("");
        }
    }

    public void fillAllWords(){
        // Rows one to four receive entries 0 to 3.
        if(rowOne != null && rowTwo != null && rowThree != null && rowFour != null) {
            rowOne.setText(wordSet.getWords()[0]);
            rowTwo.setText(wordSet.getWords()[1]);
            rowThree.setText(wordSet.getWords()[2]);
            rowFour.setText(wordSet.getWords()[3]);
        }
    }
}
