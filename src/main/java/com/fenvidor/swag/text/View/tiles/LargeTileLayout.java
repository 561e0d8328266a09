/*
 * Builds a fixed tile with four text slots, six tinted wave strips and a tinted anchor image. It
 * then fills the text slots with words, and how many slots get words follows the label count of
 * the input text. The constructor runs buildViews, which adds every child to this FrameLayout at a
 * margin-derived spot and ends with loadWords. setTitle later recounts labels from the new title
 * and reruns loadWords. The color, opacity and position overrides let the base class act first,
 * then forward the same value to the children. The add methods share the config and params fields
 * as scratch.
 */
package com.fenvidor.swag.text.View.tiles;

import android.content.Context;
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

/**
 * Tile drawn on a design grid of 456 units across unitWidth and 600 units down unitHeight. Every
 * size and margin below is a fraction of those two, so the tile scales with
 * MainActivity.screenWidth.
 */
public class LargeTileLayout extends OverlayFrameView {
    /**
     * Field initializers run after super(context) returns and before buildViews, so these are set
     * by the time the views are built. Example: screenWidth 912 gives unitWidth 456 and unitHeight
     * 608.
     */
    public int unitWidth = MainActivity.screenWidth / 2;
    /**
     * unitHeight is 4/3 of unitWidth, while the design grid's ratio is 600/456, so the grid is
     * stretched slightly; with unitWidth 456 the 600 design units come out as 608 pixels.
     */
    public int unitHeight = MainActivity.screenWidth * 2 / 3;


    /**
     * These are the only views that receive words: leftText, centerText, rightText and bottomText
     * take words[0] to words[3] in that order.
     */
    public StyledTextView leftText, rightText, centerText;
    /**
     * Image strips drawn from mipmaps rather than text; anchorView alone uses R.mipmap.anchor,
     * every other one R.mipmap.waves.
     */
    public StyledTextView topRightWave, bottomLeftWave, bottomRightWave, topCenterWave, anchorView, topLeftWave, topRightSmallWave;

    public StyledTextView bottomText;

    /**
     * Each getColors call made during buildViews is used by exactly one view, in build order.
     */
    public ColorPalette colorPalette = new ColorPalette();

    /**
     * Scratch style overwritten by every add method; once buildViews returns it holds the style
     * made for bottomRightWave.
     */
    public TextStyle config;
    /**
     * Replaced with a new ChoiceOptions on each loadWords run.
     */
    public ChoiceOptions wordPack;

    /**
     * Scratch layout params, overwritten by every add method.
     */
    public FrameLayout.LayoutParams params;

    /**
     * Label count of the input text at creation time; setTitle recomputes it from the new title.
     */
    int level = LabelCounter.count(MainActivity.getInputText());

    public LargeTileLayout(Context context) {
        super(context);
        // buildViews runs inside the constructor, so every child view and wordPack exist once the
        // constructor returns.
        buildViews();
    }

    /**
     * colorPalette.getColors() is called once per text view and the anchor, in this order, so
     * reordering the add calls changes which palette result each view gets. loadWords must come
     * last: it writes into the views created above and assigns wordPack, which setTitle relies on.
     */
    public void buildViews() {
        addTopLeftWave();
        addLeftText();
        addTopRightWave();
        addCenterText();
        addTopCenterWave();
        addRightText();
        addTopRightSmallWave();
        addBottomText();
        addBottomLeftWave();
        addAnchor();
        addBottomRightWave();

        loadWords();
    }


    @Override
    public void setContentOpacity(float opacity) {
        super.setContentOpacity(opacity);

        // opacity goes straight into View.setAlpha, which takes 0 (transparent) to 1 (opaque). Each
        // group is touched only when all of its views exist, so a call before buildViews has
        // finished leaves that group alone.
        if (leftText != null && centerText != null && rightText != null && bottomText != null) {
            leftText.setAlpha(opacity);
            centerText.setAlpha(opacity);
            rightText.setAlpha(opacity);
            bottomText.setAlpha(opacity);
        }

        if (topLeftWave != null && topRightWave != null && this.topCenterWave != null && topRightSmallWave != null && bottomLeftWave != null && bottomRightWave != null && anchorView != null) {
            topLeftWave.setAlpha(opacity);
            topRightWave.setAlpha(opacity);
            topCenterWave.setAlpha(opacity);
            topRightSmallWave.setAlpha(opacity);
            bottomLeftWave.setAlpha(opacity);
            bottomRightWave.setAlpha(opacity);
            anchorView.setAlpha(opacity);
        }
    }


