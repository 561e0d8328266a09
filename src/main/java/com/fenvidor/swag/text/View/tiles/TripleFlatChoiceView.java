/*
 * Builds a square overlay tile, half the screen width on each side, split into three full-width
 * text bands of equal height, with no background view. The constructor builds the bands from top
 * to bottom, then fills them from a ChoiceOptions sized by LabelCounter's count of the activity's
 * input text. setTitle recounts from the new title and refills. Opacity, colour and position
 * changes go to the frame first and then to each band.
 */
package com.fenvidor.swag.text.View.tiles;

import android.content.Context;
import android.widget.FrameLayout;

import com.fenvidor.swag.text.activity.MainActivity;
import com.fenvidor.swag.text.View.OverlayFrameView;
import com.fenvidor.swag.text.View.StyledTextView;
import com.fenvidor.swag.text.layout.TextStyle;
import com.fenvidor.swag.text.words.ChoiceOptions;
import com.fenvidor.swag.text.words.LabelCounter;
import com.fenvidor.swag.text.style.ColorPalette;

public class TripleFlatChoiceView extends OverlayFrameView {

    /**
     * Integer division is used. With a 1080-pixel screen width, width and height are both 540, so
     * each band is 540 by 180.
     */
    public int width = MainActivity.screenWidth /2;
    public int height  = MainActivity.screenWidth /2;

    public ColorPalette palette;
    public StyledTextView firstLabel;
    public StyledTextView secondLabel;
    public StyledTextView thirdLabel;
    public ChoiceOptions labels;
    /**
     * Each band keeps its own TextStyle, while the shared layoutParams ends up holding the bottom
     * band's values.
     */
    public TextStyle bottomStyle;
    public TextStyle middleStyle;
    public TextStyle topStyle;
    public FrameLayout.LayoutParams layoutParams;
    /**
     * Decides how many bands get text; setTitle resets it.
     */
    int count;


    public TripleFlatChoiceView(Context context){
        super(context);
        palette = new ColorPalette();
        this.count = LabelCounter.count(MainActivity.getInputText());

        // count is assigned first because chooseLabels, called at the end of setupViews, reads it.
        setupViews();
    }

    public void  setupViews(){

        addTopView();
        addMiddleView();
        addBottomView();
        chooseLabels();
    }
    @Override
    public void setContentOpacity(float opacity) {
        super.setContentOpacity(opacity);
        // The bands are updated only after setupViews has built all three.
        if(firstLabel != null && secondLabel != null && thirdLabel != null) {
            firstLabel.setTextOpacity(opacity);
            secondLabel.setTextOpacity(opacity);
            thirdLabel.setTextOpacity(opacity);
        }
    };
    @Override
    public void setContentColor(int color) {
        super.setContentColor(color);
        if(firstLabel != null && secondLabel != null && thirdLabel != null){
            firstLabel.setTextColor(color);
            secondLabel.setTextColor(color);
            thirdLabel.setTextColor(color);
        }
    };
    @Override
    public void setPosition(int x, int y) {
        super.setPosition(x, y);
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
        topStyle = new TextStyle();
        topStyle.setWidth(width);
        topStyle.setHeight(height / 3);
        topStyle.setPaddingRight(10);
        topStyle.setPaddingLeft(10);
        topStyle.setColors(palette.getColors());
        firstLabel = new StyledTextView(MainActivity.getInstance(), topStyle);
        // addView with a width and height sets no margins, so this band sits at the top edge,
        // spanning 0 to 180 when the height is 540.
        addView(firstLabel, width, height / 3);
    }

    public void addMiddleView(){
        middleStyle = new TextStyle();
        middleStyle.setWidth(width);
        middleStyle.setHeight(height / 3);
        middleStyle.setPaddingTop(10);
        middleStyle.setPaddingBottom(10);
        middleStyle.setColors(palette.getColors());
        secondLabel = new StyledTextView(MainActivity.getInstance(), middleStyle);
        layoutParams = new FrameLayout.LayoutParams(width, height / 3);
        // A top margin of height / 3 places this band directly under the top one, from 180 to 360
        // when the height is 540.
        layoutParams.setMargins(0, height / 3, 0, 0);
        addView(secondLabel, layoutParams);
    }

    public void addBottomView(){
        bottomStyle = new TextStyle();
        bottomStyle.setWidth(width);
        bottomStyle.setHeight(height / 3);
        bottomStyle.setPaddingTop(10);
        bottomStyle.setPaddingRight(10);
        bottomStyle.setPaddingLeft(10);
        bottomStyle.setColors(palette.getColors());
        thirdLabel = new StyledTextView(MainActivity.getInstance(), bottomStyle);
        layoutParams = new FrameLayout.LayoutParams(width, height / 3);
        // height * 2 / 3 multiplies first, so 540 gives 360, and the band runs to 540, the tile's
        // bottom.
        layoutParams.setMargins(0, height * 2 / 3, 0, 0);
        addView(thirdLabel, layoutParams);
    }

    public void chooseLabels(){
        // The argument is capped at 2, and each path reads words 0 through it. A count of 2 or
        // more builds ChoiceOptions(2) and fills all three bands.
        if(count >= 2){
            labels = new ChoiceOptions(2);
            fillLabels();
        }else{
            labels = new ChoiceOptions(count);
            fillShortLabels();
        }
    }

    public void fillShortLabels(){
        // A count of 1 fills two bands and a count of 0 fills one. A negative count matches no
        // branch, so the text stays as it was.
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

}
