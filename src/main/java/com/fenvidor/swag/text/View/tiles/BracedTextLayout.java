/*
 * Builds a tile of nine stacked StyledTextViews inside an OverlayFrameView: three drawable bars,
 * four text rows filled from a ChoiceOptions word set, and a row holding literal braces around a
 * center view. The constructor runs each setup method from top to bottom. Each one places its view
 * with FrameLayout margins measured from the tile's top edge, and loadWords then fills the rows.
 * Opacity, color and position calls from the base class are forwarded to the children once they
 * exist, and setTitle recounts the labels in a new title and refills the rows.
 */
package com.fenvidor.swag.text.View.tiles;

import android.content.Context;
import android.widget.FrameLayout;

import com.fenvidor.swag.text.activity.MainActivity;
import com.fenvidor.swag.text.View.OverlayFrameView;
import com.fenvidor.swag.text.View.StyledTextView;
import com.fenvidor.swag.text.dialog.ThemeColors;
import com.fenvidor.swag.text.layout.TextStyle;
import com.fenvidor.swag.text.words.ChoiceOptions;
import com.fenvidor.swag.text.words.LabelCounter;
import com.fenvidor.swag.text.style.ColorPalette;
import com.fenvidor.swag.text.style.DrawableProvider;

/**
 * Tile with text rows between drawable bars and a line wrapped in curly braces.
 */

public class BracedTextLayout extends OverlayFrameView {
    public StyledTextView firstView, secondView, thirdView, openBraceView, centerView, closeBraceView;
    public StyledTextView fifthView, sixthView, lastView;
    /**
     * firstSpec, secondSpec and lastSpec style the three bars, with secondSpec belonging to
     * thirdView. bracedSpec is rebuilt by each text-row setup method, so after construction it
     * holds only the sixth row's style.
     */
    public TextStyle firstSpec, secondSpec, bracedSpec, lastSpec;
    public FrameLayout.LayoutParams layoutParams;
    public ColorPalette styleHelper = new ColorPalette();
    public ChoiceOptions words;
    /**
     * Tile size is taken from the screen width when the instance is created: with a 1080 px
     * screen, width is 540 and height 720, and every margin below is a fraction of these.
     */
    public int width = MainActivity.screenWidth / 2;
    public int height = MainActivity.screenWidth * 2 / 3;
    public int firstDrawable, secondDrawable, lastDrawable;
    /**
     * Field initializers run after super(context) returns but before setupViews, so the first
     * loadWords sees the label count of the activity's current input text.
     */
    int count = LabelCounter.count(MainActivity.getInputText());

    public BracedTextLayout(Context context) {
        super(context);
        setupViews();
    }

    /**
     * FrameLayout draws later children on top of earlier ones, so this call order sets the
     * stacking. loadWords must come last because it writes into the text views created here.
     */
    public void setupViews(){
        setupFirstView();
        setupSecondView();
        setupThirdView();
        setupOpenBrace();
        setupCenterView();
        setupCloseBrace();
        setupFifthView();
        setupSixthView();
        setupLastView();
        loadWords();
    }

    /**
     * setAlpha is the View-level alpha, so the bar drawables fade together with the text. The null
     * check skips the forwarding if this runs before setupViews has created the children.
     */
    @Override
    public void setContentOpacity(float alpha) {
        super.setContentOpacity(alpha);
        if (firstView != null && secondView != null && thirdView != null && openBraceView != null && centerView != null && closeBraceView != null && fifthView != null && sixthView != null && lastView != null) {
            firstView.setAlpha(alpha);
            secondView.setAlpha(alpha);
            thirdView.setAlpha(alpha);
            openBraceView.setAlpha(alpha);
            centerView.setAlpha(alpha);
            closeBraceView.setAlpha(alpha);
            fifthView.setAlpha(alpha);
            sixthView.setAlpha(alpha);
            lastView.setAlpha(alpha);
        }
    }

    /**
     * The three bars take the color as a tint over their stored drawable resource, while the text
     * rows and braces take it as text color.
     */
    @Override
    public void setContentColor(int color) {
        super.setContentColor(color);
        if (firstView != null && secondView != null && thirdView != null && openBraceView != null && centerView != null && closeBraceView != null && fifthView != null && sixthView != null && lastView != null) {
            firstView.tintBackground(firstDrawable, color);
            secondView.setTextColor(color);
            thirdView.tintBackground(secondDrawable, color);
            openBraceView.setTextColor(color);
            centerView.setTextColor(color);
            closeBraceView.setTextColor(color);
            fifthView.setTextColor(color);
            sixthView.setTextColor(color);
            lastView.tintBackground(lastDrawable, color);
        }
    }

