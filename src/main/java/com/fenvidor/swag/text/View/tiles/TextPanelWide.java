/*
 * Builds a tile half the screen width wide and seven tenths of it tall: a border image drawn
 * behind seven centred text rows of varying widths. The constructor adds the border view first.
 * initViews then creates the rows from top to bottom, and updateTextSource fills them with one
 * word per row, clearing the rows that get no word. Opacity, color and position changes go to
 * every row; opacity and color also reach the border, where color re-tints the border image.
 * setTitle recounts the labels and refills the rows.
 */
package com.fenvidor.swag.text.View.tiles;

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

public class TextPanelWide extends OverlayFrameView {

    /**
     * Every row's size and margins are fractions of these two values, counted in 243rds. For a
     * 1080 pixel screen width, width is 540 and height is 756.
     */
    public int width = MainActivity.screenWidth/2;
    public int height = MainActivity.screenWidth*7/10;
    public  StyledTextView headerView;
    public  StyledTextView lineTwo;
    public  StyledTextView lineThree;
    public  StyledTextView lineFour;
    public  StyledTextView lineFive;
    public  StyledTextView lineSix;
    public  StyledTextView lineSeven;
    public  ChoiceOptions textSource;
    /**
     * backgroundView is created in setBaseViewBg before initViews runs. It therefore already
     * exists whenever the rows do, and the guards below need not check it.
     */
    public StyledTextView backgroundView;
    public TextStyle config;
    public FrameLayout.LayoutParams layoutParams;

    public ColorPalette colorProvider = new ColorPalette();
    /**
     * Evaluated after super(context) returns and before the constructor body, so the first fill
     * follows the activity's current input text.
     */
    int textCount = LabelCounter.count(MainActivity.getInputText());

    public TextPanelWide(Context context) {
        super(context);
        // The border view is added before any row. A FrameLayout draws its children in the order
        // they were added, so the border lies under the text.
        setBaseViewBg(context);
        initViews();
    }

    public void initViews() {
        createHeader();
        createLineTwo();
        createLineThree();
        createLineFour();
        createLineFive();
        createLineSix();
        createLineSeven();
        updateTextSource();
    }

    @Override
    public void setContentOpacity(float opacity){
        super.setContentOpacity(opacity);
        // Returns early while the rows are null, as they are for any call made before initViews,
        // including one from the superclass constructor.
        if( headerView == null || lineTwo == null || lineThree == null || lineFour == null || lineFive == null || lineSix == null || lineSeven == null) return;
        // Here opacity sets the whole view's alpha, border included, rather than only the text
        // opacity.
        headerView.setAlpha(opacity);
        lineTwo.setAlpha(opacity);
        lineThree.setAlpha(opacity);
        lineFour.setAlpha(opacity);
        lineFive.setAlpha(opacity);
        lineSix.setAlpha(opacity);
        lineSeven.setAlpha(opacity);
        backgroundView.setAlpha(opacity);
    }

    @Override
    public void setContentColor(int color){
        super.setContentColor(color);

        if( headerView == null || lineTwo == null || lineThree == null || lineFour == null || lineFive == null || lineSix == null || lineSeven == null) return;

        headerView.setTextColor(color);
        lineTwo.setTextColor(color);
        lineThree.setTextColor(color);
        lineFour.setTextColor(color);
        lineFive.setTextColor(color);
        lineSix.setTextColor(color);
        lineSeven.setTextColor(color);
        // The same color that recolors the text re-tints the border image.
        backgroundView.tintBackground(R.mipmap.border, color);
    }

    @Override
    public void setPosition(int x,int y){
        super.setPosition(x,y);
        if( headerView == null || lineTwo == null || lineThree == null || lineFour == null || lineFive == null || lineSix == null || lineSeven == null) return;

        headerView.setPosition(x,y);
        lineTwo.setPosition(x,y);
        lineThree.setPosition(x,y);
        lineFour.setPosition(x,y);
        lineFive.setPosition(x,y);
        lineSix.setPosition(x,y);
        lineSeven.setPosition(x,y);
    }
    @Override
    public void setTitle(String s){
        super.setTitle(s);
        textSource.setText(s);
        // The count must be refreshed before updateTextSource, which picks its branch and builds
        // the new textSource from it.
        textCount = LabelCounter.count(s);
        updateTextSource();
    }

