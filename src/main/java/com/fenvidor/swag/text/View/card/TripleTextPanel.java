/*
 * Builds a square card half the screen width on a side, with a background drawable under three
 * stacked text labels. The labels are filled from a ChoiceOptions sized by LabelCounter's count of
 * the input text. The constructor adds the background, the three rows and then the words, and
 * setTitle later replaces the words after recounting a new title. Colour, opacity and position
 * changes reach the labels only once all three exist, and these overrides leave the background
 * alone.
 */
package com.fenvidor.swag.text.View.card;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.fenvidor.swag.text.activity.MainActivity;
import com.fenvidor.swag.text.View.OverlayFrameView;
import com.fenvidor.swag.text.View.StyledTextView;
import com.fenvidor.swag.text.layout.TextStyle;
import com.fenvidor.swag.text.style.ColorPalette;
import com.fenvidor.swag.text.style.DrawableProvider;
import com.fenvidor.swag.text.words.ChoiceOptions;
import com.fenvidor.swag.text.words.LabelCounter;

public class TripleTextPanel extends OverlayFrameView {

    public StyledTextView firstLabel;
    public StyledTextView secondLabel;
    public StyledTextView thirdLabel;
    public StyledTextView baseView;
    public TextStyle styleConfig;
    public FrameLayout.LayoutParams layoutParams;
    public int panelWidth = MainActivity.screenWidth / 2;
    public int panelHeight = MainActivity.screenWidth / 2;
    public ColorPalette styleFactory;
    public ChoiceOptions textSource;
    int labelCount;
    public int baseDrawable;


    public TripleTextPanel(Context context) {
        super(context);
        styleFactory = new ColorPalette();
        // Must come before buildViews, because createTextSource reads it.
        labelCount = LabelCounter.count(MainActivity.getInputText());
        // Added first so the labels are drawn over it.
        setBaseViewBg(context);
        buildViews();
    }

    public void buildViews() {
        addFirstRow();
        addSecondRow();
        addThirdRow();
        createTextSource();
    }

    @Override
    public void setContentOpacity(float value) {
        super.setContentOpacity(value);
        if (firstLabel != null && secondLabel != null && thirdLabel != null) {
            firstLabel.setTextOpacity(value);
            secondLabel.setTextOpacity(value);
            thirdLabel.setTextOpacity(value);
        }
    }

    @Override
    public void setContentColor(int color){
        super.setContentColor(color);
        // Only the text colour changes; the background keeps its drawable's own colours, since
        // this class never tints it.
        if (firstLabel != null && secondLabel != null && thirdLabel != null) {
            firstLabel.setTextColor(color);
            secondLabel.setTextColor(color);
            thirdLabel.setTextColor(color);
        }
    }

    @Override
    public void setPosition(int x, int y) {
        super.setPosition(x, y);
        if (firstLabel != null && secondLabel != null && thirdLabel != null) {
            firstLabel.setPosition(x, y);
            secondLabel.setPosition(x, y);
            thirdLabel.setPosition(x, y);
        }

    }

    @Override
    public void setTitle(String title) {
        super.setTitle(title);
        textSource.setText(title);
        labelCount = LabelCounter.count(title);
        createTextSource();
    }

    public void addFirstRow() {
        styleConfig = new TextStyle();
        styleConfig.setWidth(panelWidth /2);
        // The rows are laid out in sevenths of the panel height: this one spans 1/7 to 3/7, the
        // second 3/7 to 4/7 and the third 4/7 to 5/7, so they stack without gaps. On a 540 panel
        // they run 77 to 231, 231 to 308 and 308 to 385.
        styleConfig.setHeight(panelHeight *2 /7);
        styleConfig.setPaddingRight(10);
        styleConfig.setPaddingLeft(10);
        styleConfig.setPaddingTop(20);
        styleConfig.setPaddingBottom(20);
        styleConfig.setColors(styleFactory.getColors());
        // The label is created only on the first call and later calls reuse it, so the TextStyle
        // built above is applied only when the label is first made.
        if (firstLabel == null) {
            firstLabel = new StyledTextView(MainActivity.getAppContext(), styleConfig);
        }
        layoutParams = new FrameLayout.LayoutParams(panelWidth /2, panelHeight *2/7);
        layoutParams.setMargins(panelWidth /4, panelHeight /7, panelWidth/4, 0);
        addView(firstLabel, layoutParams);
    }

