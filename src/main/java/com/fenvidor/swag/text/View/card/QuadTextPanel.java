/*
 * Builds a square card, half the screen width on each side, that stacks a tinted background view
 * under four text labels in rows. The labels are filled with words from a ChoiceOptions sized by
 * how many labels LabelCounter finds in the input text. The constructor adds the background first,
 * then the rows, then the text source, so the labels are drawn over the background. setTitle
 * recounts and refills the labels from a new title. The colour, opacity and position overrides
 * pass each change on from the panel to its child views once all four labels exist.
 */
package com.fenvidor.swag.text.View.card;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.fenvidor.swag.text.activity.MainActivity;
import com.fenvidor.swag.text.View.OverlayFrameView;
import com.fenvidor.swag.text.View.StyledTextView;
import com.fenvidor.swag.text.dialog.ThemeColors;
import com.fenvidor.swag.text.layout.TextStyle;
import com.fenvidor.swag.text.style.ColorPalette;
import com.fenvidor.swag.text.style.DrawableProvider;
import com.fenvidor.swag.text.words.ChoiceOptions;
import com.fenvidor.swag.text.words.LabelCounter;

public class QuadTextPanel extends OverlayFrameView {
    public StyledTextView firstLabel;
    public StyledTextView secondLabel;
    public StyledTextView thirdLabel;
    public StyledTextView fourthLabel;
    public StyledTextView baseView;
    public TextStyle styleConfig;
    public FrameLayout.LayoutParams layoutParams;
    /**
     * Both sides come from the screen width, so the panel is square; with a 1080-pixel screen each
     * side is 540.
     */
    public int panelWidth = MainActivity.screenWidth / 2;
    public int panelHeight = MainActivity.screenWidth / 2;
    public ColorPalette styleFactory;
    public ChoiceOptions textSource;
    /**
     * Number of labels LabelCounter finds in the current text; createTextSource reads it to choose
     * how many labels get words, so it must be set before buildViews runs.
     */
    int labelCount;
    /**
     * Resource id of the background, kept so setContentColor re-tints the same drawable the
     * constructor applied.
     */
    public int baseDrawable;

    public QuadTextPanel(Context context) {
        super(context);
        styleFactory = new ColorPalette();
        // Counted before buildViews, because createTextSource at the end of buildViews reads
        // labelCount.
        labelCount = LabelCounter.count(MainActivity.getInputText());
        // Added before the labels so that, in FrameLayout's drawing order, the background sits
        // beneath them.
        setBaseViewBg(context);
        buildViews();
    }

    public void buildViews() {
        // Rows are created before createTextSource because the fill methods write into these
        // labels.
        addFirstRow();
        addSecondRow();
        addThirdRow();
        addFourthRow();
        createTextSource();
    }

    @Override
    public void setContentOpacity(float value) {
        super.setContentOpacity(value);
        // Children are only touched once all four labels exist, for example before buildViews has
        // created them; the background's opacity also changes inside this check.
        if (firstLabel != null && secondLabel != null && thirdLabel != null && fourthLabel != null) {
            firstLabel.setTextOpacity(value);
            secondLabel.setTextOpacity(value);
            thirdLabel.setTextOpacity(value);
            fourthLabel.setTextOpacity(value);
            baseView.setTextOpacity(value);
        }
    }

    @Override
    public void setContentColor(int color) {
        super.setContentColor(color);
        if (firstLabel != null && secondLabel != null && thirdLabel != null && fourthLabel != null) {
            firstLabel.setTextColor(color);
            secondLabel.setTextColor(color);
            thirdLabel.setTextColor(color);
            fourthLabel.setTextColor(color);
            // Re-tints the background with the new colour. The constructor tinted it with
            // ThemeColors.getColor().
            baseView.tintDrawable(baseDrawable, color);
        }
    }

    @Override
    public void setPosition(int x, int y) {
        super.setPosition(x, y);
        // Every label receives the same coordinates as the panel; baseView is not passed the
        // position.
        if (firstLabel != null && secondLabel != null && thirdLabel != null && fourthLabel != null) {
            firstLabel.setPosition(x, y);
            secondLabel.setPosition(x, y);
            thirdLabel.setPosition(x, y);
            fourthLabel.setPosition(x, y);
        }

    }

    @Override
    public void setTitle(String title) {
        super.setTitle(title);
        // textSource must already exist here; the constructor ensures this through buildViews.
        textSource.setText(title);
        labelCount = LabelCounter.count(title);
        createTextSource();
    }

    public void addFirstRow() {
        // Each row builds a fresh TextStyle and LayoutParams in the shared fields, so after
        // construction those fields hold the fourth row's values. With panelWidth 540 this row is
        // 270 by 54 pixels, with 135-pixel side margins and a 108-pixel top margin, which centres
        // it across the 540-pixel span.
        styleConfig = new TextStyle();
        styleConfig.setWidth(panelWidth /2);
        styleConfig.setHeight(panelHeight /10);
        styleConfig.setPaddingRight(10);
        styleConfig.setPaddingLeft(10);
        styleConfig.setColors(styleFactory.getColors());
        firstLabel = new StyledTextView(MainActivity.getAppContext(), styleConfig);
        layoutParams = new FrameLayout.LayoutParams(panelWidth /2, panelHeight /10);
        layoutParams.setMargins(panelWidth /4, panelHeight /5, panelWidth/4, 0);
        addView(firstLabel, layoutParams);
    }

