/*
 * Builds a tile of four text views: a tall left column, two stacked right cells and a full-width
 * bottom strip. It fills them with words whose count follows the label count of the input text.
 * The constructor's buildViews adds each view with margins from the top-left corner and finishes
 * with loadWords. setTitle recounts labels from the new title and reloads. The color, opacity and
 * position overrides pass their argument to the views after the base class handles it.
 */
package com.fenvidor.swag.text.View.tiles;

import android.content.Context;
import android.widget.FrameLayout;

import com.fenvidor.swag.text.activity.MainActivity;
import com.fenvidor.swag.text.View.OverlayFrameView;
import com.fenvidor.swag.text.View.StyledTextView;
import com.fenvidor.swag.text.layout.TextStyle;
import com.fenvidor.swag.text.style.ColorPalette;
import com.fenvidor.swag.text.words.ChoiceOptions;
import com.fenvidor.swag.text.words.LabelCounter;

/**
 * Unlike the other tiles, the width here is 2/3 of screenWidth and the height 1/2. leftColumnView
 * takes the left half of the top two thirds. topRightView and middleRightView stack on the right
 * half, and bottomRightView spans the full width across the bottom third. Example with screenWidth
 * 900 (600 × 450): left 300×300 at (0,0), topRight 300×150 at (300,0), middle 300×150 at
 * (300,150), bottom 600×150 at (0,300).
 */
public class SmallTileLayout extends OverlayFrameView {

    public int unitWidth = MainActivity.screenWidth * 2 / 3;
    public int unitHeight = MainActivity.screenWidth / 2;

    public StyledTextView  leftColumnView,topRightView, middleRightView, bottomRightView;
    public ColorPalette colorPalette = new ColorPalette();
    /**
     * One style per view, kept after building, rather than a single scratch style reused by every
     * add method.
     */
    public TextStyle topConfig, leftConfig, middleConfig, bottomConfig;
    public ChoiceOptions wordPack;
    /**
     * Scratch params; after buildViews they hold bottomRightView's.
     */
    public FrameLayout.LayoutParams layoutParams;


    /**
     * Label count of the input text at creation; setTitle recomputes it.
     */
    int level = LabelCounter.count(MainActivity.getInputText());

    public SmallTileLayout(Context context) {
        super(context);
        buildViews();
    }

    /**
     * colorPalette.getColors() runs once per view in this order, so reordering the calls changes which
     * result each view gets. loadWords comes last because it fills these views and assigns
     * wordPack.
     */
    public void buildViews() {
        addLeftColumn();
        addTopRight();
        addMiddleRight();
        addBottomRight();
        loadWords();
    }


    @Override
    public void setContentOpacity(float opacity) {
        super.setContentOpacity(opacity);
        if (leftColumnView!=null&& topRightView !=null&& middleRightView !=null) {
            // Opacity reaches these views through setTextOpacity rather than View.setAlpha.
            leftColumnView.setTextOpacity(opacity);
            topRightView.setTextOpacity(opacity);
            middleRightView.setTextOpacity(opacity);
            bottomRightView.setTextOpacity(opacity);
        }
    }

    @Override
    public void setContentColor(int color) {
        super.setContentColor(color);
        if (leftColumnView!=null& topRightView !=null&& this.middleRightView !=null) {
            leftColumnView.setTextColor(color);
            topRightView.setTextColor(color);
            this.middleRightView.setTextColor(color);
            bottomRightView.setTextColor(color);
        }
    }

