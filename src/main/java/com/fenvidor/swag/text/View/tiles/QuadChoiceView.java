/*
 * Builds a square overlay tile, half the screen width on each side, that shows up to four stacked
 * text labels over a background drawable. The constructor adds the background first, then the four
 * labels from top to bottom, then fills them from a ChoiceOptions sized by LabelCounter's count of
 * the activity's input text. setTitle repeats that count and fill for new text. Opacity, colour
 * and position changes go to the frame first and then to every label.
 */
package com.fenvidor.swag.text.View.tiles;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.fenvidor.swag.text.activity.MainActivity;
import com.fenvidor.swag.text.View.OverlayFrameView;
import com.fenvidor.swag.text.View.StyledTextView;
import com.fenvidor.swag.text.layout.TextStyle;
import com.fenvidor.swag.text.words.ChoiceOptions;
import com.fenvidor.swag.text.words.LabelCounter;
import com.fenvidor.swag.text.style.ColorPalette;
import com.fenvidor.swag.text.style.DrawableProvider;

public class QuadChoiceView extends OverlayFrameView {

    /**
     * Integer division is used. With a 1080-pixel screen width, width and height are both 540, and
     * every label size and margin below is a fraction of these.
     */
    public int width = MainActivity.screenWidth / 2;
    public int height = MainActivity.screenWidth / 2;

    public ColorPalette palette;
    public StyledTextView firstLabel;
    public StyledTextView secondLabel;
    public StyledTextView thirdLabel;
    public StyledTextView fourthLabel;
    /**
     * Decides how many labels get text. It is set from LabelCounter in the constructor and again
     * in setTitle.
     */
    int count;
    public ChoiceOptions labels;
    /**
     * style and layoutParams are scratch fields that setBaseViewBg and each add method overwrite
     * in turn, so after construction they hold the bottom label's values.
     */
    public TextStyle style;
    public int     backgroundRes;
    public StyledTextView backgroundView;
    public FrameLayout.LayoutParams layoutParams;


    public QuadChoiceView(Context context){
        super(context);

        palette = new ColorPalette();
        this.count = LabelCounter.count(MainActivity.getInputText());

        // The background is added before the labels so that, in FrameLayout's drawing order, it
        // lies beneath them.
        setBaseViewBg(context);
        // This runs after count is assigned because chooseLabels reads count.
        setupViews();

    }

    public void setupViews(){

        addTopView();
        addUpperMiddleView();
        addLowerMiddleView();
        addBottomView();
        // Filling comes last because the fill methods call setText on the label fields that the
        // four add calls create.
        chooseLabels();
    }


    @Override
    public void setContentOpacity(float opacity) {
        super.setContentOpacity(opacity);
        // The labels are updated only once all four have been built by setupViews; the call to
        // super happens either way.
        if(firstLabel != null && secondLabel != null && thirdLabel != null && fourthLabel != null) {
            firstLabel.setTextOpacity(opacity);
            secondLabel.setTextOpacity(opacity);
            thirdLabel.setTextOpacity(opacity);
            fourthLabel.setTextOpacity(opacity);
        }
    };
    @Override
    public void setContentColor(int color) {
        super.setContentColor(color);
        if(firstLabel != null && secondLabel != null && thirdLabel != null && fourthLabel != null){
            firstLabel.setTextColor(color);
            secondLabel.setTextColor(color);
            thirdLabel.setTextColor(color);
            fourthLabel.setTextColor(color);
        }
    };
    @Override
    public void setPosition(int x, int y) {
        super.setPosition(x, y);
        if(firstLabel != null && secondLabel != null && thirdLabel != null && fourthLabel != null) {
            // Each label receives the same x and y as the frame; the background view is not moved
            // here.
            firstLabel.setPosition(x, y);
            secondLabel.setPosition(x, y);
            thirdLabel.setPosition(x, y);
            fourthLabel.setPosition(x, y);
        }
    }

    @Override
    public void setTitle(String title){
        super.setTitle(title);
        // labels is non-null here because both branches of chooseLabels assign it during
        // construction. chooseLabels then replaces it with a new ChoiceOptions sized from the new
        // count.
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
        // With width and height of 540, this label is 270 by 54, centred by a left margin of 135,
        // with its top at 108.
        layoutParams.setMargins(width / 4, height / 5, width / 4, 0);
        addView(firstLabel, layoutParams);
    }


