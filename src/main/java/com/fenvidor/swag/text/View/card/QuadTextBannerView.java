/*
 * Builds a square card, each side two thirds of the screen width, cut into seven equal rows. From
 * the top: a tinted banner, three centred text rows, a two-row band of three columns (tinted
 * image, text, tinted image) and a tinted bottom banner. initViews adds these from top to bottom,
 * then loadTextModel sizes a ChoiceOptions model by the label count and writes words into the
 * left, middle, right and second views. The colour, opacity and position overrides pass changes to
 * all eight children once they exist, and setTitle recounts the labels and refills the text. Each
 * init step overwrites the blockStyle and layoutParams fields.
 */
package com.fenvidor.swag.text.View.card;

import android.content.Context;
import android.widget.FrameLayout;

import com.fenvidor.swag.text.activity.MainActivity;
import com.fenvidor.swag.text.R;
import com.fenvidor.swag.text.View.OverlayFrameView;
import com.fenvidor.swag.text.View.StyledTextView;
import com.fenvidor.swag.text.words.ChoiceOptions;
import com.fenvidor.swag.text.words.LabelCounter;
import com.fenvidor.swag.text.dialog.ThemeColors;

public class QuadTextBannerView extends OverlayFrameView {

    /**
     * Mipmap ids of the four image blocks, kept so setContentColor can retint the same images the
     * init methods set.
     */
    public int topImageRes;
    public int accentImageRes;
    public int thirdImageRes;
    public int bottomImageRes;
    public StyledTextView topBanner;
    public StyledTextView leftView;
    public StyledTextView middleView;
    public StyledTextView rightView;
    public StyledTextView accentView;
    public StyledTextView secondView;
    public StyledTextView thirdView;
    public StyledTextView bottomView;

    public com.fenvidor.swag.text.style.ColorPalette resources = new com.fenvidor.swag.text.style.ColorPalette();

    /**
     * With a screen width of 1080 each unit is 720 pixels, so each seventh-height row is 720 / 7 =
     * 102 pixels.
     */
    public int unitWidth = MainActivity.screenWidth * 2 / 3;
    public int unitHeight = MainActivity.screenWidth * 2 / 3;
    public com.fenvidor.swag.text.layout.TextStyle topStyle;
    public com.fenvidor.swag.text.layout.TextStyle bottomStyle;
    public com.fenvidor.swag.text.layout.TextStyle blockStyle;
    public FrameLayout.LayoutParams layoutParams;

    /**
     * Counted from the activity's input text when the object is built; setTitle replaces it.
     */
    int textCount = LabelCounter.count(MainActivity.getInputText());
    public ChoiceOptions textModel;

    public QuadTextBannerView(Context context) {
        super(context);

        initViews();
    }

    public void initViews() {

        initTopBanner();
        initLeftBlock();
        initMiddleBlock();
        initRightBlock();
        initAccentBlock();
        initSecondBlock();
        initThirdBlock();
        initBottomBanner();

        loadTextModel();
    }

    @Override
    public void setContentOpacity(float value) {
        super.setContentOpacity(value);

        // Returns early while any of these four text views is still unset.
        if (leftView == null || middleView == null || rightView == null || secondView == null) {
            return;
        }

        // setAlpha fades each whole child view, including the image backgrounds, not just the
        // text.
        topBanner.setAlpha(value);
        leftView.setAlpha(value);
        middleView.setAlpha(value);
        rightView.setAlpha(value);
        accentView.setAlpha(value);
        secondView.setAlpha(value);
        thirdView.setAlpha(value);
        bottomView.setAlpha(value);
    }

    @Override
    public void setContentColor(int color) {
        super.setContentColor(color);

        if (leftView == null || middleView == null || rightView == null || secondView == null) {
            return;
        }

        // Image views are retinted with the colour, and text views are recoloured with it.
        topBanner.tintBackground(topImageRes, color);
        leftView.setTextColor(color);
        middleView.setTextColor(color);
        rightView.setTextColor(color);
        accentView.tintBackground(accentImageRes, color);
        secondView.setTextColor(color);
        thirdView.tintBackground(thirdImageRes, color);
        bottomView.tintBackground(bottomImageRes, color);
    }

    @Override
    public void setPosition(int x, int y) {
        super.setPosition(x, y);

        if (leftView == null || middleView == null || rightView == null || secondView == null) {
            return;
        }

        // Every child gets the card's own x and y; placement inside the card comes from the layout
        // margins.
        topBanner.setPosition(x, y);
        leftView.setPosition(x, y);
        middleView.setPosition(x, y);
        rightView.setPosition(x, y);
        accentView.setPosition(x, y);
        secondView.setPosition(x, y);
        thirdView.setPosition(x, y);
        bottomView.setPosition(x, y);
    }