    @Override
    public void setContentColor(int color) {
        super.setContentColor(color);

        // color goes into the same argument that receives ThemeColors.getColor() when the
        // views are built. The anchor is retinted with its own R.mipmap.anchor drawable; the rest
        // use R.mipmap.waves.
        if (leftText != null && centerText != null && rightText != null && bottomText != null) {
            leftText.setTextColor(color);
            centerText.setTextColor(color);
            rightText.setTextColor(color);
            bottomText.setTextColor(color);
        }

        if (topLeftWave != null && topRightWave != null && this.topCenterWave != null && topRightSmallWave != null && bottomLeftWave != null && bottomRightWave != null && anchorView != null) {
            topLeftWave.tintDrawable(R.mipmap.waves,color);
            topRightWave.tintDrawable(R.mipmap.waves,color);
            this.topCenterWave.tintDrawable(R.mipmap.waves,color);
            topRightSmallWave.tintDrawable(R.mipmap.waves,color);
            bottomLeftWave.tintDrawable(R.mipmap.waves,color);
            bottomRightWave.tintDrawable(R.mipmap.waves,color);
            anchorView.tintDrawable(R.mipmap.anchor,color);
        }
    }


    @Override
    public void setPosition(int x, int y) {
        // Every child gets the tile's own x and y, not a value shifted by its margins.
        super.setPosition(x, y);
        if (leftText != null && centerText != null && rightText != null && bottomText != null) {
            leftText.setPosition(x, y);
            centerText.setPosition(x, y);
            rightText.setPosition(x, y);
            bottomText.setPosition(x, y);
        }

        if (topLeftWave != null && topRightWave != null && this.topCenterWave != null && topRightSmallWave != null && bottomLeftWave != null && bottomRightWave != null && anchorView != null) {
            topLeftWave.setPosition(x, y);
            topRightWave.setPosition(x, y);
            this.topCenterWave.setPosition(x, y);
            topRightSmallWave.setPosition(x, y);
            bottomLeftWave.setPosition(x, y);
            bottomRightWave.setPosition(x, y);
            anchorView.setPosition(x, y);
        }
    }

    @Override
    public void setTitle(String title) {
        super.setTitle(title);
        // wordPack is first assigned by loadWords during construction. level is recomputed before
        // loadWords so the branch taken matches the new title's label count.
        wordPack.setText(title);
        level = LabelCounter.count(title);
        loadWords();
    }


    /**
     * With unitWidth 456 and unitHeight 608 this gives a 165×10 strip at (0, 35); 165 + 291 = 456,
     * so left and right margins together cover the full row.
     */
    public void addTopLeftWave() {
        config = new TextStyle();
        config.setWidth(unitWidth * 165 / 456);
        config.setHeight(unitHeight * 10 / 600);
        config.setColor(ThemeColors.getColor());

        topLeftWave = new StyledTextView(MainActivity.getAppContext(), config);
        topLeftWave.setDrawObject(R.mipmap.waves);
        // The theme color is applied once at build time; setContentColor retints with
        // R.mipmap.waves and the given color.
        topLeftWave.tintDrawable(R.mipmap.waves,ThemeColors.getColor());

        params = new FrameLayout.LayoutParams(unitWidth * 165 / 456, unitHeight * 10 / 600);
        params.setMargins(0, unitHeight * 35 / 600, unitWidth * 291 / 456, 0);
        addView(topLeftWave, params);
    }


    /**
     * 126 units wide with 165 units on each side (165 + 126 + 165 = 456), so it is centered
     * horizontally in the top 70 units.
     */
    public void addLeftText() {
        this.config = new TextStyle();
        this.config.setWidth(unitWidth * 126 / 456);
        this.config.setHeight(unitHeight * 70 / 600);
        this.config.setPaddingRight(10);
        this.config.setPaddingLeft(10);
        this.config.setColors(colorPalette.getColors());

        leftText = new StyledTextView(MainActivity.getAppContext(), config);
        params = new FrameLayout.LayoutParams(unitWidth * 126 / 456, unitHeight * 70 / 600);
        params.setMargins(unitWidth * 165 / 456, 0, unitWidth * 165 / 456, 0);

        addView(leftText, params);

    }

    public void addTopRightWave() {
        config = new TextStyle();
        config.setWidth(unitWidth * 165 / 456);
        config.setHeight(unitHeight * 10 / 600);
        config.setColor(ThemeColors.getColor());

        topRightWave = new StyledTextView(MainActivity.getAppContext(), config);
        topRightWave.setDrawObject(R.mipmap.waves);
        topRightWave.tintDrawable(R.mipmap.waves,ThemeColors.getColor());

        params = new FrameLayout.LayoutParams(unitWidth * 165 / 456, unitHeight * 10 / 600);
        // Mirror of the top-left strip: 291 + 165 = 456 puts it flush with the right edge, and
        // both strips sit 35 units into the leftText row, one on each side of the text.
        params.setMargins(unitWidth * 291 / 456, unitHeight * 35 / 600, 0, 0);
        addView(topRightWave, params);
    }