    public void addUpperMiddleView(){
        style = new TextStyle();
        style.setWidth(width * 2 / 3);
        style.setHeight(height / 6);
        style.setPaddingTop(10);
        style.setPaddingBottom(10);
        style.setColors(palette.getColors());
        secondLabel = new StyledTextView(MainActivity.getInstance(), style);
        layoutParams = new FrameLayout.LayoutParams(width * 2 / 3, height / 6);
        // With 540, this is 360 by 90 at left 90 and top 180. width * 2 / 3 multiplies before it
        // divides.
        layoutParams.setMargins(width / 6, height / 3,  width / 6, 0);
        addView(secondLabel, layoutParams);
    }

    public void addLowerMiddleView(){
        style = new TextStyle();
        style.setWidth(width / 2);
        style.setHeight(height / 6);
        style.setPaddingTop(10);
        style.setPaddingRight(10);
        style.setPaddingLeft(10);
        style.setColors(palette.getColors());
        thirdLabel = new StyledTextView(MainActivity.getInstance(), style);
        layoutParams = new FrameLayout.LayoutParams(width / 2, height/6);
        // This is 270 by 90 with its top at 270, directly under the upper middle label, which ends
        // at 180 + 90.
        layoutParams.setMargins(width / 4, height / 2, width / 4, 0);
        addView(thirdLabel, layoutParams);
    }

    public void addBottomView(){
        style = new TextStyle();
        style.setWidth(width / 2);
        style.setHeight(height / 10);
        style.setPaddingTop(10);
        style.setPaddingRight(10);
        style.setPaddingLeft(10);
        style.setColors(palette.getColors());
        fourthLabel = new StyledTextView(MainActivity.getInstance(), style);
        layoutParams = new FrameLayout.LayoutParams(width / 2, height/10);
        // This is 270 by 54 with its top at 360, meeting the lower middle label's bottom edge at
        // 270 + 90.
        layoutParams.setMargins(width / 4, height * 2 / 3, width / 4, 0);
        addView(fourthLabel, layoutParams);
    }


    public void chooseLabels(){

        // The ChoiceOptions argument is capped at 3, and each path reads words 0 through that
        // argument. For example, a count of 7 builds ChoiceOptions(3) and fills all four labels.
        if(count >= 3){
            labels = new ChoiceOptions(3);
            fillLabels();
        }else{
            labels = new ChoiceOptions(count);
            fillShortLabels();
        }
    }

    public void fillShortLabels(){

        // A count of 2 fills three labels and blanks the fourth, a count of 1 fills two, and a
        // count of 0 fills one. A negative count matches no branch and leaves every label's text
        // as it was.
        if(count == 2){
            firstLabel.setText(labels.getWords()[0]);
            secondLabel.setText(labels.getWords()[1]);
            thirdLabel.setText(labels.getWords()[2]);
            fourthLabel.setText("");
        }
        else if(count == 1){
            firstLabel.setText(labels.getWords()[0]);
            secondLabel.setText(labels.getWords()[1]);
            thirdLabel.setText("");
            fourthLabel.setText("");
        }
        else if(count == 0){
            firstLabel.setText(labels.getWords()[0]);
            secondLabel.setText("");
            thirdLabel.setText("");
            fourthLabel.setText("");
        }
    }

    public int getDrawable(){
        // A new provider is built on each call. The returned int is passed to
        // setBackgroundResource as a drawable resource id.
        DrawableProvider drawableProvider = new DrawableProvider();
        return drawableProvider.getQuadBackground();
    }

    public void fillLabels(){

        // This is reached from chooseLabels only when count is 3 or more, so labels holds a
        // ChoiceOptions(3).
        if(firstLabel != null && thirdLabel != null) {
            firstLabel.setText(labels.getWords()[0]);
            secondLabel.setText(labels.getWords()[1]);
            thirdLabel.setText(labels.getWords()[2]);
            fourthLabel.setText(labels.getWords()[3]);
        }
    }

    public void setBaseViewBg(Context context){
        // The background view gets a blank TextStyle and is sized to the full width by height,
        // centred in the frame.
        style = new TextStyle();
        backgroundView = new StyledTextView(context, style);
        backgroundRes = getDrawable();
        backgroundView.setBackgroundResource(backgroundRes);

        layoutParams = new FrameLayout.LayoutParams(width,height);
        layoutParams.gravity = Gravity.CENTER;
        addView(backgroundView, layoutParams);
    }

}