    public void createHeader(){
        config = new TextStyle();
        // Rows are laid out in 243rds of the tile, with integer division rounding down. For a 540
        // by 756 tile the header is 540 * 136 / 243 = 302 wide and 756 * 34 / 243 = 105 tall.
        config.setWidth(width * 136/243);
        config.setHeight(height * 34/243);
        config.setPaddingTop(10);
        config.setPaddingBottom(10);
        config.setPaddingRight(10);
        config.setPaddingLeft(10);
        config.setColors(colorProvider.getColors());

        headerView = new StyledTextView(MainActivity.getAppContext(), config);
        layoutParams = new FrameLayout.LayoutParams(width * 136/243, height * 34/243);
        // Equal left and right margins centre each row: 53 + 136 + 53 covers 242 of the 243 parts.
        // Top margins step by 34 parts, the height of one row, starting at 10.
        layoutParams.setMargins(width * 53/243, height * 10/243, width * 53/243, 0);
        addView(headerView, layoutParams);
    }

    public void createLineTwo(){
        config = new TextStyle();
        config.setWidth(width * 155/243);
        config.setHeight(height * 34/243);
        config.setPaddingBottom(10);
        config.setPaddingRight(10);
        config.setPaddingLeft(10);
        config.setColors(colorProvider.getColors());

        lineTwo = new StyledTextView(MainActivity.getAppContext(), config);
        layoutParams = new FrameLayout.LayoutParams(width * 155/243, height * 34/243);
        // Starts at 44 parts (10 + 34), directly under the header. The sum 44 + 155 + 44 = 243
        // centres it across the full width.
        layoutParams.setMargins(width * 44/243, height * 44/243, width * 44/243, 0);
        addView(lineTwo, layoutParams);
    }

    public void createLineThree(){
        config = new TextStyle();
        config.setWidth(width * 97/243);
        config.setHeight(height * 34/243);
        config.setPaddingBottom(10);
        config.setPaddingRight(10);
        config.setPaddingLeft(10);
        config.setColors(colorProvider.getColors());

        lineThree = new StyledTextView(MainActivity.getAppContext(), config);
        layoutParams = new FrameLayout.LayoutParams(width * 97/243, height * 34/243);
        // The narrowest full-height row, 97 parts wide with 73 on each side, starting at 78 = 44 +
        // 34.
        layoutParams.setMargins(width * 73/243, height * 78/243, width * 73/243, 0);
        addView(lineThree, layoutParams);
    }

    public void createLineFour(){
        config = new TextStyle();
        config.setWidth(width * 215/243);
        config.setHeight(height * 34/243);
        config.setPaddingBottom(10);
        config.setPaddingRight(10);
        config.setPaddingLeft(10);
        config.setColors(colorProvider.getColors());

        lineFour = new StyledTextView(MainActivity.getAppContext(), config);
        layoutParams = new FrameLayout.LayoutParams(width * 215/243, height * 34/243);
        // The widest row, 215 of 243 parts with 14 on each side, starting at 112 = 78 + 34.
        layoutParams.setMargins(width * 14/243, height * 112/243, width * 14/243, 0);
        addView(lineFour, layoutParams);
    }

    public void createLineFive(){
        config = new TextStyle();
        config.setWidth(width * 205/243);
        config.setHeight(height * 34/243);
        config.setPaddingBottom(10);
        config.setPaddingRight(10);
        config.setPaddingLeft(10);
        config.setColors(colorProvider.getColors());

        lineFive = new StyledTextView(MainActivity.getAppContext(), config);
        layoutParams = new FrameLayout.LayoutParams(width * 205/243, height * 34/243);
        layoutParams.setMargins(width * 19/243, height * 146/243, width * 19/243, 0);
        addView(lineFive, layoutParams);
    }

    public void createLineSix() {
        config = new TextStyle();
        config.setWidth(width * 169/243);
        config.setHeight(height * 34/243);
        config.setPaddingBottom(10);
        config.setPaddingRight(10);
        config.setPaddingLeft(10);
        config.setColors(colorProvider.getColors());

        lineSix = new StyledTextView(MainActivity.getAppContext(), config);
        layoutParams = new FrameLayout.LayoutParams(width * 169/243, height * 34/243);
        layoutParams.setMargins(width * 37/243, height * 180/243, width * 37/243, 0);
        addView(lineSix, layoutParams);
    }

    public void createLineSeven(){
        config = new TextStyle();
        config.setWidth(width * 100/243);
        // The last row is shorter, 20 parts, and starts at 214 = 180 + 34. It ends at 234 of the
        // 243 parts, leaving a small gap at the bottom.
        config.setHeight(height * 20/243);
        config.setPaddingBottom(10);
        config.setPaddingRight(10);
        config.setPaddingLeft(10);
        config.setColors(colorProvider.getColors());

        lineSeven = new StyledTextView(MainActivity.getAppContext(), config);
        layoutParams = new FrameLayout.LayoutParams(width * 100/243, height * 20/243);
        layoutParams.setMargins(width * 71/243, height * 214/243, width * 71/243, 0);
        addView(lineSeven, layoutParams);
    }


