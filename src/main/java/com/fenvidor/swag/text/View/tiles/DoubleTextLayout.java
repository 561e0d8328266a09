/*
 * Builds a two-row text tile in an OverlayFrameView: a top text view, a 4 px line in the theme
 * color, and a bottom text view, added in that order. setupViews lays them out, then loadWords
 * fills the rows from a ChoiceOptions word set sized by the label count, and setTitle recounts and
 * refills. Opacity, color and position calls are forwarded to the three children once they exist.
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

/**
 * Tile with two text views separated by a thin divider line.
 */

public class DoubleTextLayout extends OverlayFrameView {
    /**
     * Initialized after super(context, null, 0) returns and before setupViews, so the first
     * loadWords uses the activity's current input text.
     */
    int count = LabelCounter.count(MainActivity.getInputText());

    public StyledTextView topView;
    public StyledTextView middleView;
    public StyledTextView bottomView;
    public FrameLayout.LayoutParams layoutParams;
    public TextStyle spec;
    public ColorPalette styleHelper = new ColorPalette();
    /**
     * These are static, so they are computed once when the class is initialized and shared by all
     * instances: 540 × 360 px with a 1080 px screen.
     */
    public static int width = MainActivity.screenWidth/2;
    public static int height = MainActivity.screenWidth/3;
    public ChoiceOptions words;

    public DoubleTextLayout(Context context) {
        super(context, null, 0);
        setupViews();
    }

    public void setupViews(){
        setupTopView();
        setupDivider();
        setupBottomView();
        loadWords();
    }

    @Override
    public void setContentOpacity(float alpha) {
        super.setContentOpacity(alpha);
        if (topView != null && middleView != null && bottomView != null) {
            topView.setTextOpacity(alpha);
            middleView.setTextOpacity(alpha);
            bottomView.setTextOpacity(alpha);
        }
    }

    @Override
    public void setContentColor(int color) {
        super.setContentColor(color);
        if (topView != null && middleView != null && bottomView != null) {
            topView.setTextColor(color);
            // middleView is the divider line, so it takes the color as its background rather
            // than as text color.
            middleView.setBackGroundColor(color);
            bottomView.setTextColor(color);
        }
    }

    @Override
    public void setPosition(int x, int y) {
        super.setPosition(x, y);
        if (topView != null && middleView != null && bottomView != null) {
            topView.setPosition(x, y);
            middleView.setPosition(x, y);
            bottomView.setPosition(x, y);
        }
    }

    @Override
    public void setTitle(String title) {
        super.setTitle(title);
        words.setText(title);
        count = LabelCounter.count(title);
        loadWords();
    }

    /**
     * Added without margins, so it sits at the tile's top-left. height/2 - 10 leaves a 10 px gap
     * above the divider at height/2 (170 and 180 for a 360 px tile). The null check keeps a view
     * already assigned to topView.
     */
    public void setupTopView(){
        spec = new TextStyle();
        spec.setWidth(width);
        spec.setHeight(height/2 - 10);
        spec.setPaddingRight(10);
        spec.setPaddingLeft(10);
        spec.setColors(styleHelper.getColors());
        if(topView == null) topView = new StyledTextView(MainActivity.getAppContext(), spec);
        addView(topView, width, height/2 - 10);
    }

    public void setupDivider(){
        spec = new TextStyle();
        spec.setWidth(width);
        spec.setHeight(4);
        spec.setPaddingBottom(10);
        spec.setPaddingTop(10);
        if(middleView == null) middleView = new StyledTextView(MainActivity.getAppContext(), spec);
        // The divider gets the theme color right away, before any other color is set.
        middleView.setBackGroundColor(ThemeColors.getColor());
        layoutParams = new FrameLayout.LayoutParams(width, 4);
        layoutParams.setMargins(0, height/2, 0, 0);
        addView(middleView, layoutParams);
    }

    public void setupBottomView(){
        spec = new TextStyle();
        spec.setWidth(width);
        spec.setHeight(height/2 - 10);
        spec.setPaddingBottom(10);
        spec.setPaddingRight(10);
        spec.setPaddingLeft(10);
        spec.setColors(styleHelper.getColors());
        if(bottomView == null) bottomView = new StyledTextView(MainActivity.getAppContext(), spec);
        layoutParams = new FrameLayout.LayoutParams(width, height/2 - 10);
        // height/2 + 14 is the divider's top plus its 4 px height plus the same 10 px gap: 194 for
        // a 360 px tile.
        layoutParams.setMargins(0, height/2 + 14, 0, 0);
        addView(bottomView, layoutParams);
    }

    /**
     * Any positive count uses ChoiceOptions(1) and fills both rows. Otherwise the count itself is
     * passed, and only a count of exactly 0 changes the text, putting the first word on top and
     * blanking the bottom.
     */
    public void loadWords() {
        if (count >= 1) {
            words = new ChoiceOptions(1);
            applyAllWords();
        } else {
            words = new ChoiceOptions(count);
            applyOneWord();
        }
    }

    public void applyOneWord() {
        if (count == 0) {
            topView.setText(words.getWords()[0]);
            bottomView.setText("");
        }
    }

    public void applyAllWords(){
        if(topView != null && bottomView != null) {
            topView.setText(words.getWords()[0]);
            bottomView.setText(words.getWords()[1]);
        }
    }
}
