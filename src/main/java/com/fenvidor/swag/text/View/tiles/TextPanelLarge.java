/*
 * Builds a tile half the screen width wide and two thirds of it tall: a header that shows a tinted
 * drawable above three text lines. The constructor runs initViews, which creates the header and
 * lines from top to bottom before updateTextSource writes words into the three lines; the header
 * never receives text. Color, opacity and position are forwarded to all four children, and color
 * recolors the header's drawable instead of text. setTitle recounts the labels and refills the
 * lines.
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
import com.fenvidor.swag.text.style.DrawableProvider;
import com.fenvidor.swag.text.words.ChoiceOptions;
import com.fenvidor.swag.text.words.LabelCounter;

public class TextPanelLarge extends OverlayFrameView {

    /**
     * For a 1080 pixel screen width this gives width 540 and height 720, the values used in the
     * examples below.
     */
    public int width = MainActivity.screenWidth/2;
    public int height = MainActivity.screenWidth*2/3;
    public  StyledTextView headerView;
    public  StyledTextView firstLineView;
    public  StyledTextView secondLineView;
    public  StyledTextView thirdLineView;
    public  ChoiceOptions textSource;
    public TextStyle config;
    public FrameLayout.LayoutParams layoutParams;
    public ColorPalette colorProvider = new ColorPalette();
    /**
     * Read when the field initializers run, after super(context) and before initViews, so the
     * first fill follows the activity's current input text.
     */
    int textCount = LabelCounter.count(MainActivity.getInputText());

    public TextPanelLarge(Context context) {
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
    public void setContentOpacity(float opacity){
        super.setContentOpacity(opacity);
        // Returns early while the lines are still null, as they are for any call made before
        // initViews, including one from the superclass constructor. The header is created first,
        // so it is set whenever the lines are.
        if( firstLineView == null || secondLineView == null || thirdLineView == null)return;
        firstLineView.setTextOpacity(opacity);
        secondLineView.setTextOpacity(opacity);
        thirdLineView.setTextOpacity(opacity);
        headerView.setTextOpacity(opacity);
    }

    @Override
    public void setContentColor(int color){
        super.setContentColor(color);
        if( firstLineView == null || secondLineView == null || thirdLineView == null)return;
        firstLineView.setTextColor(color);
        secondLineView.setTextColor(color);
        thirdLineView.setTextColor(color);
        // The header holds a drawable rather than text, so the color recolors that drawable.
        headerView.setDrawableColor(color);
    }

    @Override
    public void setPosition(int x,int y){
        super.setPosition(x,y);
        if( firstLineView == null || secondLineView == null || thirdLineView == null)return;
        firstLineView.setPosition(x,y);
        secondLineView.setPosition(x,y);
        thirdLineView.setPosition(x,y);
        headerView.setPosition(x,y);
    }

    @Override
    public void setTitle(String s){
        super.setTitle(s);
        textSource.setText(s);
        // The count is refreshed before updateTextSource, because both the branch and the new
        // textSource depend on it.
        textCount = LabelCounter.count(s);
        updateTextSource();
    }


    public void createHeader(){
        config = new TextStyle();
        config.setWidth(width);
        config.setHeight(height / 2);
        config.setPaddingRight(10);
        config.setPaddingLeft(10);

        headerView = new StyledTextView(MainActivity.getAppContext(), config);
        // The header shows the panel drawable tinted with the theme color. It has no text of its
        // own, which is why fillAllLines and fillShortText skip it.
        DrawableProvider drawableProvider = new DrawableProvider();
        headerView.setDrawObject(drawableProvider.getPanelDrawable());
        headerView.setDrawableColor(ThemeColors.getColor());
        // This addView overload takes a plain width and height, so the header sits at the top-left
        // with no margins: 540 by 360 in a 720 tall tile.
        addView(headerView, width, height / 2);
    }

    public void createFirstLine(){

        config = new TextStyle();
        config.setWidth(width);
        config.setHeight(height / 4);
        config.setPaddingRight(10);
        config.setPaddingLeft(10);

        firstLineView = new StyledTextView(MainActivity.getAppContext(), config);//First Line
        layoutParams = new FrameLayout.LayoutParams(width, height / 4);
        // A top margin of height / 2 places this line directly under the header: 540 by 180
        // starting at y 360.
        layoutParams.setMargins(0, height / 2, 0, 0);
        addView(firstLineView, layoutParams);
    }

    public void createSecondLine(){

        config = new TextStyle();
        config.setWidth(width);
        config.setHeight(height / 8);
        config.setPaddingBottom(10);
        config.setPaddingTop(10);
        // The second line pads top and bottom and takes palette colors, which the first line does
        // not.
        config.setColors(colorProvider.getColors());
        secondLineView = new StyledTextView(MainActivity.getAppContext(), config);//Second Line
        layoutParams = new FrameLayout.LayoutParams(width, height / 8);
        // Starts at 3/4 of the height, where the first line ends, and takes 1/8 of it: y 540 to
        // 630 in a 720 tall tile.
        layoutParams.setMargins(0, height *3 / 4, 0, 0);
        addView(secondLineView, layoutParams);
    }

    public void createThirdLine(){

        config= new TextStyle();
        config.setWidth(width);
        config.setHeight(height / 8);
        config.setPaddingBottom(10);
        config.setPaddingRight(10);
        config.setPaddingLeft(10);
        config.setColors(colorProvider.getColors());
        thirdLineView = new StyledTextView(MainActivity.getAppContext(), config);//Third Line
        layoutParams = new FrameLayout.LayoutParams(width, height / 8);
        // Starts at 7/8 and is 1/8 tall, so the header and three lines fill the height exactly:
        // 1/2 + 1/4 + 1/8 + 1/8 = 1.
        layoutParams.setMargins(0, height * 7 / 8, 0, 0);
        addView(thirdLineView, layoutParams);
    }

    public void updateTextSource(){
        // Two or more labels are capped at ChoiceOptions(2). fillAllLines then reads words 0 to 2,
        // so it relies on getWords() holding one more entry than the option count. For example, a
        // count of 4 fills all three lines.
        if(textCount>=2){
            textSource = new ChoiceOptions(2);// Cap the option count at 2 so that all three lines are filled
            fillAllLines();
        }else {
            textSource = new ChoiceOptions(textCount);
            fillShortText();
        }
}

    public void fillShortText(){
        // Reads words 0 to textCount into the lines from the top and clears the rest, so a count
        // of 1 fills the first and second lines. Any count other than 0 or 1 leaves the text
        // unchanged.
        if(textCount == 1){
            firstLineView.setText(textSource.getWords()[0]);
            secondLineView.setText(textSource.getWords()[1]);
            thirdLineView.setText("");
        }else if(textCount == 0){
            firstLineView.setText(textSource.getWords()[0]);
            secondLineView.setText("");
            thirdLineView.setText("");
        }
    }

    public void fillAllLines(){
        if( firstLineView == null || thirdLineView == null)return;//Dont preform the operation if the UI has not yet been initiated
        firstLineView.setText(textSource.getWords()[0]);//setFirst Line tileLabel
        secondLineView.setText(textSource.getWords()[1]);//Set second line tileLabel
        thirdLineView.setText(textSource.getWords()[2]);//Set third line tileLabel
    }
}
