/*
 * Builds a square card two thirds of the screen width on a side, layering a tinted background
 * under six labels. Left, upper and right labels run across the top, with a wide middle label and
 * lower and bottom labels beneath it. Only the upper, middle and lower labels receive words from a
 * ChoiceOptions sized by LabelCounter's count; the left, right and bottom labels carry their own
 * drawables. The constructor adds the background, then the labels, then the words, and setTitle
 * recounts and refills from a new title. The colour, opacity and position overrides reach each
 * group of three labels separately once that group exists.
 */
package com.fenvidor.swag.text.View.card;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.fenvidor.swag.text.activity.MainActivity;
import com.fenvidor.swag.text.R;
import com.fenvidor.swag.text.View.OverlayFrameView;
import com.fenvidor.swag.text.View.StyledTextView;
import com.fenvidor.swag.text.dialog.ThemeColors;
import com.fenvidor.swag.text.layout.TextStyle;
import com.fenvidor.swag.text.style.ColorPalette;
import com.fenvidor.swag.text.words.ChoiceOptions;
import com.fenvidor.swag.text.words.LabelCounter;

public class SextupleTextPanel extends OverlayFrameView{

    public StyledTextView leftLabel;
    public StyledTextView rightLabel;
    public StyledTextView upperLabel;
    public StyledTextView middleLabel;
    public StyledTextView lowerLabel;
    public StyledTextView bottomLabel;
    public StyledTextView baseView;
    public TextStyle styleConfig;
    public FrameLayout.LayoutParams layoutParams;
    /**
     * With a 1080-pixel screen both sides are 720.
     */
    public int panelWidth = MainActivity.screenWidth * 2 / 3;
    public int panelHeight = MainActivity.screenWidth * 2 / 3;
    /**
     * Initialised from panelWidth, so it must stay declared after it: Java runs field initialisers
     * in textual order and would otherwise read 0. With panelWidth 720 it is 648, and every
     * horizontal size below scales from it.
     */
    public int contentWidth = panelWidth * 9 / 10;
    public ColorPalette styleFactory;
    public ChoiceOptions textSource;
    int labelCount;
    /**
     * Fixed background resource id, assigned in setBaseViewBg and re-tinted by setContentColor.
     */
    private int baseDrawable;

    public SextupleTextPanel(Context context) {
        super(context);
        styleFactory = new ColorPalette();
        // Must be set before buildViews, whose last step, createTextSource, reads it.
        labelCount = LabelCounter.count(MainActivity.getInputText());
        setBaseViewBg(context);
        buildViews();
    }

    public void buildViews() {
        addLeftLabel();
        addUpperLabel();
        addRightLabel();
        addMiddleLabel();
        addLowerLabel();
        addBottomLabel();
        createTextSource();
    }

    @Override
    public void setContentOpacity(float value) {
        super.setContentOpacity(value);
        // The two label groups are checked separately, so one group can update even if the other
        // has not been created; baseView's opacity follows the second group.
        if (upperLabel != null && middleLabel != null && lowerLabel != null) {
            upperLabel.setTextOpacity(value);
            middleLabel.setTextOpacity(value);
            lowerLabel.setTextOpacity(value);
        }
        if (leftLabel != null && rightLabel != null && bottomLabel != null) {
            leftLabel.setTextOpacity(value);
            rightLabel.setTextOpacity(value);
            bottomLabel.setTextOpacity(value);
            baseView.setTextOpacity(value);
        }
    }

    @Override
    public void setContentColor(int color){
        super.setContentColor(color);

        // Labels that hold text take the new colour as their text colour, and the background
        // drawable is re-tinted along with them.
        if (upperLabel != null && middleLabel != null && lowerLabel != null) {
            upperLabel.setTextColor(color);
            middleLabel.setTextColor(color);
            lowerLabel.setTextColor(color);
            baseView.tintDrawable(baseDrawable, color);
        }
        if (leftLabel != null && rightLabel != null && bottomLabel != null) {
            // The left, right and bottom labels are recoloured by re-tinting the same resources
            // their add methods assigned, not by changing text colour.
            leftLabel.tintDrawable(R.mipmap.temp22_left, color);
            rightLabel.tintDrawable(R.mipmap.temp22_right, color);
            bottomLabel.tintDrawable(R.mipmap.temp22_bottom, color);
        }
    }

