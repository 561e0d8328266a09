/*
 * Builds a square card, each side half the screen width, with a tinted background image behind two
 * centred text lines. The constructor adds the background view first, so it draws beneath the
 * title and detail lines. initViews then lays out those lines, and loadTextModel fills them from a
 * ChoiceOptions model sized by the label count. The colour, opacity and position overrides pass
 * changes to the children once they exist, and setTitle recounts the labels and refills the lines.
 */
package com.fenvidor.swag.text.View.card;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.fenvidor.swag.text.activity.MainActivity;
import com.fenvidor.swag.text.View.OverlayFrameView;
import com.fenvidor.swag.text.View.StyledTextView;
import com.fenvidor.swag.text.words.ChoiceOptions;
import com.fenvidor.swag.text.words.LabelCounter;
import com.fenvidor.swag.text.style.DrawableProvider;
import com.fenvidor.swag.text.dialog.ThemeColors;

public class DualTextView extends OverlayFrameView {

    /**
     * Drawable id returned by DrawableProvider.dualBackground(); setContentColor retints with the
     * same id.
     */
    public int backgroundRes;

    public StyledTextView footerView;
    public StyledTextView titleView;
    public StyledTextView detailView;

    public com.fenvidor.swag.text.style.ColorPalette resources = new com.fenvidor.swag.text.style.ColorPalette();
    /**
     * With a screen width of 1080 each unit is 540 pixels.
     */
    public int unitWidth = MainActivity.screenWidth / 2;
    public int unitHeight = MainActivity.screenWidth / 2;
    public com.fenvidor.swag.text.layout.TextStyle textStyle;
    public FrameLayout.LayoutParams layoutParams;

    /**
     * Counted from the activity's input text when the object is built; setTitle replaces it.
     */
    int textCount = LabelCounter.count(MainActivity.getInputText());
    public ChoiceOptions textModel;

    public DualTextView(Context context) {
        super(context);

        // Runs before initViews, so footerView exists and is the first child, and the text views
        // added after it draw on top.
        setBaseViewBg(context);
        initViews();
    }

    public void initViews() {

        initTitle();
        initDetail();

        loadTextModel();
    }

    @Override
    public void setContentOpacity(float value) {
        super.setContentOpacity(value);

        if (titleView == null || detailView == null) {
            return;
        }

        titleView.setTextOpacity(value);
        detailView.setTextOpacity(value);
        footerView.setTextOpacity(value);
    }

    @Override
    public void setContentColor(int color) {
        super.setContentColor(color);

        if (titleView == null || detailView == null) {
            return;
        }

        titleView.setTextColor(color);
        detailView.setTextColor(color);
        // footerView holds the background, so it is retinted with the colour rather than
        // recoloured.
        footerView.tintBackground(backgroundRes, color);
    }

    @Override
    public void setPosition(int x, int y) {
        super.setPosition(x, y);

        if (titleView == null || detailView == null) {
            return;
        }

        // Only the two text views receive the position; footerView stays centred by its gravity.
        titleView.setPosition(x, y);
        detailView.setPosition(x, y);
    }

    @Override
    public void setTitle(String newTitle) {
        super.setTitle(newTitle);

        textModel.setText(newTitle);
        // Recounted before loadTextModel, which chooses its branch from textCount.
        textCount = LabelCounter.count(newTitle);

        loadTextModel();
    }

    public void initTitle() {
        textStyle = new com.fenvidor.swag.text.layout.TextStyle();
        textStyle.setWidth(unitWidth / 2);
        textStyle.setHeight(unitHeight / 10);
        textStyle.setPaddingLeft(20);
        textStyle.setPaddingRight(20);

        textStyle.setFont(resources.getFont());
        // Creates the view only on the first call; any later call reuses the existing one.
        if(titleView == null) {
            titleView = new StyledTextView(MainActivity.getInstance(), textStyle);
        }

        layoutParams = new FrameLayout.LayoutParams(unitWidth / 2, unitHeight / 10);
        // With unit 540 the title is 270 by 54, with side margins of 135 and a top margin of 540 *
        // 2 / 5 = 216.
        layoutParams.setMargins(
                unitWidth / 4,
                unitHeight * 2 / 5,
                unitWidth / 4,
                0);
        addView(titleView, layoutParams);
    }

    public void initDetail() {
        textStyle = new com.fenvidor.swag.text.layout.TextStyle();
        textStyle.setWidth(unitWidth / 2);
        textStyle.setHeight(unitHeight / 10);
        textStyle.setPaddingLeft(10);
        textStyle.setPaddingRight(10);
        textStyle.setPaddingTop(10);

        textStyle.setFont(resources.getFont());
        if(detailView == null) {
            detailView = new StyledTextView(MainActivity.getInstance(), textStyle);
        }

        layoutParams = new FrameLayout.LayoutParams(unitWidth / 2, unitHeight / 10);
        // The top margin is the title's top, plus its height, plus a half-height gap: with unit
        // 540 that is 216 + 54 + 27 = 297.
        layoutParams.setMargins(
                unitWidth / 4,
                unitHeight * 2 / 5 + unitHeight / 10 + unitHeight / 20,
                unitWidth / 4,
                0);
        addView(detailView, layoutParams);
    }

    public void loadTextModel() {
        // Any count of one or more uses ChoiceOptions(1), and updateDualText reads words 0 and 1.
        // A count of zero uses ChoiceOptions(0) and puts word 0 in the title. A negative count
        // changes no text.
        if (textCount >= 1) {
            textModel = new ChoiceOptions(1);
            updateDualText();
        } else {
            textModel = new ChoiceOptions(textCount);
            updateSingleText();
        }
    }

    public void updateSingleText(){
        if(textCount == 0) {
            titleView.setText(textModel.getWords()[0]);
            detailView.setText("");
        }
    }

    public void updateDualText(){
        if(titleView == null || detailView == null ) {
            return;
        }

        titleView.setText(textModel.getWords()[0]);
        detailView.setText(textModel.getWords()[1]);
    }

    /**
     * Creates a new DrawableProvider on each call and returns its dual background id.
     */
    public int getDrawable(){
        DrawableProvider drawableProvider = new DrawableProvider();

        return drawableProvider.dualBackground();
    }

    public void setBaseViewBg(Context context){
        textStyle = new com.fenvidor.swag.text.layout.TextStyle();
        footerView = new StyledTextView(context, textStyle);
        //initialize drawable background
        backgroundRes = getDrawable();
        footerView.setBackgroundResource(backgroundRes);
        footerView.tintBackground(backgroundRes, ThemeColors.getColor());

        // The background fills the whole unit square and is centred with Gravity.CENTER rather
        // than with margins.
        layoutParams = new FrameLayout.LayoutParams(unitWidth, unitHeight);
        layoutParams.gravity = Gravity.CENTER;
        addView(footerView, layoutParams);
    }
}
