/*
 * Builds an overlay of five stacked, individually tilted text rows and fills them with choice
 * words. Sizes come from the screen width read when the view is constructed, and the starting
 * choice count comes from counting labels in the app's input text. The constructor lays out the
 * rows and then calls loadOptions, which makes a ChoiceOptions for the count and hands off to
 * fillAll or fillPartial to set each row's text. setTitle repeats that count-and-fill cycle for
 * new text, while the opacity, colour and position overrides pass their value on to the rows once
 * they exist.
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

public class FiveChoiceView extends OverlayFrameView {

	/**
	 * Shared scratch field: each addRow method replaces it with a fresh TextStyle, so after
	 * buildLayout it holds only row5's style.
	 */
	public TextStyle style;
	public StyledTextView row1,row2,row3,row4,row5;
	/**
	 * Both sizes are read once from the static screen width during construction; a 1080 px screen
	 * gives halfWidth 540 and height 720, the figures used in the notes below.
	 */
	public int halfWidth = MainActivity.screenWidth / 2;
	public int height = (MainActivity.screenWidth * 2) / 3;
	public ColorPalette palette = new ColorPalette ();
	public ChoiceOptions options;
	/**
	 * Reused by rows two to five, each of which builds new params before adding its row, so no two
	 * rows share margins.
	 */
	public FrameLayout.LayoutParams params;
	/**
	 * Field initialisers run before the constructor body, so the loadOptions call at the end of
	 * buildLayout already sees this count.
	 */
	int choiceCount = LabelCounter.count(MainActivity.getInputText());
	public FiveChoiceView(Context context) {
		super(context);
		buildLayout();
	}
	
	public void buildLayout(){
		addRowOne();
		addRowTwo();
		addRowThree();
		addRowFour();
		addRowFive();
		// Must come after the addRow calls, because fillPartial sets text on the rows without
		// checking them for null.
		loadOptions();

	}
	@Override
	public void setContentOpacity(float opacity){
		super.setContentOpacity(opacity);
		// Fields are assigned only after the super constructor returns, so if this override runs
		// earlier the rows are null and only the base class gets the value.
		if(row1 == null || row2 == null || row3 ==null || row4 ==null || row5 ==null){
			
		}else{
			row1.setAlpha(opacity);
			row2.setAlpha(opacity);
			row3.setAlpha(opacity);
			row4.setAlpha(opacity);
			row5.setAlpha(opacity);
		}
		
	}
	@Override
	public void setContentColor(int color){
		super.setContentColor(color);
		if(row1 == null || row2 == null || row3 ==null || row4 ==null || row5 ==null){
			
		}else{
			row1.setTextColor(color);
			row2.setTextColor(color);
			row3.setTextColor(color);
			row4.setTextColor(color);
			row5.setTextColor(color);
		}
		
	}
	@Override
	public void setPosition(int x, int y){
		super.setPosition(x,y);
		if(row1 == null || row2 == null || row3 ==null || row4 ==null){
			
		}else{
			row1.setPosition(x,y);
			row2.setPosition(x,y);
			row3.setPosition(x,y);
			row4.setPosition(x,y);
			row5.setPosition(x,y);
		}
	}
	@Override
	public void setTitle(String title){
		super.setTitle(title);
		options.setText(title);
		// The count has to be refreshed before loadOptions, which picks both its branch and the
		// new ChoiceOptions size from it.
		choiceCount = LabelCounter.count(title);
		loadOptions();
	}
	public void addRowOne(){
		// At 1080 px this row is 540 by 240 and, added without margins, sits at the top-left
		// corner tilted -15 degrees.
		style = new TextStyle();
		style.setWidth(halfWidth);
		style.setHeight (height / 3);
		style.setPaddingBottom(10);
		style.setPaddingRight(10);
		style.setPaddingLeft(10);
		style.setRotation(-15.0F);
		style.setColors(palette.getColors());
		row1 = new StyledTextView(MainActivity.getInstance(), style);
		addView(row1, halfWidth, height/3);
		
	}
	public void addRowTwo(){
		style = new TextStyle();
		// The text area is (halfWidth * 4) / 5 = 432, while the layout slot below stays 540 wide.
		style.setWidth(halfWidth * 4/5);
		style.setHeight (height / 8);
		style.setPaddingTop(10);
		style.setPaddingBottom(10);
		style.setPaddingRight(10);
		style.setPaddingLeft(10);
		style.setRotation(-10.0F);
		style.setColors(palette.getColors());
		row2 = new StyledTextView(MainActivity.getInstance(), style);
		params = new FrameLayout.LayoutParams(halfWidth, height/8);
		// At 1080 px: left 108, top 240 (just under row1) and right 72.
		params.setMargins(halfWidth/5, height/3, height/10, 0);
		addView(row2, params);

	}
	public void addRowThree(){
		style = new TextStyle();
		style.setWidth(halfWidth);
		style.setHeight (height / 4);
		style.setPaddingTop(10);
		style.setPaddingBottom(10);
		style.setPaddingRight(10);
		style.setPaddingLeft(10);
		style.setColors(palette.getColors());
		row3 = new StyledTextView(MainActivity.getInstance(), style);
		params = new FrameLayout.LayoutParams(halfWidth, height/4);
		// The top at height/2 puts this 180 px row at 360 to 540.
		params.setMargins(0, height/2, 0, 0);
		addView(row3, params);
	}
	public void addRowFour(){
		style = new TextStyle();
		style.setWidth(halfWidth*9/10);
		style.setHeight (height / 8);
		style.setPaddingTop(10);
		style.setPaddingBottom(10);
		style.setPaddingRight(10);
		style.setPaddingLeft(10);
		style.setRotation(5.0F);
		style.setColors(palette.getColors());
		row4 = new StyledTextView(MainActivity.getInstance(), style);
		params = new FrameLayout.LayoutParams(halfWidth, height/8);
		// Left 54 and top 510 at 1080 px, so this 90 px slot runs to 600.
		params.setMargins(halfWidth/10, (height*17)/24, 0, 0);
		addView(row4, params);
	}
	public void addRowFive(){
		style = new TextStyle();
		style.setWidth(halfWidth);
		style.setHeight (height / 6);
		style.setPaddingBottom(10);
		style.setPaddingRight(10);
		style.setPaddingLeft(10);
		style.setRotation(10.0F);
		style.setColors(palette.getColors());
		row5 = new StyledTextView(MainActivity.getInstance(), style);
		params = new FrameLayout.LayoutParams(halfWidth, height/6);
		// A top of 600 plus the 120 px height ends this row at 720, the full height; the bottom
		// margin is 72.
		params.setMargins(0, (height*20)/24, 0, height/10);
		addView(row5, params);
	}
	public void loadOptions(){
		// A count of 4 or more is capped at 4. fillAll then reads indexes 0 to 4, so getWords()
		// must hold at least five entries.
		if(choiceCount >= 4){
			options = new ChoiceOptions(4);
			fillAll();
		}else{
			options = new ChoiceOptions(choiceCount);
			fillPartial();
		}
		
	}
	/**
	 * A count of n fills rows 1 to n+1 and blanks the rest, so getWords() must hold at least n+1
	 * entries. A negative count matches no branch and leaves every row's text as it was.
	 */
	public void fillPartial(){
		if (choiceCount == 3){
			row1.setText(options.getWords()[0]);
			row2.setText(options.getWords()[1]);
			row3.setText(options.getWords()[2]);
			row4.setText(options.getWords()[3]);
			row5.setText("");
		}else if (choiceCount == 2){
			row1.setText(options.getWords()[0]);
			row2.setText(options.getWords()[1]);
			row3.setText(options.getWords()[2]);
			row4.setText("");
			row5.setText("");
		}else if (choiceCount == 1){
			row1.setText(options.getWords()[0]);
			row2.setText(options.getWords()[1]);
			row3.setText("");
			row4.setText("");
			row5.setText("");
		}else if(choiceCount == 0){
			row1.setText(options.getWords()[0]);
			row2.setText("");
			row3.setText("");
			row4.setText("");
			row5.setText("");
		}
	}
	public void fillAll(){
		// buildLayout adds every row before loadOptions, so this guard only skips the text when
		// fillAll runs on a partly built view.
		if(row1 == null || row2 == null || row3 ==null || row4 == null || row5==null){
			;
		}else{
			row1.setText(options.getWords()[0]);
			row2.setText(options.getWords()[1]);
			row3.setText(options.getWords()[2]);
			row4.setText(options.getWords()[3]);
			row5.setText(options.getWords()[4]);
		}
		
	}

	

}
