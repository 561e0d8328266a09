/*
 * Builds a tile of five bars that fill a unitWidth by unitHeight area. There is a full-width top
 * bar, a left column split into two bars beside a taller right bar, and a full-width bottom bar.
 * The constructor's buildViews adds each bar with margins measured from the top-left corner. It
 * then runs loadWords, which fills up to four bars with words whose count follows the input text's
 * label count. setTitle recounts and reloads. The color, opacity and position overrides pass their
 * argument on to the bars after the base class handles it. rightBar carries a drawable and is the
 * one bar never given a word.
 */
package com.fenvidor.swag.text.View.tiles;

import android.content.Context;
import android.widget.FrameLayout;

import com.fenvidor.swag.text.activity.MainActivity;
import com.fenvidor.swag.text.View.OverlayFrameView;
import com.fenvidor.swag.text.View.StyledTextView;
import com.fenvidor.swag.text.dialog.ThemeColors;
import com.fenvidor.swag.text.layout.TextStyle;
import com.fenvidor.swag.text.style.ColorPalette;
import com.fenvidor.swag.text.words.ChoiceOptions;
import com.fenvidor.swag.text.words.LabelCounter;

/**
 * Heights are in fifteenths of unitHeight: top 3, left 2 above middle 4, right 6 beside them,
 * bottom 6. Example with screenWidth 900 (450 × 600): top 450×120 at (0,0), left 225×80 at
 * (0,120), middle 225×160 at (0,200), right 225×240 at (225,120), bottom 450×240 at (0,360).
 */
public class MediumTileLayout extends OverlayFrameView {
    public int unitWidth = MainActivity.screenWidth / 2;
    public int unitHeight = MainActivity.screenWidth * 2 / 3;
    /**
     * Words go to topBar, leftBar, middleBar and bottomBar in that order; rightBar gets none.
     */
    public StyledTextView topBar, leftBar, middleBar, rightBar, bottomBar;
    /**
     * The five getColors calls in buildViews go to the bars in build order, so reordering the add
     * calls changes which bar gets which result.
     */
    public ColorPalette colorPalette = new ColorPalette();
    /**
     * Scratch style overwritten by each add method.
     */
    public TextStyle config;
    public ChoiceOptions wordPack;
    /**
     * Scratch params; after buildViews they hold rightBar's, because addBottomBar uses a local
     * instead.
     */
    public FrameLayout.LayoutParams layoutParams;


    /**
     * Label count of the input text at creation; setTitle recomputes it.
     */
    int level = LabelCounter.count(MainActivity.getInputText());

    public MediumTileLayout(Context context) {
        super(context);
        buildViews();
    }

    public void buildViews() {
        addTopBar();
        addLeftBar();
        addMiddleBar();
        addRightBar();
        addBottomBar();

        // Must come after the add calls, because it writes into the bars and assigns wordPack,
        // which setTitle relies on.
        loadWords();

    }


    @Override
    public void setContentOpacity(float opacity) {
        super.setContentOpacity(opacity);
        if (topBar!=null&&leftBar!=null&&middleBar!=null&&rightBar!=null&&bottomBar!=null) {
            topBar.setAlpha(opacity);
            leftBar.setAlpha(opacity);
            middleBar.setAlpha(opacity);
            rightBar.setAlpha(opacity);
            bottomBar.setAlpha(opacity);
        }
    }

    @Override
    public void setContentColor(int color) {
        super.setContentColor(color);
        if (topBar!=null&&leftBar!=null&&this.middleBar!=null&&rightBar!=null&&bottomBar!=null) {
            topBar.setTextColor(color);
            leftBar.setTextColor(color);
            this.middleBar.setTextColor(color);
            // rightBar shows a drawable, so its drawable is recolored instead of its text.
            rightBar.setDrawableColor(color);
            bottomBar.setTextColor(color);
        }
    }

    @Override
    public void setPosition(int x, int y) {
        super.setPosition(x, y);
        if (topBar!=null&&leftBar!=null&&this.middleBar!=null&&rightBar!=null) {
            // Each bar gets the tile's own x and y, unshifted by its margins.
            topBar.setPosition(x,y);
            leftBar.setPosition(x,y);
            this.middleBar.setPosition(x,y);
            rightBar.setPosition(x,y);
            bottomBar.setPosition(x,y);
        }
    }

    @Override
    public void setTitle(String title) {
        super.setTitle(title);
        // level is recomputed before loadWords so the branch taken follows the new title.
        wordPack.setText(title);
        level = LabelCounter.count(title);
        loadWords();
    }

    public void addTopBar() {
        config = new TextStyle();
        config.setWidth(unitWidth);
        config.setHeight(unitHeight / 5);
        config.setPaddingBottom(10);
        config.setPaddingRight(10);
        config.setPaddingLeft(10);
        config.setColors(colorPalette.getColors());
        topBar = new StyledTextView(MainActivity.getAppContext(), config);

        // The size-only addView gives no margins, so the bar sits at the top-left corner.
        addView(topBar, unitWidth, unitHeight / 5);
    }