    @Override
    public void setPosition(int x, int y) {
        super.setPosition(x, y);
        if (firstView != null && secondView != null && thirdView != null && openBraceView != null) {
            firstView.setPosition(x, y);
            secondView.setPosition(x, y);
            thirdView.setPosition(x, y);
            openBraceView.setPosition(x, y);
            centerView.setPosition(x, y);
            closeBraceView.setPosition(x, y);
            fifthView.setPosition(x, y);
            sixthView.setPosition(x, y);
            lastView.setPosition(x, y);
        }
    }

    /**
     * The label count is recomputed from the new title before loadWords, so the branch taken
     * follows the title rather than the text read at construction.
     */
    @Override
    public void setTitle(String title) {
        super.setTitle(title);
        words.setText(title);
        count = LabelCounter.count(title);
        loadWords();
    }

    public void setupFirstView(){
        firstSpec = new TextStyle();
        firstSpec.setWidth(width);
        firstSpec.setHeight(height / 20);
        firstView = new StyledTextView(MainActivity.getAppContext(), firstSpec);
        // Each bar keeps its own resource id so setContentColor can tint the same drawable later.
        firstDrawable = getDrawable();
        firstView.setBackgroundResource(firstDrawable);
        firstView.tintBackground(firstDrawable, ThemeColors.getColor());
        // Full width, 1/20 of the height, pinned at the top: 540 × 36 px on a 1080 px screen.
        layoutParams = new FrameLayout.LayoutParams(width, height / 20);
        layoutParams.setMargins(0, 0, 0, 0);
        addView(firstView, layoutParams);
    }

    public void setupSecondView(){
        bracedSpec = new TextStyle();
        bracedSpec.setWidth(width);
        bracedSpec.setHeight(height / 3);
        bracedSpec.setPaddingBottom(10);
        bracedSpec.setPaddingRight(10);
        bracedSpec.setPaddingLeft(10);
        bracedSpec.setColors(styleHelper.getColors());
        secondView = new StyledTextView(MainActivity.getAppContext(), bracedSpec);
        layoutParams = new FrameLayout.LayoutParams(width, height / 3);
        layoutParams.setMargins(0, height / 20, 0, 0);
        addView(secondView, layoutParams);
    }

    public void setupThirdView(){
        secondSpec = new TextStyle();
        secondSpec.setWidth(width * 2 / 3);
        secondSpec.setHeight(height / 20);
        thirdView = new StyledTextView(MainActivity.getAppContext(), secondSpec);
        secondDrawable = getDrawable();
        thirdView.setBackgroundResource(secondDrawable);
        thirdView.tintBackground(secondDrawable, ThemeColors.getColor());
        layoutParams = new FrameLayout.LayoutParams(width * 2 / 3, height / 20);
        // Two thirds wide and centered by equal side margins of width/6. The top margin height/3 +
        // height/20 puts it just below the second view, at 276 for a 720 px tile.
        layoutParams.setMargins(width / 6, height / 3 + height / 20, width / 6, 0);
        addView(thirdView, layoutParams);
    }

    public void setupOpenBrace(){
        bracedSpec = new TextStyle();
        bracedSpec.setWidth(width / 2);
        bracedSpec.setHeight(height / 8);
        bracedSpec.setPaddingBottom(10);
        bracedSpec.setPaddingRight(10);
        bracedSpec.setPaddingLeft(10);
        openBraceView = new StyledTextView(MainActivity.getAppContext(), bracedSpec);
        openBraceView.setText("{");
        // The brace row splits the width into fifths: the open brace takes the left fifth (108 of
        // 540 px), the center view the middle three fifths starting at 108, and the close brace
        // the last fifth starting at 432. All three share the top margin height/3 + height/10,
        // which is 312 for a 720 px tile, exactly where the middle bar ends.
        layoutParams = new FrameLayout.LayoutParams(width / 5, height / 8);
        layoutParams.setMargins(0, height / 3 + height / 10, width * 4 / 5, 0);
        addView(openBraceView, layoutParams);
    }

    public void setupCenterView(){
        bracedSpec = new TextStyle();
        bracedSpec.setWidth(width * 3 / 5);
        bracedSpec.setHeight(height / 8);
        bracedSpec.setPaddingBottom(10);
        bracedSpec.setPaddingRight(10);
        bracedSpec.setPaddingLeft(10);
        bracedSpec.setColors(styleHelper.getColors());
        centerView = new StyledTextView(MainActivity.getAppContext(), bracedSpec);
        layoutParams = new FrameLayout.LayoutParams(width * 3 / 5, height / 8);
        layoutParams.setMargins(width / 5, height / 3 + height / 10, width / 5, 0);
        addView(centerView, layoutParams);
    }