    public void addSecondRow() {
        styleConfig = new TextStyle();
        // Widest row: five sixths of the panel (450 of 540), with a twelfth (45) on each side.
        styleConfig.setWidth(panelWidth * 5/6);
        styleConfig.setHeight(panelHeight /7);
        styleConfig.setPaddingRight(10);
        styleConfig.setPaddingLeft(10);
        styleConfig.setPaddingTop(5);
        styleConfig.setColors(styleFactory.getColors());
        if (secondLabel == null) {
            secondLabel = new StyledTextView(MainActivity.getAppContext(), styleConfig);
        }
        layoutParams = new FrameLayout.LayoutParams(panelWidth * 5/6, panelHeight /7);
        layoutParams.setMargins(panelWidth /12, panelHeight *3/7, panelWidth/12, 0);
        addView(secondLabel, layoutParams);
    }

    public void addThirdRow() {
        styleConfig = new TextStyle();
        // Four sixths of the panel (360 of 540), with a sixth (90) on each side, centred like the
        // other rows.
        styleConfig.setWidth(panelWidth * 4/6);
        styleConfig.setHeight(panelHeight /7);
        styleConfig.setPaddingRight(10);
        styleConfig.setPaddingLeft(10);
        styleConfig.setPaddingTop(20);
        styleConfig.setColors(styleFactory.getColors());
        if (thirdLabel == null) {
            thirdLabel = new StyledTextView(MainActivity.getAppContext(), styleConfig);
        }
        layoutParams = new FrameLayout.LayoutParams(panelWidth * 4/6, panelHeight /7);
        layoutParams.setMargins(panelWidth /6, panelHeight *4/7, panelWidth/6, 0);
        addView(thirdLabel, layoutParams);
    }

    public void createTextSource() {
        // A count of two or more is capped at two words, which fill all three rows from indices 0
        // to 2; smaller counts use the exact count.
        if (labelCount >= 2) {
            textSource = new ChoiceOptions(2);
            fillAllLabels();
        } else {
            textSource = new ChoiceOptions(labelCount);
            fillPartialLabels();
        }
    }

    public void fillPartialLabels() {
        // Indices run to labelCount, relying on getWords() holding one more entry than the count.
        // A negative count matches no branch and leaves the text unchanged.
        if (labelCount == 1) {
            firstLabel.setText(textSource.getWords()[0]);
            secondLabel.setText(textSource.getWords()[1]);
            thirdLabel.setText("");
        } else if (labelCount == 0) {
            firstLabel.setText(textSource.getWords()[0]);
            secondLabel.setText("");
            thirdLabel.setText("");
        }
    }

    public void fillAllLabels() {
        if (firstLabel != null && secondLabel != null && thirdLabel != null) {
            firstLabel.setText(textSource.getWords()[0]);
            secondLabel.setText(textSource.getWords()[1]);
            thirdLabel.setText(textSource.getWords()[2]);
        }
    }

    /**get base view background drawable.
     */
    public int getDrawable() {
        DrawableProvider drawableProvider = new DrawableProvider();
        // A new DrawableProvider is created on each call; setBaseViewBg keeps the returned
        // resource id in baseDrawable.
        return drawableProvider.getTripleBackground();
    }

    /**set base view background.
     */
    public void setBaseViewBg(Context context) {
        styleConfig = new TextStyle();
        baseView = new StyledTextView(context, styleConfig);
        baseDrawable = getDrawable();
        baseView.setBackgroundResource(baseDrawable);
        layoutParams = new FrameLayout.LayoutParams(panelWidth, panelHeight);
        layoutParams.gravity = Gravity.CENTER;
        this.addView(baseView, layoutParams);
    }
}