    public void addSecondRow() {
        styleConfig = new TextStyle();
        // With a 540 panel this row is 360 by 90, has 90-pixel side margins and starts 180 down,
        // making it the widest of the four.
        styleConfig.setWidth(panelWidth * 2/3);
        styleConfig.setHeight(panelHeight /6);
        styleConfig.setPaddingBottom(10);
        styleConfig.setPaddingTop(10);
        styleConfig.setColors(styleFactory.getColors());
        secondLabel = new StyledTextView(MainActivity.getAppContext(), styleConfig);
        layoutParams = new FrameLayout.LayoutParams(panelWidth * 2/3, panelHeight /6);
        layoutParams.setMargins(panelWidth /6, panelHeight /3, panelWidth/6, 0);
        addView(secondLabel, layoutParams);
    }

    public void addThirdRow() {
        styleConfig = new TextStyle();
        // Same width and centring as the first row but 90 tall, placed at half the panel height
        // (270 for a 540 panel).
        styleConfig.setWidth(panelWidth /2);
        styleConfig.setHeight(panelHeight /6);
        styleConfig.setPaddingBottom(10);
        styleConfig.setPaddingRight(10);
        styleConfig.setPaddingLeft(10);
        styleConfig.setColors(styleFactory.getColors());
        thirdLabel = new StyledTextView(MainActivity.getAppContext(), styleConfig);
        layoutParams = new FrameLayout.LayoutParams(panelWidth /2, panelHeight /6);
        layoutParams.setMargins(panelWidth /4, panelHeight /2, panelWidth/4, 0);
        addView(thirdLabel, layoutParams);
    }

    public void addFourthRow() {
        styleConfig = new TextStyle();
        styleConfig.setWidth(panelWidth /2);
        styleConfig.setHeight(panelHeight /10);
        styleConfig.setPaddingBottom(10);
        styleConfig.setPaddingRight(10);
        styleConfig.setPaddingLeft(10);
        styleConfig.setColors(styleFactory.getColors());
        fourthLabel = new StyledTextView(MainActivity.getAppContext(), styleConfig);
        layoutParams = new FrameLayout.LayoutParams(panelWidth /2, panelHeight /10);
        // With a 540 panel the top margin is 360, so this 54-pixel row ends at 414.
        layoutParams.setMargins(panelWidth /4, panelHeight *2/3, panelWidth/4, 0);
        addView(fourthLabel, layoutParams);
    }

    public void createTextSource() {
        // Counts of three or more are capped at three words and all four labels are filled, so a
        // count of 5 still builds ChoiceOptions(3). Smaller counts build ChoiceOptions with the
        // exact count and leave some labels blank.
        if (labelCount >= 3) {//4 key label
            textSource = new ChoiceOptions(3);
            fillAllLabels();
        } else {
            textSource = new ChoiceOptions(labelCount);
            fillPartialLabels();
        }
    }

    public void fillPartialLabels() {
        // Each branch reads indices 0 up to labelCount, so it relies on getWords() holding one
        // more entry than the count given to ChoiceOptions. With a count of 1 the words go to the
        // third and second labels and the outer rows are cleared. A count outside 0 to 2 matches
        // no branch and leaves every label's text unchanged.
        if (labelCount == 2) {
            firstLabel.setText(textSource.getWords()[0]);
            secondLabel.setText(textSource.getWords()[1]);
            thirdLabel.setText(textSource.getWords()[2]);
            fourthLabel.setText("");
        } else if (labelCount == 1) {
            thirdLabel.setText(textSource.getWords()[0]);
            secondLabel.setText(textSource.getWords()[1]);
            firstLabel.setText("");
            fourthLabel.setText("");
        } else if (labelCount == 0) {
            secondLabel.setText(textSource.getWords()[0]);
            firstLabel.setText("");
            thirdLabel.setText("");
            fourthLabel.setText("");
        }
    }


    /**get base view background drawable.
     */
    public int getDrawable() {
        // A new DrawableProvider is created on each call; setBaseViewBg stores the returned id in
        // baseDrawable.
        DrawableProvider drawableProvider = new DrawableProvider();
        return drawableProvider.getQuadBackground();
    }

    public void fillAllLabels() {
        // Only the first and third labels are checked before all four are written; words 0 to 3
        // are read from a ChoiceOptions built with 3.
        if (firstLabel != null && thirdLabel != null) {
            firstLabel.setText(textSource.getWords()[0]);
            secondLabel.setText(textSource.getWords()[1]);
            thirdLabel.setText(textSource.getWords()[2]);
            fourthLabel.setText(textSource.getWords()[3]);
        }
    }

    /**set base view background.
     */
    public void setBaseViewBg(Context context) {
        styleConfig = new TextStyle();
        baseView = new StyledTextView(context, styleConfig);
        baseDrawable = getDrawable();
        baseView.setBackgroundResource(baseDrawable);
        // Initial tint, which setContentColor replaces with the new colour.
        baseView.tintDrawable(baseDrawable, ThemeColors.getColor());
        layoutParams = new FrameLayout.LayoutParams(panelWidth, panelHeight);
        // The background fills the full panel size and is centred in this frame, while the labels
        // are placed by margins from the frame's top-left corner.
        layoutParams.gravity = Gravity.CENTER;
        this.addView(baseView, layoutParams);
    }
}