    public void setupCloseBrace(){
        bracedSpec = new TextStyle();
        bracedSpec.setWidth(width / 2);
        bracedSpec.setHeight(height / 8);
        bracedSpec.setPaddingBottom(10);
        bracedSpec.setPaddingRight(10);
        bracedSpec.setPaddingLeft(10);
        closeBraceView = new StyledTextView(MainActivity.getAppContext(), bracedSpec);
        closeBraceView.setText("}");
        layoutParams = new FrameLayout.LayoutParams(width / 5, height / 8);
        layoutParams.setMargins(width * 4 / 5, height / 3 + height / 10, 0, 0);
        addView(closeBraceView, layoutParams);
    }

    public void setupFifthView(){
        bracedSpec = new TextStyle();
        bracedSpec.setWidth(width);
        bracedSpec.setHeight(height / 4);
        bracedSpec.setPaddingBottom(10);
        bracedSpec.setPaddingRight(10);
        bracedSpec.setPaddingLeft(10);
        bracedSpec.setColors(styleHelper.getColors());
        fifthView = new StyledTextView(MainActivity.getAppContext(), bracedSpec);
        layoutParams = new FrameLayout.LayoutParams(width, height / 4);
        // Top margin is the brace row's top plus its height/8: 312 + 90 = 402 for a 720 px tile.
        layoutParams.setMargins(0, height / 8 + height / 3 + height / 10, 0, 0);
        addView(fifthView, layoutParams);
    }

    public void setupSixthView(){
        bracedSpec = new TextStyle();
        bracedSpec.setWidth(width);
        bracedSpec.setHeight(height / 8);
        bracedSpec.setPaddingBottom(10);
        bracedSpec.setPaddingRight(10);
        bracedSpec.setPaddingLeft(10);
        bracedSpec.setColors(styleHelper.getColors());
        sixthView = new StyledTextView(MainActivity.getAppContext(), bracedSpec);
        layoutParams = new FrameLayout.LayoutParams(width, height / 8);
        // Adds the fifth row's height/4: 402 + 180 = 582, so this row ends at 672.
        layoutParams.setMargins(0, height / 8 + height / 3 + height / 10 + height / 4, 0, 0);
        addView(sixthView, layoutParams);
    }

    public void setupLastView(){
        lastSpec = new TextStyle();
        lastSpec.setWidth(width);
        lastSpec.setHeight(height / 20);
        lastSpec.setColor(ThemeColors.getColor());
        lastView = new StyledTextView(MainActivity.getAppContext(), lastSpec);
        lastDrawable = getDrawable();
        lastView.setBackgroundResource(lastDrawable);
        lastView.tintBackground(lastDrawable, ThemeColors.getColor());
        layoutParams = new FrameLayout.LayoutParams(width, height / 20);
        // height/2 + height/3 + height/10 equals the sixth row's end in exact arithmetic, since
        // h/8 + h/4 + h/8 = h/2. With a 720 px tile both come to 672 and the bar ends at 708, but
        // integer division can put them a pixel apart for other sizes.
        layoutParams.setMargins(0, height / 2 + height / 3 + height / 10, 0, 0);
        addView(lastView, layoutParams);
    }

    /**
     * At three or more labels the word set is capped at ChoiceOptions(3) and all four text rows
     * are filled. Below that, ChoiceOptions gets the count itself, and the partial branch decides
     * which rows stay blank: a count of 5 takes the first branch, a count of 1 the second.
     */
    public void loadWords() {
        if (count >= 3) {
            words = new ChoiceOptions(3);
            applyAllWords();
        } else {
            words = new ChoiceOptions(count);
            applyPartialWords();
        }
    }

    /**
     * Each step down in count blanks one more row from the bottom: 2 clears only sixthView, 1 also
     * fifthView, and 0 also centerView. In each of these branches secondView gets the first word
     * and the last bar's background is set to 0. A count below zero matches no branch and leaves
     * the texts as they were.
     */
    public void applyPartialWords() {
        if (count == 2) {
            secondView.setText(words.getWords()[0]);
            centerView.setText(words.getWords()[1]);
            fifthView.setText(words.getWords()[2]);
            sixthView.setText("");
            lastView.setBackGroundColor(0);
        } else if (count == 1) {
            secondView.setText(words.getWords()[0]);
            centerView.setText(words.getWords()[1]);
            fifthView.setText("");
            sixthView.setText("");
            lastView.setBackGroundColor(0);
        } else if (count == 0) {
            secondView.setText(words.getWords()[0]);
            centerView.setText("");
            fifthView.setText("");
            sixthView.setText("");
            lastView.setBackGroundColor(0);
        }
    }

    public void applyAllWords(){
        if(secondView != null && centerView != null && fifthView != null && sixthView != null) {
            secondView.setText(words.getWords()[0]);
            centerView.setText(words.getWords()[1]);
            fifthView.setText(words.getWords()[2]);
            sixthView.setText(words.getWords()[3]);
        }
    }

    public int getDrawable(){
        return (new DrawableProvider()).getBracedBar();
    }
}