    @Override
    public void setPosition(int x, int y) {
        super.setPosition(x, y);
        if (upperLabel != null && middleLabel != null && lowerLabel != null) {
            upperLabel.setPosition(x, y);
            middleLabel.setPosition(x, y);
            lowerLabel.setPosition(x, y);
        }
        if (leftLabel != null && rightLabel != null && bottomLabel != null) {
            leftLabel.setPosition(x, y);
            rightLabel.setPosition(x, y);
            bottomLabel.setPosition(x, y);
        }
    }

    @Override
    public void setTitle(String title) {
        super.setTitle(title);
        textSource.setText(title);
        labelCount = LabelCounter.count(title);
        createTextSource();
    }

    public void addLeftLabel() {
        styleConfig = new TextStyle();
        // The three top labels use widths of 165, 126 and 165 parts of 456, which add up to 456.
        // With a 648 contentWidth they sit side by side (234, 179 and 234 pixels) from x = 32 to
        // about 679, each shifted right by contentWidth/20. This label is 84 pixels tall and
        // starts 72 down on a 720 panel.
        styleConfig.setWidth(contentWidth *165/456);
        styleConfig.setHeight(panelHeight *70/600);
        // Takes the single theme colour, not the palette colours the text labels use.
        styleConfig.setColor(ThemeColors.getColor());
        leftLabel = new StyledTextView(MainActivity.getAppContext(), styleConfig);
        // This resource must match the one setContentColor tints for this label.
        leftLabel.setDrawObject(R.mipmap.temp22_left);
        leftLabel.tintDrawable(R.mipmap.temp22_left, ThemeColors.getColor());
        layoutParams = new FrameLayout.LayoutParams(contentWidth *165/456, panelHeight *70/600);
        layoutParams.setMargins(contentWidth/20, panelHeight *60/600, contentWidth*291/456, 0);
        addView(leftLabel, layoutParams);
    }

    public void addUpperLabel() {
        styleConfig = new TextStyle();
        styleConfig.setWidth(contentWidth* 126 /456);
        styleConfig.setHeight(panelHeight * 70 /600);
        styleConfig.setPaddingRight(10);
        styleConfig.setPaddingLeft(10);
        styleConfig.setColors(styleFactory.getColors());
        upperLabel = new StyledTextView(MainActivity.getAppContext(), styleConfig);
        layoutParams = new FrameLayout.LayoutParams(contentWidth* 126 /456, panelHeight * 70 /600);
        // The left margin is the left label's width plus the shared contentWidth/20 offset, so
        // this label starts where the left label ends (266 for a 648 content width). It sits 60
        // down, slightly higher than its neighbours at 72.
        layoutParams.setMargins(contentWidth*165/456 + contentWidth/20, panelHeight *50/600, contentWidth* 165/456, 0);
        addView(upperLabel, layoutParams);
    }

    public void addRightLabel() {
        styleConfig = new TextStyle();
        styleConfig.setWidth(contentWidth *165/456);
        styleConfig.setHeight(panelHeight *70/600);
        styleConfig.setColor(ThemeColors.getColor());
        rightLabel = new StyledTextView(MainActivity.getAppContext(), styleConfig);
        rightLabel.setDrawObject(R.mipmap.temp22_right);
        rightLabel.tintDrawable(R.mipmap.temp22_right, ThemeColors.getColor());
        layoutParams = new FrameLayout.LayoutParams(contentWidth *165/456, panelHeight *70/600);
        // Starts after the left and upper widths (165 + 126 = 291 parts) plus the shared offset,
        // which is 445 for a 648 content width.
        layoutParams.setMargins(contentWidth*291/456+ contentWidth/20, panelHeight *60/600, 0, 0);
        addView(rightLabel, layoutParams);
    }

    public void addMiddleLabel() {
        styleConfig = new TextStyle();
        // Eight tenths of contentWidth (518 for 648), with a left margin of a tenth plus the
        // shared offset (64 + 32 = 96). It is a third of the panel tall (240 for 720) and starts
        // 156 down.
        styleConfig.setWidth(contentWidth *8/10);
        styleConfig.setHeight(panelHeight /3);
        styleConfig.setPaddingBottom(10);
        styleConfig.setPaddingTop(10);
        styleConfig.setColors(styleFactory.getColors());
        middleLabel = new StyledTextView(MainActivity.getAppContext(), styleConfig);
        layoutParams = new FrameLayout.LayoutParams(contentWidth *8/10, panelHeight /3);
        layoutParams.setMargins(contentWidth/10 + contentWidth/20, panelHeight *130/600, contentWidth/10, 0);
        addView( middleLabel, layoutParams);
    }