    @Override
    public void setTitle(String newTitle) {
        super.setTitle(newTitle);

        textModel.setText(newTitle);
        // Recounted before loadTextModel, which chooses its branch from textCount.
        textCount = LabelCounter.count(newTitle);

        loadTextModel();
    }

    public void initTopBanner() {


        topStyle = new com.fenvidor.swag.text.layout.TextStyle();
        topStyle.setWidth(unitWidth);
        topStyle.setHeight(unitHeight / 7);

        topBanner = new StyledTextView(MainActivity.getInstance(), topStyle);
        topImageRes = R.mipmap.temp27_03;
        topBanner.setBackgroundResource(topImageRes);
        topBanner.tintBackground(topImageRes, ThemeColors.getColor());

        layoutParams = new FrameLayout.LayoutParams(unitWidth, unitHeight / 7);
        // The top banner fills row 0: full width, one seventh tall, no margins.
        layoutParams.setMargins(
                0,
                0,
                0,
                0);
        addView(topBanner, layoutParams);
    }

    public void initLeftBlock() {

        blockStyle = new com.fenvidor.swag.text.layout.TextStyle();
        blockStyle.setWidth(unitWidth * 5 / 7);
        blockStyle.setHeight(unitHeight / 7);
        blockStyle.setPaddingLeft(10);
        blockStyle.setPaddingRight(10);
        blockStyle.setPaddingTop(5);

        blockStyle.setFont(resources.getFont());
        leftView = new StyledTextView(MainActivity.getInstance(), blockStyle);

        layoutParams = new FrameLayout.LayoutParams(unitWidth * 5 / 7, unitHeight / 7);
        // Row 1: width 720 * 5 / 7 = 514, with side margins of 102 and a top margin of 102.
        layoutParams.setMargins(
                unitWidth / 7,
                unitHeight / 7,
                unitWidth / 7,
                0);
        addView(leftView, layoutParams);
    }

    public void initMiddleBlock() {

        blockStyle = new com.fenvidor.swag.text.layout.TextStyle();
        blockStyle.setWidth(unitWidth / 4);
        blockStyle.setHeight(unitHeight / 7);
        blockStyle.setPaddingLeft(10);
        blockStyle.setPaddingRight(10);
        blockStyle.setPaddingTop(5);

        middleView = new StyledTextView(MainActivity.getInstance(), blockStyle);

        layoutParams = new FrameLayout.LayoutParams(unitWidth / 4, unitHeight / 7);
        // Row 2: a quarter-width block (180), centred by side margins of three eighths (270), at
        // top 720 * 2 / 7 = 205.
        layoutParams.setMargins(
                unitWidth * 3 / 8,
                unitHeight * 2 / 7,
                unitWidth * 3 / 8,
                0);
        addView(middleView, layoutParams);
    }


    public void initRightBlock() {

        blockStyle = new com.fenvidor.swag.text.layout.TextStyle();

        blockStyle.setWidth(unitWidth * 7 / 8);
        blockStyle.setHeight(unitHeight / 7);
        blockStyle.setPaddingLeft(10);
        blockStyle.setPaddingRight(10);
        blockStyle.setPaddingTop(5);

        blockStyle.setFont(resources.getFont());
        rightView = new StyledTextView(MainActivity.getInstance(), blockStyle);

        layoutParams = new FrameLayout.LayoutParams(unitWidth * 7 / 8, unitHeight / 7);
        // Row 3: seven eighths wide (630), with sixteenth margins (45), at top 720 * 3 / 7 = 308.
        layoutParams.setMargins(
                unitWidth / 16,
                unitHeight * 3 / 7,
                unitWidth / 16,
                0);
        addView(rightView, layoutParams);
    }


    public void initAccentBlock() {

        blockStyle = new com.fenvidor.swag.text.layout.TextStyle();
        blockStyle.setWidth(unitWidth / 3);
        blockStyle.setHeight(unitHeight * 2 / 7);
        blockStyle.setPaddingLeft(10);
        blockStyle.setPaddingRight(10);
        blockStyle.setPaddingTop(5);

        accentView = new StyledTextView(MainActivity.getInstance(), blockStyle);
        accentImageRes = R.mipmap.temp27_01;
        accentView.setBackgroundResource(accentImageRes);
        accentView.tintBackground(accentImageRes, ThemeColors.getColor());

        layoutParams = new FrameLayout.LayoutParams(unitWidth / 3, unitHeight * 2 / 7);
        // The three column blocks share one band that starts at 720 * 4 / 7 = 411 and is 205 tall.
        // Each is a third wide (240), and they sit at left 0, 240 and 480.
        layoutParams.setMargins(
                0,
                unitHeight * 4 / 7,
                unitWidth * 2 / 3,
                0);
        addView(accentView, layoutParams);
    }