    @Override
    public void setPosition(int x, int y) {
        super.setPosition(x, y);
        if (leftColumnView!=null&& topRightView !=null&& this.middleRightView !=null) {
            // Each view gets the tile's own x and y, unshifted by its margins.
            leftColumnView.setPosition(x,y);
            topRightView.setPosition(x,y);
            this.middleRightView.setPosition(x,y);
            bottomRightView.setPosition(x,y);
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

    public void addLeftColumn() {
        leftConfig = new TextStyle();
        leftConfig.setWidth(unitWidth / 2);
        leftConfig.setHeight(unitHeight * 2 / 3);
        leftConfig.setPaddingRight(10);
        leftConfig.setPaddingTop(5);
        leftConfig.setPaddingBottom(5);
        leftConfig.setPaddingLeft(10);
        leftConfig.setColors(colorPalette.getColors());
        leftColumnView = new StyledTextView(MainActivity.getAppContext(), leftConfig);
        // The size-only addView gives no margins, so the column sits at the top-left corner.
        addView(leftColumnView, unitWidth / 2, unitHeight * 2 / 3);
    }

    public void addTopRight() {
        topConfig = new TextStyle();
        topConfig.setWidth(unitWidth / 2);
        topConfig.setHeight(unitHeight / 3);
        topConfig.setPaddingBottom(5);
        topConfig.setPaddingTop(5);
        topConfig.setPaddingLeft(10);
        topConfig.setPaddingRight(10);
        topConfig.setColors(colorPalette.getColors());
        topRightView = new StyledTextView(MainActivity.getAppContext(), topConfig);

        layoutParams = new FrameLayout.LayoutParams(unitWidth / 2, unitHeight / 3);
        // A left margin of half the width places it just right of the left column.
        layoutParams.setMargins(unitWidth / 2, 0, 0, 0);

        addView(topRightView, layoutParams);
    }

    public void addMiddleRight() {
        middleConfig = new TextStyle();
        middleConfig.setWidth(unitWidth / 2);
        middleConfig.setHeight(unitHeight / 3);
        middleConfig.setPaddingBottom(5);
        middleConfig.setPaddingRight(10);
        middleConfig.setPaddingLeft(10);
        middleConfig.setPaddingTop(5);
        middleConfig.setColors(colorPalette.getColors());
        middleRightView = new StyledTextView(MainActivity.getAppContext(), middleConfig);
        layoutParams = new FrameLayout.LayoutParams(unitWidth / 2, unitHeight / 3);
        // A top margin of one third of unitHeight puts it directly under topRightView.
        layoutParams.setMargins(unitWidth / 2, unitHeight / 3, 0, 0);
        addView(middleRightView, layoutParams);

    }

    public void addBottomRight() {
        bottomConfig = new TextStyle();
        bottomConfig.setWidth(unitWidth);
        bottomConfig.setHeight(unitHeight / 3);
        bottomConfig.setPaddingBottom(5);
        bottomConfig.setPaddingRight(10);
        bottomConfig.setPaddingLeft(10);
        bottomConfig.setPaddingTop(5);

        bottomConfig.setColors(colorPalette.getColors());

        bottomRightView = new StyledTextView(MainActivity.getAppContext(), bottomConfig);
        layoutParams = new FrameLayout.LayoutParams(unitWidth, unitHeight / 3);
        // A top margin of two thirds of unitHeight puts it below the left column, across the full
        // width.
        layoutParams.setMargins(0, unitHeight * 2 / 3, 0, 0);
        addView(bottomRightView, layoutParams);
    }

    public void loadWords() {
        // from level 3 on, all four text slots are filled
        if (level >= 3) {
            // The ChoiceOptions argument is capped at 3.
            wordPack = new ChoiceOptions(3);
            setAllTexts();
        }
        else {
            // Below 3, level itself is passed, and setTextsForCount fills level + 1 views.
            wordPack = new ChoiceOptions(level);
            setTextsForCount();
        }
    }
    /**
     * Example: level 1 sets words[0] on leftColumnView and words[1] on topRightView and clears the
     * other two. A level outside 0 to 2 changes nothing.
     */
    public void setTextsForCount() {
        if (level == 2) {
            leftColumnView.setText(wordPack.getWords()[0]);
            topRightView.setText(wordPack.getWords()[1]);
            middleRightView.setText(wordPack.getWords()[2]);
            bottomRightView.setText("");
        }
        else if (level == 1){
            leftColumnView.setText(wordPack.getWords()[0]);
            topRightView.setText(wordPack.getWords()[1]);
            middleRightView.setText("");
            bottomRightView.setText("");
        }
        else if (level == 0) {
            leftColumnView.setText(wordPack.getWords()[0]);
            topRightView.setText("");
            middleRightView.setText("");
            bottomRightView.setText("");
        }
    }

    /**
     * Reads words[0] to words[3], so ChoiceOptions(3) must yield at least four words. If any view
     * is missing, no text is set.
     */
    public void setAllTexts() {
        if (leftColumnView!=null&& topRightView !=null&& middleRightView !=null&& bottomRightView !=null) {
            leftColumnView.setText(wordPack.getWords()[0]);
            topRightView.setText(wordPack.getWords()[1]);
            middleRightView.setText(wordPack.getWords()[2]);
            bottomRightView.setText(wordPack.getWords()[3]);
        }
    }
}
