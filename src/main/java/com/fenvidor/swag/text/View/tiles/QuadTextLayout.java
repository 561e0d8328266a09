/*
 * Builds a square tile in an OverlayFrameView: a drawing view on the left half colored with the
 * theme color, and four equal text rows stacked on the right half. setupViews adds the drawing
 * first and the rows top to bottom, then loadWords fills the rows from a ChoiceOptions word set
 * sized by the label count. setTitle recounts the labels in a new title and refills them. Opacity,
 * color and position calls go to the rows and to the drawing view.
 */
package com.fenvidor.swag.text.View.tiles;

import android.content.Context;
import android.widget.FrameLayout;

import com.fenvidor.swag.text.activity.MainActivity;
import com.fenvidor.swag.text.View.OverlayFrameView;
import com.fenvidor.swag.text.View.StyledTextView;
import com.fenvidor.swag.text.dialog.ThemeColors;
import com.fenvidor.swag.text.layout.TextStyle;
import com.fenvidor.swag.text.words.ChoiceOptions;
import com.fenvidor.swag.text.words.LabelCounter;
import com.fenvidor.swag.text.style.ColorPalette;
import com.fenvidor.swag.text.style.DrawableProvider;

/**
 * Tile with a drawing on the left half and up to four text rows on the right half.
 */
public class QuadTextLayout extends OverlayFrameView {
    /**
     * Initialized from the activity's input text before setupViews runs, since field initializers
     * run right after super(context).
     */
    int count = LabelCounter.count(MainActivity.getInputText());
    /**
     * Both sides are two thirds of the screen width, 720 px on a 1080 px screen, so each half is
     * 360 px wide and each row 180 px tall.
     */
    public int width = MainActivity.screenWidth * 2 / 3;
    public int height = MainActivity.screenWidth * 2 / 3;
    public StyledTextView drawingView;
    public StyledTextView firstView;
    public StyledTextView secondView;
    public StyledTextView thirdView;
    public StyledTextView fourthView;
    public FrameLayout.LayoutParams layoutParams;
    /**
     * Rebuilt by every setup method, so after construction it holds the fourth row's style.
     */
    public TextStyle viewSpec;
    public ColorPalette styleHelper = new ColorPalette();
    public ChoiceOptions words;


    public QuadTextLayout(Context context) {
        super(context);
        setupViews();
    }

    public void setupViews(){
        setupDrawingView();
        setupFirstRow();
        setupSecondRow();
        setupThirdRow();
        setupFourthRow();
        loadWords();
    }

    /**
     * Text rows and the drawing view fade through setTextOpacity. The null check skips everything
     * while the rows are not yet created.
     */
    @Override
    public void setContentOpacity(float alpha) {
        super.setContentOpacity(alpha);
        if (firstView != null && secondView != null && thirdView != null) {
            firstView.setTextOpacity(alpha);
            secondView.setTextOpacity(alpha);
            thirdView.setTextOpacity(alpha);
            fourthView.setTextOpacity(alpha);
            drawingView.setTextOpacity(alpha);
        }
    }

    /**
     * The drawing view takes the color through setDrawableColor because it shows a drawn object
     * instead of text.
     */
    @Override
    public void setContentColor(int color) {
        super.setContentColor(color);
        if (firstView != null && secondView != null && thirdView != null) {
            firstView.setTextColor(color);
            secondView.setTextColor(color);
            thirdView.setTextColor(color);
            fourthView.setTextColor(color);
            drawingView.setDrawableColor(color);
        }
    }

    @Override
    public void setPosition(int x, int y) {
        super.setPosition(x, y);
        if (firstView != null && secondView != null && thirdView != null) {
            firstView.setPosition(x, y);
            secondView.setPosition(x, y);
            thirdView.setPosition(x, y);
            fourthView.setPosition(x, y);
            drawingView.setPosition(x, y);
        }
    }

    /**
     * count is recomputed from the new title before loadWords, so the branch taken follows the new
     * text.
     */
    @Override
    public void setTitle(String title) {
        super.setTitle(title);
        words.setText(title);
        count = LabelCounter.count(title);
        loadWords();
    }

    /**
     * Added with plain width and height and no margins, so it fills the left half starting at the
     * top-left corner.
     */
    public void setupDrawingView(){
        viewSpec = new TextStyle();
        viewSpec.setWidth(width / 2);
        viewSpec.setHeight(height);
        viewSpec.setPaddingRight(10);
        viewSpec.setPaddingLeft(10);
        drawingView = new StyledTextView(MainActivity.getAppContext(), viewSpec);
        drawingView.setDrawObject(new DrawableProvider().getQuadDrawObject());
        drawingView.setDrawableColor(ThemeColors.getColor());
        addView(drawingView, width / 2, height);
    }