    public void addLeftBar() {
        config = new TextStyle();
        config.setWidth(unitWidth / 2);
        config.setHeight(unitHeight * 2 / 15);
        config.setPaddingBottom(10);
        config.setPaddingRight(10);
        config.setPaddingLeft(10);
        config.setColors(colorPalette.getColors());
        leftBar = new StyledTextView(MainActivity.getAppContext(), config);

        layoutParams = new FrameLayout.LayoutParams(unitWidth / 2, unitHeight * 2 / 15);
        // Starts right under the top bar (3/15) and is 2/15 tall, ending at 5/15 where middleBar
        // begins.
        layoutParams.setMargins(0, unitHeight / 5, unitWidth / 2, 0);

        addView(leftBar, layoutParams);
    }

    public void addMiddleBar() {
        config = new TextStyle();
        config.setWidth(unitWidth / 2);
        config.setHeight(unitHeight * 4 / 15);
        config.setPaddingBottom(10);
        config.setPaddingRight(10);
        config.setPaddingLeft(10);
        config.setColors(colorPalette.getColors());
        middleBar = new StyledTextView(MainActivity.getAppContext(), config);
        layoutParams = new FrameLayout.LayoutParams(unitWidth / 2, unitHeight * 4 / 15);
        // 5/15 + 4/15 = 9/15 = 3/5, which is exactly where bottomBar starts.
        layoutParams.setMargins(0, unitHeight * 5 / 15, unitWidth / 2, 0);
        addView(middleBar, layoutParams);
    }

    public void addRightBar() {
        config = new TextStyle();
        config.setWidth(unitWidth / 2);
        config.setHeight(unitHeight * 2 / 5);
        config.setPaddingBottom(10);
        config.setPaddingRight(10);
        config.setPaddingLeft(10);
        config.setColors(colorPalette.getColors());
        rightBar = new StyledTextView(MainActivity.getAppContext(), config);
        // Draws the object from its own style and tints it with the theme color. It spans 3/15 to
        // 9/15, the combined height of leftBar and middleBar.
        rightBar.setDrawObject(config.getDrawObject());
        rightBar.setDrawableColor(ThemeColors.getColor());
        layoutParams = new FrameLayout.LayoutParams(unitWidth / 2, unitHeight * 2 / 5);
        layoutParams.setMargins(unitWidth / 2, unitHeight / 5, 0, 0);
        addView(rightBar, layoutParams);
    }

    public void addBottomBar() {
        config = new TextStyle();
        config.setWidth(unitWidth);
        config.setHeight(unitHeight * 2 / 5);
        config.setPaddingBottom(10);
        config.setPaddingRight(10);
        config.setPaddingLeft(10);
        config.setColors(colorPalette.getColors());
        bottomBar = new StyledTextView(MainActivity.getAppContext(), config);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(unitWidth, unitHeight * 2 / 5);
        params.setMargins(0, unitHeight * 3 / 5, 0, 0);
        addView(bottomBar, params);
    }

    public void loadWords() {
        // from level 3 on, all four text slots are filled
        if (level >= 3) {
            // The ChoiceOptions argument is capped at 3.
            wordPack = new ChoiceOptions(3);
            setAllTexts();
        }
        else {
            // Below 3, level itself is passed, and setTextsForCount fills level + 1 bars.
            wordPack = new ChoiceOptions(level);
            setTextsForCount();
        }
    }

    /**
     * Needs the bars already built, since nothing here is null-checked. Example: level 2 fills
     * topBar, leftBar and middleBar with words[0] to words[2] and clears bottomBar. A level
     * outside 0 to 2 changes nothing.
     */
    public void setTextsForCount() {
        if (level == 2) {
            topBar.setText(wordPack.getWords()[0]);
            leftBar.setText(wordPack.getWords()[1]);
            middleBar.setText(wordPack.getWords()[2]);
            bottomBar.setText("");
        }
        else if (level == 1){
            topBar.setText(wordPack.getWords()[0]);
            leftBar.setText(wordPack.getWords()[1]);
            middleBar.setText("");
            bottomBar.setText("");
        }
        else if (level == 0) {
            topBar.setText(wordPack.getWords()[0]);
            leftBar.setText("");
            middleBar.setText("");
            bottomBar.setText("");
        }
    }

    /**
     * Reads four words, so ChoiceOptions(3) must yield at least four; nothing is set if any of
     * these bars is missing.
     */
    public void setAllTexts() {
        if (topBar!=null&&leftBar!=null&&middleBar!=null&&bottomBar!=null) {
            topBar.setText(wordPack.getWords()[0]);
            leftBar.setText(wordPack.getWords()[1]);
            middleBar.setText(wordPack.getWords()[2]);
            bottomBar.setText(wordPack.getWords()[3]);
        }
    }
}