    /**
     * Full-width block one third of unitHeight tall, right under the 70-unit top row. Example:
     * unitHeight 608 gives 202 pixels tall starting at 70, ending at 272.
     */
    public void addCenterText() {
        this.config = new TextStyle();
        this.config.setWidth(unitWidth);
        this.config.setHeight(unitHeight / 3);
        this.config.setPaddingBottom(10);
        this.config.setPaddingTop(10);
        this.config.setColors(colorPalette.getColors());

        centerText = new StyledTextView(MainActivity.getAppContext(), config);
        params = new FrameLayout.LayoutParams(unitWidth, unitHeight / 3);
        params.setMargins(0, unitHeight * 70 / 600, 0, 0);

        addView(centerText, params);
    }

    public void addTopCenterWave() {
        config = new TextStyle();
        config.setWidth(unitWidth * 100 / 456);
        config.setHeight(unitHeight * 10 / 600);
        config.setColor(ThemeColors.getColor());

        topCenterWave = new StyledTextView(MainActivity.getAppContext(), config);
        topCenterWave.setDrawObject(R.mipmap.waves);
        topCenterWave.tintDrawable(R.mipmap.waves,ThemeColors.getColor());

        params = new FrameLayout.LayoutParams(unitWidth * 100 / 456, unitHeight * 10 / 600);
        // The top margin adds centerText's top and height, then 35 more, so the strip sits 35
        // units into the rightText row. With unitHeight 608: 70 + 202 + 35 = 307.
        params.setMargins(0, unitHeight * 70 / 600 + unitHeight / 3 + unitHeight * 35 / 600, unitWidth * 356/456, 0);
        addView(topCenterWave, params);
    }

    public void addRightText() {
        this.config = new TextStyle();
        this.config.setWidth(unitWidth * 256 / 456);
        this.config.setHeight(unitHeight * 70 / 600);
        this.config.setPaddingBottom(10);
        this.config.setPaddingRight(10);
        this.config.setPaddingLeft(10);
        this.config.setColors(colorPalette.getColors());

        rightText = new StyledTextView(MainActivity.getAppContext(), config);
        params = new FrameLayout.LayoutParams(unitWidth * 256 / 456, unitHeight * 70 / 600);
        // 256 units wide between two 100-unit margins, centered between the two 100-unit strips,
        // with its top at the bottom of centerText.
        params.setMargins(unitWidth * 100 / 456, unitHeight * 70 / 600 + unitHeight / 3, unitWidth * 100 / 456, 0);

        addView(rightText, params);
    }

    public void addTopRightSmallWave() {
        config = new TextStyle();
        config.setWidth(unitWidth * 100 / 456);
        config.setHeight(unitHeight * 10 / 600);
        config.setColor(ThemeColors.getColor());

        topRightSmallWave = new StyledTextView(MainActivity.getAppContext(), config);
        topRightSmallWave.setDrawObject(R.mipmap.waves);
        topRightSmallWave.tintDrawable(R.mipmap.waves,ThemeColors.getColor());

        params = new FrameLayout.LayoutParams(unitWidth * 100 / 456, unitHeight * 10 / 600);
        // Mirror of topCenterWave on the right: 356 + 100 = 456 puts it flush with the right edge.
        params.setMargins(unitWidth * 356 / 456, unitHeight * 70 / 600 + unitHeight / 3 + unitHeight * 35 / 600, 0, 0);
        addView(topRightSmallWave, params);
    }

    public void addBottomText() {
        this.config = new TextStyle();
        this.config.setWidth(unitWidth);
        this.config.setHeight(unitHeight * 180 / 600);
        this.config.setPaddingBottom(10);
        this.config.setPaddingRight(10);
        this.config.setPaddingLeft(10);
        this.config.setColors(colorPalette.getColors());

        bottomText = new StyledTextView(MainActivity.getAppContext(), config);
        params = new FrameLayout.LayoutParams(unitWidth, unitHeight * 180 / 600);

        // 140 units is two 70-unit rows (leftText and rightText) plus centerText's third. With
        // unitHeight 608: 141 + 202 = 343.
        params.setMargins(0, unitHeight * 140 / 600 + unitHeight / 3, 0, 0);


        addView(bottomText, params);

    }