    public void addLowerLabel() {
        styleConfig = new TextStyle();
        styleConfig.setWidth(contentWidth* 256 /456);
        styleConfig.setHeight(panelHeight * 70 /600);
        styleConfig.setPaddingBottom(10);
        styleConfig.setPaddingRight(10);
        styleConfig.setPaddingLeft(10);
        styleConfig.setColors(styleFactory.getColors());
        lowerLabel = new StyledTextView(MainActivity.getAppContext(), styleConfig);
        layoutParams = new FrameLayout.LayoutParams(contentWidth* 256 /456, panelHeight * 70 /600);
        // The top margin is the middle label's top plus its height (156 + 240 = 396 for a 720
        // panel), so this label sits directly under it. Margins of 100 parts on each side of its
        // 256 parts of 456 centre it within contentWidth before the offset.
        layoutParams.setMargins(contentWidth*100/456 + contentWidth/20, panelHeight *130/600+ panelHeight/3, contentWidth* 100/456, 0);
        addView(lowerLabel, layoutParams);
    }

    public void addBottomLabel() {
        styleConfig = new TextStyle();
        styleConfig.setWidth(contentWidth *200/456);
        styleConfig.setHeight(panelHeight *150/600);
        styleConfig.setPaddingRight(10);
        styleConfig.setPaddingLeft(10);
        styleConfig.setColors(styleFactory.getColors());
        bottomLabel = new StyledTextView(MainActivity.getAppContext(), styleConfig);
        // Given its own drawable here, which setContentColor re-tints under the same resource id.
        bottomLabel.setDrawObject(R.mipmap.temp22_bottom);
        bottomLabel.tintDrawable(R.mipmap.temp22_bottom, ThemeColors.getColor());
        layoutParams = new FrameLayout.LayoutParams(contentWidth *200/456, panelHeight *150/600);
        // 200/600 is the lower label's 130/600 top plus its 70/600 height, so this 284-by-180
        // label begins where the lower one ends (396 + 84 = 480 on a 720 panel), with 128-part
        // margins on each side.
        layoutParams.setMargins(contentWidth*128/456 + contentWidth/20, panelHeight *200/600+ panelHeight/3, contentWidth*128/456, 0);
        addView(bottomLabel, layoutParams);
    }

    public void createTextSource() {
        // Counts of two or more are capped at two words, which fill the upper, middle and lower
        // labels; smaller counts use the exact count and clear the remaining labels.
        if (labelCount >= 2) {
            textSource = new ChoiceOptions(2);
            fillAllLabels();
        } else {
            textSource = new ChoiceOptions(labelCount);
            fillPartialLabels();
        }
    }

    public void fillPartialLabels() {
        // Indices run from 0 to labelCount, relying on getWords() having one more entry than the
        // count. The left, right and bottom labels are never written here, and a negative count
        // matches neither branch and leaves the text as it was.
        if (labelCount == 1) {
            upperLabel.setText(textSource.getWords()[0]);
            middleLabel.setText(textSource.getWords()[1]);
            lowerLabel.setText("");
        } else if (labelCount == 0) {
            upperLabel.setText(textSource.getWords()[0]);
            middleLabel.setText("");
            lowerLabel.setText("");
        }
    }

    public void fillAllLabels() {
        // Reads words 0 to 2 from ChoiceOptions(2); the check covers only the upper and lower
        // labels.
        if (upperLabel != null && lowerLabel != null) {
            upperLabel.setText(textSource.getWords()[0]);
            middleLabel.setText(textSource.getWords()[1]);
            lowerLabel.setText(textSource.getWords()[2]);
        }
    }

    /**set base view background.
     */
    public void setBaseViewBg(Context context) {
        styleConfig = new TextStyle();
        baseView = new StyledTextView(context, styleConfig);
        // A fixed resource kept in baseDrawable so that setContentColor can re-tint it.
        baseDrawable = R.mipmap.temp22_bg;
        baseView.setBackgroundResource(baseDrawable);
        baseView.tintDrawable(baseDrawable, ThemeColors.getColor());
        // Unlike the labels, the background takes the full panel size and is centred by gravity,
        // not placed by margins.
        layoutParams = new FrameLayout.LayoutParams(panelWidth, panelHeight );
        layoutParams.gravity = Gravity.CENTER;
        this.addView(baseView, layoutParams);
    }
}