    public void updateTextSource() {

        // Six or more labels are capped at ChoiceOptions(6). fillAllLines then reads words 0 to 6,
        // so it relies on getWords() holding one more entry than the option count. For example, a
        // count of 9 fills all seven rows.
        if(textCount >=6){
            textSource = new ChoiceOptions(6);// Cap the option count at 6 so that all seven lines are filled

            fillAllLines();

        }else {
            // Below six labels the count is used as it is, and fillShortText writes only as many
            // rows as it has words for.
            textSource = new ChoiceOptions(textCount);

            fillShortText();
        }
    }

    public void fillShortText(){
        // Each branch reads words 0 to textCount into the rows from the top and clears the rest. A
        // count of 3 fills the header through lineFour and blanks lineFive to lineSeven. A
        // negative count matches no branch and leaves the text unchanged.
        if(textCount == 5){
            headerView.setText(textSource.getWords()[0]);//Set Header tileLabel
            lineTwo.setText(textSource.getWords()[1]);
            lineThree.setText(textSource.getWords()[2]);
            lineFour.setText(textSource.getWords()[3]);
            lineFive.setText(textSource.getWords()[4]);
            lineSix.setText(textSource.getWords()[5]);
            lineSeven.setText("");
        }else if(textCount == 4){
            headerView.setText(textSource.getWords()[0]);//Set Header tileLabel
            lineTwo.setText(textSource.getWords()[1]);
            lineThree.setText(textSource.getWords()[2]);
            lineFour.setText(textSource.getWords()[3]);
            lineFive.setText(textSource.getWords()[4]);
            lineSix.setText("");
            lineSeven.setText("");
        }else if(textCount == 3){
            headerView.setText(textSource.getWords()[0]);//Set Header tileLabel
            lineTwo.setText(textSource.getWords()[1]);
            lineThree.setText(textSource.getWords()[2]);
            lineFour.setText(textSource.getWords()[3]);
            lineFive.setText("");
            lineSix.setText("");
            lineSeven.setText("");
        }else if(textCount == 2){
            headerView.setText(textSource.getWords()[0]);//Set Header tileLabel
            lineTwo.setText(textSource.getWords()[1]);
            lineThree.setText(textSource.getWords()[2]);
            lineFour.setText("");
            lineFive.setText("");
            lineSix.setText("");
            lineSeven.setText("");
        }else if(textCount == 1){
            headerView.setText(textSource.getWords()[0]);//Set Header tileLabel
            lineTwo.setText(textSource.getWords()[1]);
            lineThree.setText("");
            lineFour.setText("");
            lineFive.setText("");
            lineSix.setText("");
            lineSeven.setText("");
        }else if(textCount == 0){
            headerView.setText(textSource.getWords()[0]);//Set Header tileLabel
            lineTwo.setText("");
            lineThree.setText("");
            lineFour.setText("");
            lineFive.setText("");
            lineSix.setText("");
            lineSeven.setText("");
        }
    }

    public void fillAllLines(){
        if( headerView == null || lineTwo == null || lineThree == null || lineFour == null || lineFive == null) return;//Dont preform the operation if the UI has not yet been initiated
        headerView.setText(textSource.getWords()[0]);//set Header tileLabel
        lineTwo.setText(textSource.getWords()[1]);//set second tileLabel
        lineThree.setText(textSource.getWords()[2]);//set third tileLabel
        lineFour.setText(textSource.getWords()[3]);//set fourth tileLabel
        lineFive.setText(textSource.getWords()[4]);//set fifth tileLabel
        lineSix.setText(textSource.getWords()[5]);//set sixth tileLabel
        lineSeven.setText(textSource.getWords()[6]);//set seventh tileLabel
    }

    public void setBaseViewBg(Context context){
        // Reassigns the shared config with an empty style; the createHeader call that follows
        // replaces it with its own.
        config= new TextStyle();
        backgroundView = new StyledTextView(context,config);
        backgroundView.setBackgroundResource(R.mipmap.border);
        // Starts in the theme color; setContentColor() re-tints it afterwards.
        backgroundView.tintBackground(R.mipmap.border,ThemeColors.getColor());

        // The border covers the whole tile, width by height, and is centred by gravity rather than
        // by margins.
        layoutParams = new FrameLayout.LayoutParams(width, height);
        layoutParams.gravity = Gravity.CENTER;
        addView(backgroundView,layoutParams);
        }
    }