    public void addBottomLeftWave() {
        config = new TextStyle();
        config.setWidth(unitWidth * 178 / 456);
        config.setHeight(unitHeight * 10 / 600);
        config.setPaddingRight(5);
        config.setColor(ThemeColors.getColor());

        bottomLeftWave = new StyledTextView(MainActivity.getAppContext(), config);
        bottomLeftWave.setDrawObject(R.mipmap.waves);
        bottomLeftWave.tintDrawable(R.mipmap.waves,ThemeColors.getColor());

        params = new FrameLayout.LayoutParams(unitWidth * 178 / 456, unitHeight * 10 / 600);
        // 355 = 140 + 180 + 35, so the strip sits 35 units into the row that starts below
        // bottomText. With unitHeight 608: 359 + 202 = 561.
        params.setMargins(0, unitHeight * 355 / 600 + unitHeight / 3, unitWidth * 278 / 456, 0);
        addView(bottomLeftWave, params);
    }

    public void addAnchor() {
        this.config = new TextStyle();
        this.config.setWidth(unitWidth * 100 / 456);
        this.config.setHeight(unitHeight * 70 / 600);
        this.config.setPaddingRight(10);
        this.config.setPaddingLeft(10);
        // The anchor takes a palette result like the text views, even though what it shows is a
        // drawable.
        this.config.setColors(colorPalette.getColors());

        anchorView = new StyledTextView(MainActivity.getAppContext(), config);
        anchorView.setDrawObject(R.mipmap.anchor);
        anchorView.tintDrawable(R.mipmap.anchor,ThemeColors.getColor());

        params = new FrameLayout.LayoutParams(unitWidth * 100 / 456, unitHeight * 70 / 600);
        // Top at 320 = 140 + 180, right under bottomText. 178 + 100 + 178 = 456 centers it between
        // the two bottom strips.
        params.setMargins(unitWidth * 178 / 456, unitHeight * 320 / 600 + unitHeight / 3, unitWidth * 178 / 456, 0);
        addView(anchorView, params);
    }

    public void addBottomRightWave() {
        config = new TextStyle();
        config.setWidth(unitWidth * 178 / 456);
        config.setHeight(unitHeight * 10 / 600);
        config.setPaddingLeft(5);
        config.setColor(ThemeColors.getColor());

        bottomRightWave = new StyledTextView(MainActivity.getAppContext(), config);
        bottomRightWave.setDrawObject(R.mipmap.waves);
        bottomRightWave.tintDrawable(R.mipmap.waves,ThemeColors.getColor());

        params = new FrameLayout.LayoutParams(unitWidth * 178 / 456, unitHeight * 10 / 600);
        // Mirror of bottomLeftWave: 278 + 178 = 456 puts it flush with the right edge.
        params.setMargins(unitWidth * 278 / 456, unitHeight * 355 / 600 + unitHeight / 3, 0, 0);
        addView(bottomRightWave, params);
    }


    public void loadWords() {
        // from level 3 on, all four text slots are filled
        if (level >= 3) {
            // The ChoiceOptions argument is capped at 3 however large level gets.
            wordPack = new ChoiceOptions(3);
            setAllTexts();
        }
        else {
            // Below 3, level itself is the argument, and setTextsForCount fills level + 1 slots.
            wordPack = new ChoiceOptions(level);
            setTextsForCount();
        }

    }
    /**
     * Unlike setAllTexts it checks no view for null, so it must run after the add methods.
     * Example: level 1 puts words[0] in leftText and words[1] in centerText, and clears the other
     * two. A level outside 0 to 2 matches no branch and leaves every text as it was.
     */
    public void setTextsForCount() {
        if (level == 2) {
            leftText.setText(wordPack.getWords()[0]);
            centerText.setText(wordPack.getWords()[1]);
            rightText.setText(wordPack.getWords()[2]);
            bottomText.setText("");
        }
        else if (level == 1){
            leftText.setText(wordPack.getWords()[0]);
            centerText.setText(wordPack.getWords()[1]);
            rightText.setText("");
            bottomText.setText("");
        }
        else if (level == 0) {
            leftText.setText(wordPack.getWords()[0]);
            centerText.setText("");
            rightText.setText("");
            bottomText.setText("");
        }
    }

    /**
     * Reads words[0] to words[3], so ChoiceOptions(3) must yield at least four words. If any of
     * the four text views is missing, nothing is set.
     */
    public void setAllTexts() {
        if (leftText!=null&&centerText!=null&&rightText!=null&&bottomText!=null) {
            leftText.setText(wordPack.getWords()[0]);
            centerText.setText(wordPack.getWords()[1]);
            rightText.setText(wordPack.getWords()[2]);
            bottomText.setText(wordPack.getWords()[3]);
        }
    }
}
