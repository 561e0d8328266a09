/*
 * Builds a square card of tinted image strips and text lines on an OverlayFrameView, with each
 * side two thirds of the screen width. The constructor lays out the children in a fixed order.
 * loadTextModel then counts the input labels and fills the title, left and right lines from a
 * ChoiceOptions model. The colour, opacity and position overrides pass each change on to the child
 * views once they exist, and setTitle recounts the labels and repeats the fill. Each init step
 * overwrites the shared textStyle and layoutParams fields before it adds its view.
 */
package com.fenvidor.swag.text.View.card;

import android.content.Context;
import android.graphics.Color;
import android.widget.FrameLayout;

import com.fenvidor.swag.text.activity.MainActivity;
import com.fenvidor.swag.text.R;
import com.fenvidor.swag.text.View.OverlayFrameView;
import com.fenvidor.swag.text.View.StyledTextView;
import com.fenvidor.swag.text.words.ChoiceOptions;
import com.fenvidor.swag.text.words.LabelCounter;
import com.fenvidor.swag.text.dialog.ThemeColors;

public class BannerTextView extends OverlayFrameView {

    /**
     * Mipmap id of the banner strip. setContentColor retints with this same id, so it must match
     * the resource set in initBanner.
     */
    public int bannerImageRes;

    public StyledTextView bannerView;
    public StyledTextView titleView;
    public StyledTextView detailView;
    public StyledTextView leftView;
    public StyledTextView rightView;
    public StyledTextView thirdView;
    public StyledTextView fourthView;
    public StyledTextView fifthView;
    public StyledTextView sixthView;

    public com.fenvidor.swag.text.style.ColorPalette resources = new com.fenvidor.swag.text.style.ColorPalette();

    /**
     * Both sides come from the screen width, so the card is square; with a width of 1080 each unit
     * is 720 pixels. They are read when the object is built, so a later screen-width change does
     * not resize the card.
     */
    public int unitWidth = MainActivity.screenWidth * 2 / 3;
    public int unitHeight = MainActivity.screenWidth * 2 / 3;
    public com.fenvidor.swag.text.layout.TextStyle bannerStyle;
    public com.fenvidor.swag.text.layout.TextStyle textStyle;
    public FrameLayout.LayoutParams layoutParams;
    /**
     * Mipmap id of the detail strip, kept so setContentColor can retint the same image.
     */
    public int detailImageRes;


    /**
     * Counted from the activity's current input text when the field initialisers run, before the
     * constructor body; setTitle replaces it.
     */
    int textCount = LabelCounter.count(MainActivity.getInputText());
    public ChoiceOptions textModel;

    public BannerTextView(Context context) {
        super(context);

        initViews();
    }

    /**
     * Views in a FrameLayout draw in the order they are added, so the banner sits behind the title
     * and the left text line draws over the detail strip. loadTextModel runs last because it
     * writes into titleView, leftView and rightView.
     */
    public void initViews() {

        initBanner();
        initTitle();
        initDetail();
        initLeft();
        initThird();

        loadTextModel();
    }

    @Override
    public void setContentOpacity(float value) {
        super.setContentOpacity(value);

        // Returns early while these text views are still unset, for example before initViews has
        // run.
        if (titleView == null || leftView == null || rightView == null || fourthView == null) {
            return;
        }

        bannerView.setAlpha(value);
        titleView.setAlpha(value);
        leftView.setAlpha(value);
        rightView.setAlpha(value);
        thirdView.setAlpha(value);
        fourthView.setAlpha(value);
        fifthView.setAlpha(value);
        sixthView.setAlpha(value);
    }

    @Override
    public void setContentColor(int color) {
        super.setContentColor(color);

        if (bannerView == null || titleView == null || detailView == null || leftView == null || rightView == null) {
            return;
        }

        // The image strips are retinted rather than recoloured, using the ids chosen in initBanner
        // and initDetail.
        bannerView.tintBackground(bannerImageRes, color);
        titleView.setTextColor(color);
        detailView.tintBackground(detailImageRes, color);

        // The left line stays black in every colour, as it was set when created.
        leftView.setTextColor(Color.BLACK);

        rightView.setTextColor(color);
    }

    @Override
    public void setPosition(int x, int y) {
        super.setPosition(x, y);

        if (bannerView == null || titleView == null || detailView == null || leftView == null || rightView == null) {
            return;
        }

        // Every child gets the same x and y as the card; placement inside the card comes from the
        // layout margins.
        bannerView.setPosition(x, y);
        titleView.setPosition(x, y);
        detailView.setPosition(x, y);
        leftView.setPosition(x, y);
        rightView.setPosition(x, y);
    }

    @Override
    public void setTitle(String newTitle) {
        super.setTitle(newTitle);

        textModel.setText(newTitle);
        // The count is refreshed before loadTextModel, which chooses its branch from textCount.
        textCount = LabelCounter.count(newTitle);

        loadTextModel();
    }

    public void initBanner() {
        bannerStyle = new com.fenvidor.swag.text.layout.TextStyle();
        bannerStyle.setWidth(unitWidth);
        // The banner is the full unit width and one third of its height, anchored at the top-left
        // with zero margins.
        bannerStyle.setHeight(unitHeight / 3);

        bannerView = new StyledTextView(MainActivity.getInstance(), bannerStyle);
        bannerImageRes = R.mipmap.temp28_02;
        bannerView.setBackgroundResource(bannerImageRes);
        bannerView.tintBackground(bannerImageRes, ThemeColors.getColor());

        layoutParams = new FrameLayout.LayoutParams(unitWidth, unitHeight / 3);
        layoutParams.setMargins(
                0,
                0,
                0,
                0);
        addView(bannerView, layoutParams);
    }

