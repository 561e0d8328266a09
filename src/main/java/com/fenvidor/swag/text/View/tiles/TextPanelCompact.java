/*
 * Builds a square text tile, two thirds of the screen width on each side, from four stacked
 * StyledTextView children: a header tilted one way and three lines tilted the other. The
 * constructor runs initViews, which creates the four views from top to bottom and only then fills
 * them through updateTextSource, because filling needs the views to exist. Color, opacity and
 * position changes are passed on to the four children. setTitle recounts the labels in a new
 * string and refills the lines.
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

public class TextPanelCompact extends OverlayFrameView {

    /**
     * Both sides come from the screen width, so the tile is square. For a 1080 pixel screen width
     * each side is 1080 * 2 / 3 = 720. The create methods multiply before they divide, so integer
     * rounding happens only once.
     */
    public int width = MainActivity.screenWidth * 2 / 3;
    public int height = MainActivity.screenWidth * 2 / 3;
    public StyledTextView headerView;
    public StyledTextView firstLineView;
    public StyledTextView secondLineView;
    public StyledTextView thirdLineView;
    public ChoiceOptions textSource;
    /**
     * config and layoutParams are scratch fields shared by the create methods. Each call
     * overwrites them, so after initViews they hold the third line's values.
     */
    public FrameLayout.LayoutParams layoutParams;
    public TextStyle config;
    public ColorPalette colorProvider = new ColorPalette();
    /**
     * Field initializers run after super(context) returns and before initViews, so the first fill
     * uses the label count of the activity's current input text.
     */
    int textCount = LabelCounter.count(MainActivity.getInputText());

    public TextPanelCompact(Context context) {
        super(context);
        initViews();
    }

    public void initViews() {
        createHeader();
        createFirstLine();
        createSecondLine();
        createThirdLine();
        updateTextSource();
    }

    @Override
    public void setContentOpacity(float opacity) {
        super.setContentOpacity(opacity);
        // Returns early while the child views are still null. They are null for any call made
        // before initViews, including one from the OverlayFrameView constructor, because this
        // class's fields are set only after super(context) returns.
        if (headerView == null || firstLineView == null || secondLineView == null) return;
        headerView.setTextOpacity(opacity);
        firstLineView.setTextOpacity(opacity);
        secondLineView.setTextOpacity(opacity);
        thirdLineView.setTextOpacity(opacity);
    }

    @Override
    public void setContentColor(int color) {
        super.setContentColor(color);
        if (headerView == null || firstLineView == null || secondLineView == null) return;
        headerView.setTextColor(color);
        firstLineView.setTextColor(color);
        secondLineView.setTextColor(color);
        thirdLineView.setTextColor(color);
    }

    @Override
    public void setPosition(int x, int y) {
        // Every child gets the same x and y as the tile itself, not an offset from it.
        super.setPosition(x, y);
        if (headerView == null || firstLineView == null || secondLineView == null) return;
        headerView.setPosition(x, y);
        firstLineView.setPosition(x, y);
        secondLineView.setPosition(x, y);
        thirdLineView.setPosition(x, y);
    }

    @Override
    public void setTitle(String s) {
        super.setTitle(s);
        textSource.setText(s);
        // The count must be refreshed before updateTextSource, because that method picks its
        // branch and builds the new textSource from textCount.
        textCount = LabelCounter.count(s);
        updateTextSource();
    }

    public void createHeader() {
        // Each create method builds a fresh TextStyle, so reassigning config does not change the
        // style already handed to an earlier view.
        config = new TextStyle();
        config.setWidth(width * 4 / 5);
        config.setHeight(height / 4);
        config.setPaddingRight(10);
        config.setPaddingLeft(10);
        config.setRotation(10);

        headerView = new StyledTextView(MainActivity.getAppContext(), config);
        // The header is 4/5 of the width, and a left margin of width / 5 pushes it against the
        // right edge. In a 720 tile that is 576 by 180 pixels starting at x 144.
        layoutParams = new FrameLayout.LayoutParams(width * 4 / 5, height / 4);
        layoutParams.setMargins(width / 5, 0, 0, 0);
        addView(headerView, layoutParams);
    }

    public void createFirstLine() {
        config = new TextStyle();
        config.setWidth(width * 3 / 4);
        config.setHeight(height * 3 / 8);
        config.setPaddingBottom(10);
        config.setPaddingTop(10);
        config.setRotation(-5);
        // Unlike the header, the three lines take their colors from colorProvider.
        config.setColors(colorProvider.getColors());

        firstLineView = new StyledTextView(MainActivity.getAppContext(), config);
        layoutParams = new FrameLayout.LayoutParams(width * 3 / 4, height * 3 / 8);
        // The first line starts where the header ends, at height / 4, and takes 3/8 of the height.
        // In a 720 tile it is 540 by 270 at y 180.
        layoutParams.setMargins(0, height / 4, width / 4, 0);
        addView(firstLineView, layoutParams);
    }

    public void createSecondLine() {
        config = new TextStyle();
        config.setWidth(width * 3 / 4);
        config.setHeight(height * 3 / 16);
        config.setPaddingBottom(10);
        config.setPaddingRight(10);
        config.setPaddingLeft(10);
        config.setRotation(-5);
        config.setColors(colorProvider.getColors());

        secondLineView = new StyledTextView(MainActivity.getAppContext(), config);
        layoutParams = new FrameLayout.LayoutParams(width * 3 / 4, height * 3 / 16);
        // A left margin of width / 4 right-aligns this line, so the lines alternate sides. It
        // spans 5/8 to 13/16 of the height, which is 450 to 585 in a 720 tile.
        layoutParams.setMargins(width / 4, height * 5 / 8, 0, 0);
        addView(secondLineView, layoutParams);
    }

    public void createThirdLine() {
        config = new TextStyle();
        config.setWidth(width * 3 / 4);
        config.setHeight(height * 3 / 16);
        config.setPaddingBottom(5);
        config.setPaddingRight(10);
        config.setPaddingLeft(10);
        config.setRotation(-5);
        config.setColors(colorProvider.getColors());

        thirdLineView = new StyledTextView(MainActivity.getAppContext(), config);
        layoutParams = new FrameLayout.LayoutParams(width * 3 / 4, height * 3 / 16);
        // The third line begins at 13/16 and is 3/16 tall, so the four rows fill the full height:
        // 1/4 + 3/8 + 3/16 + 3/16 = 1.
        layoutParams.setMargins(0, height * 13 / 16, width / 4, height / 10);
        addView(thirdLineView, layoutParams);
    }

    public void updateTextSource() {

        // Three or more labels are capped here. fillAllLines then reads words 0 to 3, so it relies
        // on getWords() holding one more entry than the option count. For example, a count of 5
        // becomes ChoiceOptions(3) and fills all four views.
        if (textCount >= 3) {
            textSource = new ChoiceOptions(3);// Cap the option count at 3 so that all four lines are filled
            fillAllLines();
        } else {
            // Below three labels the count is used as it is, and fillShortText clears the views it
            // has no words for.
            textSource = new ChoiceOptions(textCount);
            fillShortText();
        }
    }

    public void fillShortText() {
        // Each branch reads words 0 to textCount into the views from the top and clears the rest.
        // A count of 1 fills the header and first line and blanks the other two. A negative count
        // matches no branch and leaves every view's text unchanged.
        if (textCount == 2) {
            headerView.setText(textSource.getWords()[0]);//Set Header tileLabel
            firstLineView.setText(textSource.getWords()[1]);
            secondLineView.setText(textSource.getWords()[2]);
            thirdLineView.setText("");
        } else if (textCount == 1) {
            headerView.setText(textSource.getWords()[0]);//Set Header tileLabel
            firstLineView.setText(textSource.getWords()[1]);
            secondLineView.setText("");
            thirdLineView.setText("");
        } else if (textCount == 0) {
            headerView.setText(textSource.getWords()[0]);//Set Header tileLabel
            firstLineView.setText("");
            secondLineView.setText("");
            thirdLineView.setText("");
        }
    }

    public void fillAllLines() {
        if (headerView == null || firstLineView == null || secondLineView == null || thirdLineView == null)
            return;//Dont preform the operation if the UI has not yet been initiated
        headerView.setText(textSource.getWords()[0]);//setHeader tileLabel
        firstLineView.setText(textSource.getWords()[1]);//set first tileLabel
        secondLineView.setText(textSource.getWords()[2]);//Set second tileLabel
        thirdLineView.setText(textSource.getWords()[3]);//Set third tileLabel
    }


}
