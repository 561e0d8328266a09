/*
 * Builds a square panel, two thirds of the screen width on each side, holding four text rows in
 * quarter-height bands whose horizontal offsets stagger them: centred, right half, left half, then
 * a wider centred row at the bottom. The rows are created in order before loadWords fills them
 * with word choices from the input text, and each row's style and layout come from the shared
 * viewStyle and layoutParams fields, which are overwritten for each row. Superclass opacity,
 * colour and position updates are passed on to the rows once they exist, and setTitle recounts the
 * words and refills the rows.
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
 * Panel with four staggered text rows.
 */
public class FourRowPanel extends OverlayFrameView {

    /**
     * Scratch style, rebuilt by each createRow method.
     */
    public TextStyle viewStyle;
    public FrameLayout.LayoutParams layoutParams;
    /**
     * The panel is square: for a 1080 wide screen both sides are 720, so each row band is 180
     * high.
     */
    public int panelWidth = MainActivity.screenWidth * 2 /3;
    public int panelHeight = MainActivity.screenWidth * 2 /3;
    public ColorPalette palette = new ColorPalette();
    /**
     * Set during field initialisation from the activity's input text, after the superclass
     * constructor and before initViews.
     */
    int wordCount = LabelCounter.count(MainActivity.getInputText());
    public StyledTextView rowOne;
    public StyledTextView rowTwo;
    public StyledTextView rowThree;
    public StyledTextView rowFour;
    public ChoiceOptions wordSet;

    public FourRowPanel(Context context) {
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
        // Runs after all four rows exist, because the fill methods write into each of them.
        loadWords();
    }

    @Override
    public void setContentOpacity(float opacity) {
        super.setContentOpacity(opacity);
        // Opacity goes through the rows' setTextOpacity rather than the view alpha.
        if(rowOne != null && rowTwo != null && rowThree != null) {
            rowOne.setTextOpacity(opacity);
            rowTwo.setTextOpacity(opacity);
            rowThree.setTextOpacity(opacity);
            rowFour.setTextOpacity(opacity);
        }
    }

    @Override
    public void setContentColor(int color) {
        super.setContentColor(color);
        if(rowOne != null && rowTwo != null && rowThree != null) {
            rowOne.setTextColor(color);
            rowTwo.setTextColor(color);
            rowThree.setTextColor(color);
            rowFour.setTextColor(color);
        }
    }

    @Override
    public void setPosition(int x, int y) {
        super.setPosition(x, y);
        if(rowOne != null && rowTwo != null && rowThree != null) {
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
        // loadWords builds a new word set for the recounted title and rewrites the rows.
        wordCount = LabelCounter.count(title);
        loadWords();
    }

    public void createRowOne(){
        viewStyle = new TextStyle();
        // Unlike the other rows, row one takes no colours from the palette and has no bottom
        // padding.
        viewStyle.setWidth(panelWidth/2);
        viewStyle.setHeight(panelHeight / 4);
        viewStyle.setPaddingRight(10);
        viewStyle.setPaddingLeft(10);
        rowOne = new StyledTextView(MainActivity.getInstance(), viewStyle);
        layoutParams = new FrameLayout.LayoutParams(panelWidth/2, panelHeight /4);
        // A left margin of a quarter centres a half-width row: 180 + 360 + 180 = 720.
        layoutParams.setMargins(panelWidth /4, 0, 0, 0);
        addView(rowOne, layoutParams);
    }

    public void createRowTwo(){
        viewStyle = new TextStyle();
        viewStyle.setWidth(panelWidth/2);
        viewStyle.setHeight(panelHeight / 4);
        viewStyle.setPaddingBottom(10);
        viewStyle.setPaddingTop(10);
        viewStyle.setColors(palette.getColors());
        rowTwo = new StyledTextView(MainActivity.getInstance(), viewStyle);
        layoutParams = new FrameLayout.LayoutParams(panelWidth/2, panelHeight /4);
        // Second band, pushed to the right half: left margin 360 and top 180 for a 720 panel. It
        // is padded top and bottom instead of left and right.
        layoutParams.setMargins( panelWidth /2, panelHeight / 4, 0, 0);
        addView(rowTwo, layoutParams);
    }

    public void createRowThree(){
        viewStyle = new TextStyle();
        viewStyle.setWidth(panelWidth/2);
        viewStyle.setHeight(panelHeight / 4);
        viewStyle.setPaddingBottom(10);
        viewStyle.setPaddingRight(10);
        viewStyle.setPaddingLeft(10);
        viewStyle.setColors(palette.getColors());
        rowThree = new StyledTextView(MainActivity.getInstance(), viewStyle);
        layoutParams = new FrameLayout.LayoutParams(panelWidth/2, panelHeight /4);
        // Third band at top 360, flush left; the right margin of half the width mirrors row two's
        // left margin.
        layoutParams.setMargins(0, panelHeight /2, panelWidth /2, 0);
        addView(rowThree, layoutParams);
    }

    public void createRowFour(){
        viewStyle = new TextStyle();
        // Row four is 4/5 of the width, 576 for 720. Equal margins of 72 centre it at top 540, so
        // it ends at the panel bottom.
        viewStyle.setWidth((panelWidth*4)/5);
        viewStyle.setHeight(panelHeight / 4);
        viewStyle.setPaddingBottom(5);
        viewStyle.setPaddingRight(10);
        viewStyle.setPaddingLeft(10);
        viewStyle.setColors(palette.getColors());
        rowFour = new StyledTextView(MainActivity.getInstance(), viewStyle);
        layoutParams = new FrameLayout.LayoutParams((panelWidth*4)/5, panelHeight /4);
        layoutParams.setMargins( panelWidth /10, (panelHeight * 3) / 4, panelWidth /10, 0);
        addView(rowFour, layoutParams);
    }

    public void loadWords(){
        // The count passed to ChoiceOptions is capped at 3, so any count of three or more uses
        // fillAllWords, which reads four entries.
        if(wordCount >= 3){
            wordSet = new ChoiceOptions(3);
            fillAllWords();
        } else {
            wordSet = new ChoiceOptions(wordCount);
            fillPartialWords();
        }
    }

    /**
     * For a count n, rows one to n+1 get entries 0 to n and the remaining rows are blanked; a
     * count of 1 fills rows one and two. Other counts leave the rows unchanged.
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
        // Entries 0 to 3 go to rows one to four in order.
        if(rowOne != null && rowTwo != null && rowThree != null && rowFour != null) {
            rowOne.setText(wordSet.getWords()[0]);
            rowTwo.setText(wordSet.getWords()[1]);
            rowThree.setText(wordSet.getWords()[2]);
            rowFour.setText(wordSet.getWords()[3]);
        }
    }
}