    public void initTitle() {


        textStyle = new com.fenvidor.swag.text.layout.TextStyle();
        // The title spans five sevenths of the width and is centred by side margins of one
        // seventh. With unit 720 the box is 514 by 240, and its top margin is 240 - 120 = 120, so
        // it overlaps the lower half of the banner.
        textStyle.setWidth(unitWidth * 5 / 7);
        textStyle.setHeight(unitHeight / 3);
        textStyle.setPaddingLeft(10);
        textStyle.setPaddingRight(10);
        textStyle.setPaddingTop(5);
        textStyle.setPaddingBottom(10);


        textStyle.setFont(resources.getFont());
        titleView = new StyledTextView(MainActivity.getInstance(), textStyle);

        layoutParams = new FrameLayout.LayoutParams(unitWidth * 5 / 7, unitHeight / 3);
        layoutParams.setMargins(
                unitWidth / 7,
                unitHeight / 3 - unitHeight / 6,
                unitWidth / 7,
                0);
        addView(titleView, layoutParams);
    }

    public void initDetail() {
        textStyle = new com.fenvidor.swag.text.layout.TextStyle();
        textStyle.setWidth(unitWidth);
        textStyle.setHeight(unitHeight / 6);
        textStyle.setPaddingLeft(10);
        textStyle.setPaddingRight(10);
        textStyle.setPaddingTop(5);

        detailView = new StyledTextView(MainActivity.getInstance(), textStyle);
        detailImageRes = R.mipmap.temp28_01;
        detailView.setBackgroundResource(detailImageRes);
        detailView.tintBackground(detailImageRes, ThemeColors.getColor());

        layoutParams = new FrameLayout.LayoutParams(unitWidth, unitHeight / 6);
        // The top margin is two thirds of the height, minus a sixth, plus a twenty-fourth. With
        // unit 720 that is 480 - 120 + 30 = 390, and the 120-tall strip ends at 510.
        layoutParams.setMargins(
                0,
                unitHeight * 2 / 3 - unitHeight / 6 + unitHeight / 24,
                0,
                0);
        addView(detailView, layoutParams);
    }

    public void initLeft() {
        textStyle = new com.fenvidor.swag.text.layout.TextStyle();
        textStyle.setWidth(unitWidth);
        textStyle.setHeight(unitHeight / 6);
        textStyle.setPaddingLeft(20);
        textStyle.setPaddingRight(20);
        textStyle.setPaddingTop(10);
        textStyle.setPaddingBottom(10);
        leftView = new StyledTextView(MainActivity.getInstance(), textStyle);

        layoutParams = new FrameLayout.LayoutParams(unitWidth, unitHeight / 6);
        leftView.setTextColor(Color.BLACK);
        // leftView has exactly the size and margins of detailView, so it lies on the detail strip
        // and draws above it because it is added later.
        layoutParams.setMargins(
                0,
                unitHeight * 2 / 3 - unitHeight / 6 + unitHeight / 24,
                0,
                0);
        addView(leftView, layoutParams);
    }

    public void initThird() {


        textStyle = new com.fenvidor.swag.text.layout.TextStyle();
        textStyle.setWidth(unitWidth / 3);
        textStyle.setHeight(unitHeight / 6);
        textStyle.setPaddingTop(10);
        textStyle.setPaddingLeft(10);
        textStyle.setPaddingRight(10);
        // This second setPaddingTop replaces the earlier 10, so the top padding ends as 5.
        textStyle.setPaddingTop(5);

        textStyle.setFont(resources.getFont());
        rightView = new StyledTextView(MainActivity.getInstance(), textStyle);

        layoutParams = new FrameLayout.LayoutParams(unitWidth / 3, unitHeight / 6);
        // The right line is a third wide and is centred by side margins of a third. With unit 720
        // it is 240 by 120 at top 480 + 60 = 540, just below the detail strip.
        layoutParams.setMargins(
                unitWidth / 3,
                unitHeight * 2 / 3 + unitHeight / 12,
                unitWidth / 3,
                0);
        addView(rightView, layoutParams);
    }

    /**
     * Counts of two or more all use ChoiceOptions(2). Each update branch reads getWords() from
     * index 0 up to the count it passed in.
     */
    public void loadTextModel() {
        // A negative count falls to the else branch, where updateShortText matches neither case
        // and leaves the text as it was.
        if (textCount >= 2) {
            textModel = new ChoiceOptions(2);
            updateFullText();
        } else {
            textModel = new ChoiceOptions(textCount);
            updateShortText();
        }
    }

    public void updateShortText() {
        // With one label, the model is ChoiceOptions(1): the title takes word 0, the left line
        // word 1, and the right line is cleared.
        if (textCount == 1) {
            titleView.setText(textModel.getWords()[0]);
            leftView.setText(textModel.getWords()[1]);
            rightView.setText("");
        } else if (textCount == 0) {
            leftView.setText(textModel.getWords()[0]);
            titleView.setText("");
            rightView.setText("");
        }
    }

    public void updateFullText() {
        // Returns without writing any text if one of these five views is unset.
        if (bannerView == null || titleView == null || detailView == null || leftView == null || rightView == null) {
            return;
        }

        // Fills title, left and right from words 0, 1 and 2. detailView only shows its tinted
        // image and never gets text.
        titleView.setText(textModel.getWords()[0]);
        leftView.setText(textModel.getWords()[1]);
        rightView.setText(textModel.getWords()[2]);
    }

}