    public void setupFirstRow(){
        viewSpec = new TextStyle();
        viewSpec.setWidth(width / 2);
        viewSpec.setHeight(height / 4);
        viewSpec.setPaddingRight(10);
        viewSpec.setPaddingLeft(10);
        firstView = new StyledTextView(MainActivity.getAppContext(), viewSpec);
        layoutParams = new FrameLayout.LayoutParams(width / 2, height / 4);
        // Every row has a left margin of width/2 to sit beside the drawing, and the top margins
        // step by height/4: 0, 180, 360 and 540 for a 720 px tile.
        layoutParams.setMargins(width / 2, 0, 0, 0);
        addView(firstView, layoutParams);
    }

    public void setupSecondRow(){
        viewSpec = new TextStyle();
        viewSpec.setWidth(width / 2);
        viewSpec.setHeight(height / 4);
        viewSpec.setPaddingBottom(10);
        viewSpec.setPaddingTop(10);
        // Palettes are picked in setup order, starting with this row; the first row never calls
        // getColors(). Reordering the setup calls changes which row gets which palette.
        viewSpec.setColors(styleHelper.getColors());
        secondView = new StyledTextView(MainActivity.getAppContext(), viewSpec);
        layoutParams = new FrameLayout.LayoutParams(width / 2, height / 4);
        layoutParams.setMargins(width / 2, height / 4, 0, 0);
        addView(secondView, layoutParams);
    }

    public void setupThirdRow(){
        viewSpec = new TextStyle();
        viewSpec.setWidth(width / 2);
        viewSpec.setHeight(height / 4);
        viewSpec.setPaddingBottom(10);
        viewSpec.setPaddingRight(10);
        viewSpec.setPaddingLeft(10);
        viewSpec.setColors(styleHelper.getColors());
        thirdView = new StyledTextView(MainActivity.getAppContext(), viewSpec);
        layoutParams = new FrameLayout.LayoutParams(width / 2, height / 4);
        layoutParams.setMargins(width / 2, height / 2, 0, 0);
        addView(thirdView, layoutParams);
    }

    public void setupFourthRow(){
        viewSpec = new TextStyle();
        viewSpec.setWidth(width / 2);
        viewSpec.setHeight(height / 4);
        viewSpec.setPaddingBottom(5);
        viewSpec.setPaddingRight(10);
        viewSpec.setPaddingLeft(10);
        viewSpec.setColors(styleHelper.getColors());
        fourthView = new StyledTextView(MainActivity.getAppContext(), viewSpec);
        layoutParams = new FrameLayout.LayoutParams(width / 2, height / 4);
        layoutParams.setMargins(width / 2, height * 3 / 4, 0, 0);
        addView(fourthView, layoutParams);
    }

    /**
     * Counts of three or more cap the word set at ChoiceOptions(3) and fill all four rows. Lower
     * counts pass the count itself and let applyPartialWords blank the rows it does not fill.
     */
    public void loadWords() {
        if (count >= 3) {
            words = new ChoiceOptions(3);
            applyAllWords();
        } else {
            words = new ChoiceOptions(count);
            applyPartialWords();
        }
    }

    /**
     * Rows are blanked from the bottom up as the count drops: 2 leaves fourthView empty, 1 also
     * thirdView, and 0 keeps only firstView. A negative count matches no branch and leaves the
     * rows unchanged.
     */
    public void applyPartialWords() {
        if (count == 2) {
            firstView.setText(words.getWords()[0]);
            secondView.setText(words.getWords()[1]);
            thirdView.setText(words.getWords()[2]);
            fourthView.setText("");
        } else if (count == 1) {
            firstView.setText(words.getWords()[0]);
            secondView.setText(words.getWords()[1]);
            thirdView.setText("");
            fourthView.setText("");
        } else if (count == 0) {
            firstView.setText(words.getWords()[0]);
            secondView.setText("");
            thirdView.setText("");
            fourthView.setText("");
        }
    }

    /**
     * Words 0 to 3 go to the rows from top to bottom.
     */
    public void applyAllWords(){
        if(firstView != null && secondView != null && thirdView != null && fourthView != null) {
            firstView.setText(words.getWords()[0]);
            secondView.setText(words.getWords()[1]);
            thirdView.setText(words.getWords()[2]);
            fourthView.setText(words.getWords()[3]);
        }
    }
}
