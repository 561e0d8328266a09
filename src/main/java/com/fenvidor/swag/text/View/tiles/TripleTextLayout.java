/*
 * Builds a square tile in an OverlayFrameView: a full-size background view tinted with the theme
 * color, with three text views centered over it. The constructor adds the background first, so the
 * FrameLayout draws the text views on top of it. setupViews then adds the rows top to bottom, and
 * loadWords fills them from a ChoiceOptions word set sized by the label count. setTitle recounts
 * and refills, and color and opacity reach the background as well as the text.
 */
package com.fenvidor.swag.text.View.tiles;

import android.content.Context;
import android.view.Gravity;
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
 * Tile with three stacked text views over a centered background drawable.
 */

public class TripleTextLayout extends OverlayFrameView {
    int count = LabelCounter.count(MainActivity.getInputText());
    /**
     * A square tile half the screen width on each side: 540 × 540 px on a 1080 px screen.
     */
    public int width = MainActivity.screenWidth / 2;
    public int height = MainActivity.screenWidth / 2;
    public StyledTextView topView;
    public StyledTextView middleView;
    public StyledTextView bottomView;
    public FrameLayout.LayoutParams layoutParams;
    public TextStyle baseSpec;
    public ColorPalette styleHelper = new ColorPalette();
    public ChoiceOptions words;
    public StyledTextView baseView;
    /**
     * Resource id of the background drawable, kept so setContentColor can re-tint the same
     * drawable.
     */
    public int drawable;

    public TripleTextLayout(Context context) {
        super(context);
        // Uses the context passed in, while the text views are built with the application context
        // from MainActivity.
        setBaseViewBg(context);
        setupViews();
    }

    public void setupViews(){
        setupTopView();
        setupMiddleView();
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
            baseView.setTextOpacity(alpha);
        }
    }

    /**
     * The background is re-tinted through its stored drawable id rather than given a text color.
     */
    @Override
    public void setContentColor(int color) {
        super.setContentColor(color);
        if (topView != null && middleView != null && bottomView != null) {
            topView.setTextColor(color);
            middleView.setTextColor(color);
            bottomView.setTextColor(color);
            baseView.tintBackground(drawable, color);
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

    public void setupTopView(){
        baseSpec = new TextStyle();
        baseSpec.setWidth(width / 3);
        baseSpec.setHeight(height / 10);
        baseSpec.setPaddingRight(10);
        baseSpec.setPaddingLeft(10);
        baseSpec.setColors(styleHelper.getColors());
        topView = new StyledTextView(MainActivity.getAppContext(), baseSpec);
        layoutParams = new FrameLayout.LayoutParams(width / 3, height / 10);
        // The narrow rows are width/3 wide and centered by equal side margins of width/3: 180 px
        // starting at 180 for a 540 px tile. This one starts at height/5 (108) and is height/10
        // (54) tall.
        layoutParams.setMargins(width / 3, height / 5, width / 3, 0);
        addView(topView, layoutParams);
    }

    public void setupMiddleView(){
        baseSpec = new TextStyle();
        baseSpec.setWidth(width / 2);
        baseSpec.setHeight(height / 3);
        baseSpec.setPaddingBottom(10);
        baseSpec.setPaddingTop(10);
        baseSpec.setColors(styleHelper.getColors());
        middleView = new StyledTextView(MainActivity.getAppContext(), baseSpec);
        layoutParams = new FrameLayout.LayoutParams(width / 2, height / 3);
        // Half the width, centered by margins of width/4 (135 of 540). It starts at height/3 (180)
        // and is height/3 tall, so it ends at 360, where the bottom view begins.
        layoutParams.setMargins(width / 4, height / 3, width / 4, 0);
        addView(middleView, layoutParams);
    }

    public void setupBottomView(){
        baseSpec = new TextStyle();
        baseSpec.setWidth(width / 3);
        baseSpec.setHeight(height / 10);
        baseSpec.setPaddingBottom(10);
        baseSpec.setPaddingRight(10);
        baseSpec.setPaddingLeft(10);
        baseSpec.setColors(styleHelper.getColors());
        bottomView = new StyledTextView(MainActivity.getAppContext(), baseSpec);
        layoutParams = new FrameLayout.LayoutParams(width / 3, height / 10);
        // Top margin height * 2 / 3 is 360 for a 540 px tile.
        layoutParams.setMargins(width / 3, height * 2 / 3, width / 3, 0);
        addView(bottomView, layoutParams);
    }

    /**
     * Counts of two or more use ChoiceOptions(2) and fill all three rows. Lower counts pass the
     * count itself, so 1 fills the top and middle rows and 0 only the top. A negative count
     * changes no text.
     */
    public void loadWords() {
        if (count >= 2) {
            words = new ChoiceOptions(2);
            applyAllWords();
        } else {
            words = new ChoiceOptions(count);
            applyPartialWords();
        }
    }

    public void applyPartialWords() {
        if (count == 1) {
            topView.setText(words.getWords()[0]);
            middleView.setText(words.getWords()[1]);
            bottomView.setText("");
        } else if (count == 0) {
            topView.setText(words.getWords()[0]);
            middleView.setText("");
            bottomView.setText("");
        }
    }

    public void applyAllWords(){
        if(topView != null && bottomView != null) {
            topView.setText(words.getWords()[0]);
            middleView.setText(words.getWords()[1]);
            bottomView.setText(words.getWords()[2]);
        }
    }

    public int getDrawable(){
        return (new DrawableProvider()).getTripleBackground();
    }

    /**
     * The background spans the whole tile and is centered by gravity instead of margins. baseSpec
     * and layoutParams are overwritten by the setup methods right after this call.
     */
    public void setBaseViewBg(Context context){
        baseSpec = new TextStyle();
        baseView = new StyledTextView(context, baseSpec);
        drawable = getDrawable();
        baseView.setBackgroundResource(drawable);
        baseView.tintBackground(drawable, ThemeColors.getColor());
        layoutParams = new FrameLayout.LayoutParams(width, height);
        layoutParams.gravity = Gravity.CENTER;
        addView(baseView, layoutParams);
    }
}
