/*
 * Builds a square overlay tile, half the screen width on each side, with three stacked text labels
 * over a background drawable tinted in the theme colour. The constructor adds the background, then
 * the labels from top to bottom, then fills them from a ChoiceOptions sized by LabelCounter's
 * count of the activity's input text. setTitle recounts from the new title and refills. Opacity
 * reaches both the labels and the background, colour changes also re-tint the background, and
 * position changes move the frame and the labels.
 */
package com.fenvidor.swag.text.View.tiles;

import android.content.Context;
import android.view.Gravity;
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

public class TripleChoiceView extends OverlayFrameView {

    /**
     * Integer division is used. With a 1080-pixel screen width, width and height are both 540.
     */
    public int width = MainActivity.screenWidth /2;
    public int height  = MainActivity.screenWidth /2;

    public ColorPalette palette;
    public StyledTextView firstLabel;
    public StyledTextView secondLabel;
    public StyledTextView thirdLabel;
    public StyledTextView backgroundView;
    public ChoiceOptions labels;
    /**
     * These shared scratch fields are overwritten by each builder; after construction they hold
     * the bottom label's values.
     */
    public TextStyle style;
    public int backgroundRes;
    /**
     * Decides how many labels get text. It is set from LabelCounter in the constructor and again
     * in setTitle.
     */
    int count;
    public FrameLayout.LayoutParams layoutParams;


    public TripleChoiceView(Context context){
        super(context);

        palette= new ColorPalette();

        this.count = LabelCounter.count(MainActivity.getInputText());

        // The background is added first so it is drawn under the labels; setupViews follows the
        // count assignment because chooseLabels reads count.
        setBaseViewBg(context);
        setupViews();
    }

    public void setupViews(){
        addTopView();
        addMiddleView();
        addBottomView();
        chooseLabels();
    }

    @Override
    public void setContentOpacity(float opacity) {
        super.setContentOpacity(opacity);
        // Neither the labels nor the background are updated until all three labels exist.
        if(firstLabel != null && secondLabel != null && thirdLabel != null) {
            firstLabel.setTextOpacity(opacity);
            secondLabel.setTextOpacity(opacity);
            thirdLabel.setTextOpacity(opacity);
            backgroundView.setTextOpacity(opacity);
        }
    };
    @Override
    public void setContentColor(int color) {
        super.setContentColor(color);
        if(firstLabel != null && secondLabel != null && thirdLabel != null){
            firstLabel.setTextColor(color);
            secondLabel.setTextColor(color);
            thirdLabel.setTextColor(color);
            // Re-tints the resource stored at build time with the new colour. The first tint, in
            // setBaseViewBg, uses the theme colour.
            backgroundView.tintBackground(backgroundRes, color);
        }
    };

    @Override
    public void setPosition(int x, int y) {
        super.setPosition(x, y);
        // Each label receives the frame's x and y; backgroundView is not repositioned here.
        if(firstLabel != null && secondLabel != null && thirdLabel != null) {
            firstLabel.setPosition(x, y);
            secondLabel.setPosition(x, y);
            thirdLabel.setPosition(x, y);
        }
    }

    @Override
    public void setTitle(String title){
        super.setTitle(title);
        // labels is non-null because both branches of chooseLabels assign it during construction;
        // it is then rebuilt from the new count.
        labels.setText(title);
        count = LabelCounter.count(title);
        chooseLabels();
    }

    public void addTopView(){
        style = new TextStyle();
        style.setWidth(width / 2);
        style.setHeight(height / 10);
        style.setPaddingRight(10);
        style.setPaddingLeft(10);
        style.setColors(palette.getColors());
        firstLabel = new StyledTextView(MainActivity.getInstance(), style);
        layoutParams = new FrameLayout.LayoutParams(width / 2, height/10);
        // With 540, this is 270 by 54, centred by a left margin of 135, with its top at 108.
        layoutParams.setMargins(width / 4, height / 5, width / 4, 0);
        addView(firstLabel, layoutParams);
    }

    public void addMiddleView(){
        style = new TextStyle();
        style.setWidth(width * 2 / 3);
        style.setHeight(height / 3);
        style.setPaddingTop(10);
        style.setPaddingBottom(10);
        style.setColors(palette.getColors());
        secondLabel = new StyledTextView(MainActivity.getInstance(), style);
        layoutParams = new FrameLayout.LayoutParams(width * 2 / 3, height / 3);
        // With 540, this is 360 by 180 at left 90 and top 180, so its bottom edge at 360 meets the
        // bottom label's top.
        layoutParams.setMargins(width / 6, height / 3, width / 6, 0);
        addView(secondLabel, layoutParams);
    }

    public void addBottomView(){
        style = new TextStyle();
        style.setWidth(width / 2);
        style.setHeight(height / 10);
        style.setPaddingTop(10);
        style.setPaddingRight(10);
        style.setPaddingLeft(10);
        style.setColors(palette.getColors());
        thirdLabel = new StyledTextView(MainActivity.getInstance(), style);
        layoutParams = new FrameLayout.LayoutParams(width / 2, height/10);
        layoutParams.setMargins(width / 4, height * 2 / 3, width / 4, 0);
        addView(thirdLabel, layoutParams);
    }

    public void chooseLabels(){

        // The argument is capped at 2, and each path reads words 0 through the argument. A count
        // of 2 or more builds ChoiceOptions(2) and fills all three labels.
        if(count >= 2){
            labels = new ChoiceOptions(2);
            fillLabels();

        }else{
            labels = new ChoiceOptions(count);
            fillShortLabels();
        }
    }

    public void fillShortLabels(){
        // A count of 1 fills two labels and a count of 0 fills one. A negative count matches no
        // branch, so the text is left unchanged.
        if(count == 1){
            firstLabel.setText(labels.getWords()[0]);
            secondLabel.setText(labels.getWords()[1]);
            thirdLabel.setText("");
        }else if(count == 0){
            firstLabel.setText(labels.getWords()[0]);
            secondLabel.setText("");
            thirdLabel.setText("");
        }
    }

    public void fillLabels(){
        // This is reached from chooseLabels only when count is 2 or more.
        if(firstLabel != null && thirdLabel != null) {
            firstLabel.setText(labels.getWords()[0]);
            secondLabel.setText(labels.getWords()[1]);
            thirdLabel.setText(labels.getWords()[2]);

        }
    }

    public int getDrawable(){
        DrawableProvider drawableProvider = new DrawableProvider();
        return drawableProvider.getTripleBackground();
    }

    public void setBaseViewBg(Context context){
        style = new TextStyle();
        backgroundView = new StyledTextView(context, style);
        // The resource id is kept in a field so that setContentColor can tint the same drawable
        // again.
        backgroundRes = getDrawable();
        backgroundView.setBackgroundResource(backgroundRes);
        backgroundView.tintBackground(backgroundRes, ThemeColors.getColor());

        // The background spans the full width by height and is centred, while the labels are
        // placed by their margins.
        layoutParams = new FrameLayout.LayoutParams(width,height);
        layoutParams.gravity = Gravity.CENTER;
        addView(backgroundView, layoutParams);
    }

}
