/*
 * Builds a square card, each side half the screen width, with an untinted background image and
 * three text lines stacked down its centre. The constructor adds the background first, so it draws
 * behind the rest. initViews then adds the title, detail and footer rows one seventh of the height
 * apart, and loadTextModel fills them from a ChoiceOptions model sized by the label count. The
 * colour, opacity and position overrides touch only the three text views, and setTitle recounts
 * the labels and refills them.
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

public class StackedTextView extends OverlayFrameView {

    /**
     * Drawable id returned by DrawableProvider.stackedBackground().
     */
    public int backgroundRes;

    public StyledTextView backgroundView;
    public StyledTextView titleView;
    public StyledTextView detailView;
    public StyledTextView footerView;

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

    public StackedTextView(Context context) {
        super(context);

        // Runs before initViews, so the background is the first child and the text rows added
        // later draw over it.
        setBaseViewBg(context);
        initViews();
    }

    public void initViews() {

        initTitle();
        initDetail();
        initFooter();

        loadTextModel();
    }

    @Override
    public void setContentOpacity(float value) {
        super.setContentOpacity(value);

        // Returns early while any of the three text views is still unset.
        if (titleView== null || detailView == null || footerView == null) {
            return;
        }

        titleView.setTextOpacity(value);
        detailView.setTextOpacity(value);
        footerView.setTextOpacity(value);
    }

    @Override
    public void setContentColor(int color) {
        super.setContentColor(color);

        if (titleView == null || detailView == null || footerView == null) {
            return;
        }

        // Only text colour changes here; backgroundView and its drawable keep their original look.
        titleView.setTextColor(color);
        detailView.setTextColor(color);
        footerView.setTextColor(color);
    }

    @Override
    public void setPosition(int x, int y) {
        super.setPosition(x, y);

        if (titleView == null || detailView == null || footerView == null) {
            return;
        }

        titleView.setPosition(x, y);
        detailView.setPosition(x, y);
        footerView.setPosition(x, y);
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
        textStyle.setHeight(unitHeight / 7);
        textStyle.setPaddingLeft(10);
        textStyle.setPaddingRight(10);

        textStyle.setFont(resources.getFont());
        // Creates the view only on the first call; any later call reuses the existing one.
        if(titleView == null) {
            titleView = new StyledTextView(MainActivity.getInstance(), textStyle);
        }

        layoutParams = new FrameLayout.LayoutParams(unitWidth / 2, unitHeight / 7);
        // Each row is half the unit wide and a seventh tall, centred by quarter-width side
        // margins. With unit 540 the rows are 270 by 77 at left 135. Their tops are 540 * 2 / 7 =
        // 154 here, then 231 and 308 for detail and footer, so the rows touch with no gap.
        layoutParams.setMargins(
                unitWidth / 4,
                unitHeight * 2 / 7,
                unitWidth / 4,
                0);
        addView(titleView, layoutParams);
    }

    public void initDetail() {
        textStyle = new com.fenvidor.swag.text.layout.TextStyle();
        textStyle.setWidth(unitWidth / 2);
        textStyle.setHeight(unitHeight / 7);
        textStyle.setPaddingLeft(10);
        textStyle.setPaddingRight(10);
        textStyle.setPaddingBottom(5);

        textStyle.setFont(resources.getFont());
        if(detailView == null) {
            detailView = new StyledTextView(MainActivity.getInstance(), textStyle);
        }

        layoutParams = new FrameLayout.LayoutParams(unitWidth / 2, unitHeight / 7);
        layoutParams.setMargins(
                unitWidth / 4,
                unitHeight * 3 / 7,
                unitWidth / 4,
                0);
        addView(detailView, layoutParams);
    }

    public void initFooter() {
        textStyle = new com.fenvidor.swag.text.layout.TextStyle();
        textStyle.setWidth(unitWidth / 2);
        textStyle.setHeight(unitHeight / 7);
        textStyle.setPaddingLeft(10);
        textStyle.setPaddingRight(10);
        textStyle.setPaddingBottom(5);

        textStyle.setFont(resources.getFont());
        if(footerView == null) {
            footerView = new StyledTextView(MainActivity.getInstance(), textStyle);
        }

        layoutParams = new FrameLayout.LayoutParams(unitWidth / 2, unitHeight / 7);
        layoutParams.setMargins(
                unitWidth / 4,
                unitHeight * 4 / 7,
                unitWidth / 4,
                0);
        addView(footerView, layoutParams);
    }

    public void loadTextModel() {
        // Two or more labels use ChoiceOptions(2) and fill all three rows from words 0 to 2. One
        // label fills the title and detail from words 0 and 1, and zero fills only the title. A
        // negative count matches no branch in updateShortText and leaves the text unchanged.
        if (textCount >= 2) {
            textModel = new ChoiceOptions(2);
            updateFullText();
        } else {
            textModel = new ChoiceOptions(textCount);
            updateShortText();
        }
    }

    public void updateShortText(){
        if(textCount == 1) {
            titleView.setText(textModel.getWords()[0]);
            detailView.setText(textModel.getWords()[1]);
            footerView.setText("");
        } else if(textCount == 0) {
            titleView.setText(textModel.getWords()[0]);
            detailView.setText("");
            footerView.setText("");
        }
    }

    public void updateFullText(){
        // Returns without writing any text if a row view is unset.
        if(titleView == null || detailView == null || footerView == null) {
            return;
        }

        titleView.setText(textModel.getWords()[0]);
        detailView.setText(textModel.getWords()[1]);
        footerView.setText(textModel.getWords()[2]);
    }

    /**
     * Creates a new DrawableProvider on each call and returns its stacked background id.
     */
    public int getDrawable(){
        DrawableProvider drawableProvider = new DrawableProvider();

        return drawableProvider.stackedBackground();
    }

    public void setBaseViewBg(Context context){
        textStyle = new com.fenvidor.swag.text.layout.TextStyle();
        backgroundView = new StyledTextView(context, textStyle);
        //initialize drawable background
        backgroundRes = getDrawable();
        backgroundView.setBackgroundResource(backgroundRes);

        // The background covers the full unit square and is centred with gravity rather than
        // margins; no tint is applied to it here or in setContentColor.
        layoutParams = new FrameLayout.LayoutParams(unitWidth, unitHeight);
        layoutParams.gravity = Gravity.CENTER;
        addView(backgroundView, layoutParams);
    }
}