    public void initSecondBlock() {


        blockStyle = new com.fenvidor.swag.text.layout.TextStyle();
        blockStyle.setWidth(unitWidth / 3);
        blockStyle.setHeight(unitHeight * 2 / 7);
        blockStyle.setPaddingTop(10);
        blockStyle.setPaddingLeft(10);
        blockStyle.setPaddingRight(10);
        // This later setPaddingTop replaces the 10 set above, so the top padding ends as 5.
        blockStyle.setPaddingTop(5);

        blockStyle.setFont(resources.getFont());
        secondView = new StyledTextView(MainActivity.getInstance(), blockStyle);

        layoutParams = new FrameLayout.LayoutParams(unitWidth / 3, unitHeight * 2 / 7);
        layoutParams.setMargins(
                unitWidth / 3,
                unitHeight * 4 / 7,
                unitWidth / 3,
                0);
        addView(secondView, layoutParams);
    }

    public void initThirdBlock() {

        blockStyle = new com.fenvidor.swag.text.layout.TextStyle();

        blockStyle.setWidth(unitWidth / 3);
        blockStyle.setHeight(unitHeight * 2 / 7);
        blockStyle.setPaddingLeft(10);
        blockStyle.setPaddingRight(10);
        blockStyle.setPaddingTop(5);

        blockStyle.setFont(resources.getFont());
        thirdView = new StyledTextView(MainActivity.getInstance(), blockStyle);
        thirdImageRes = R.mipmap.temp27_04;
        thirdView.setBackgroundResource(thirdImageRes);
        thirdView.tintBackground(thirdImageRes, ThemeColors.getColor());

        layoutParams = new FrameLayout.LayoutParams(unitWidth / 3, unitHeight * 2 / 7);
        layoutParams.setMargins(
                unitWidth * 2 / 3,
                unitHeight * 4 / 7,
                0,
                0);
        addView(thirdView, layoutParams);
    }

    public void initBottomBanner() {

        bottomStyle = new com.fenvidor.swag.text.layout.TextStyle();
        bottomStyle.setWidth(unitWidth);
        bottomStyle.setHeight(unitHeight / 7);
        // The style colour is set to the theme colour as well as the background tint.
        bottomStyle.setColor(ThemeColors.getColor());

        bottomView = new StyledTextView(MainActivity.getInstance(), bottomStyle);
        bottomImageRes = R.mipmap.temp27_02;
        bottomView.setBackgroundResource(bottomImageRes);
        bottomView.tintBackground(bottomImageRes, ThemeColors.getColor());

        layoutParams = new FrameLayout.LayoutParams(unitWidth, unitHeight / 7);
        layoutParams.setMargins(
                0,
                unitHeight * 6 / 7,
                0,
                0);
        addView(bottomView, layoutParams);
    }

    public void loadTextModel() {
        // Three or more labels use ChoiceOptions(3), and updateAllText reads words 0 to 3. Smaller
        // counts use a model of that size and updatePartialText. A negative count matches none of
        // its branches and leaves the text unchanged.
        if (textCount >= 3) {
            textModel = new ChoiceOptions(3);
            updateAllText();
        } else {
            textModel = new ChoiceOptions(textCount);
            updatePartialText();
        }
    }

    public void updatePartialText() {

        // With two labels, the left, middle and right rows get words 0 to 2 and the second block
        // is cleared.
        if (textCount == 2) {
            leftView.setText(textModel.getWords()[0]);
            middleView.setText(textModel.getWords()[1]);
            rightView.setText(textModel.getWords()[2]);
            secondView.setText("");
        } else if (textCount == 1) {
            leftView.setText(textModel.getWords()[0]);
            middleView.setText(textModel.getWords()[1]);
            rightView.setText("");
            secondView.setText("");
        } else if (textCount == 0) {
            leftView.setText(textModel.getWords()[0]);
            middleView.setText("");
            rightView.setText("");
            secondView.setText("");
        }
    }

    public void updateAllText() {
        // Returns without writing if any of the four text views is unset. The accent, third and
        // bottom views carry images only and never get text.
        if (leftView == null || middleView == null || rightView == null || secondView == null) {
            return;
        }

        leftView.setText(textModel.getWords()[0]);
        middleView.setText(textModel.getWords()[1]);
        rightView.setText(textModel.getWords()[2]);
        secondView.setText(textModel.getWords()[3]);
    }

}
