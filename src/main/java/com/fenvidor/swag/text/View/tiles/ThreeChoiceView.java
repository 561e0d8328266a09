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
 * Overlay with two stacked text rows above a small third row, which is flanked by two thin bars.
 */
public class ThreeChoiceView extends OverlayFrameView {
	
	public TextStyle style;
	public StyledTextView row1,row2,row3,bar1,bar2;
	/**
	 * Here width is three quarters of the screen width and height is half of it: 810 and 540
	 * for a 1080 px screen.
	 */
	public int width = (MainActivity.screenWidth * 3) / 4;
	public int height = MainActivity.screenWidth / 2;
	public ColorPalette palette = new ColorPalette ();
	public ChoiceOptions options;
	public FrameLayout.LayoutParams params;
	int choiceCount = LabelCounter.count(MainActivity.getInputText());
	public ThreeChoiceView(Context context) {
		super(context);
		buildLayout();
		
	}
	
	
	public void buildLayout(){
		addRowOne();
		addRowTwo();
		addRowThree();
		addBarOne();
		addBarTwo();
		loadOptions();
	}
	@Override
	public void setContentOpacity(float opacity){
		super.setContentOpacity(opacity);
		// Bars are not checked here. They are only safe to touch once buildLayout has added them
		// after the rows.
		if(row1 == null || row2 == null || row3 ==null){
			
		}else{
			row1.setTextOpacity(opacity);
			row2.setTextOpacity(opacity);
			row3.setTextOpacity(opacity);
			bar1.setTextOpacity(opacity);
			bar2.setTextOpacity(opacity);
		}
		
	}
	@Override
	public void setContentColor(int color){
		super.setContentColor(color);
		if(row1 == null || row2 == null || row3 ==null){
			
		}else{
			row1.setTextColor(color);
			row2.setTextColor(color);
			row3.setTextColor(color);
			bar1.setBackGroundColor(color);
			bar2.setBackGroundColor(color);
		}
		
	}
	
	@Override
	public void setPosition(int x, int y){
		super.setPosition(x,y);
		if(row1 == null || row2 == null || row3 ==null){
			
		}else{
			row1.setPosition(x,y);
			row2.setPosition(x,y);
			row3.setPosition(x,y);
			bar1.setPosition(x,y);
			bar2.setPosition(x,y);
		}
	}
	@Override
	public void setTitle(String title){
		super.setTitle(title);
		options.setText(title);
		choiceCount = LabelCounter.count(title);
		// Recount before loadOptions so the options, row texts and bar colours follow the new
		// title.
		loadOptions();
	}
	
	public void addRowOne(){
		style = new TextStyle();
		style.setWidth(width);
		style.setHeight (height * 2 /5);
		style.setPaddingRight(10);
		style.setPaddingLeft(10);
		style.setColors(palette.getColors());
		row1 = new StyledTextView(MainActivity.getInstance(), style);
		addView(row1,width, height* 2 /5);
		
	}
	public void addRowTwo(){
		style = new TextStyle();
		style.setWidth(width*2/3);
		style.setHeight (height* 2 /5);
		style.setPaddingBottom(10);
		style.setPaddingTop(10);
		style.setColors(palette.getColors());
		row2= new StyledTextView(MainActivity.getInstance(), style);
		params = new FrameLayout.LayoutParams(width*2/3, height*2/5);
		params.setMargins(width/6, height*2/5, width/6, 0);
		addView(row2, params);
		
	}
	public void addRowThree(){
		style = new TextStyle();
		style.setWidth(width/5);
		style.setHeight (height/5);
		style.setPaddingBottom(10);
		style.setPaddingRight(10);
		style.setPaddingLeft(10);
		style.setColors(palette.getColors());
		row3 = new StyledTextView(MainActivity.getInstance(), style);
		params = new FrameLayout.LayoutParams(width/5, height/5);
		// row3 is width/5 wide with a left margin of 2/5 of width, which centres it. At
		// 810 px it spans 324-486, with its top at 432.
		params.setMargins((width*2/5), (height*4/5), (width*2/5), 0);
		addView(row3, params);
	}
	public void addBarOne(){
		style = new TextStyle();
		style.setWidth(width*2/5);
		// height/150 is integer division, so bars are 3 px tall at height 540 and 0 px when height
		// is below 150.
		style.setHeight(height/150);
		style.setBackgroundColor(ThemeColors.getColor());
		bar1 = new StyledTextView(MainActivity.getInstance(), style);
		params = new FrameLayout.LayoutParams(width*2/5, height/150);
		// Bars sit height/10 below row3's top, which is 486 at height 540. bar1 spans 0-324 and
		// bar2 starts at 3/5 of width (486), so they meet row3's left and right edges.
		params.setMargins(0, height*4/5 +(height/10), (width*2/5), 0);
		addView(bar1, params);
	}
	public void addBarTwo(){
		style = new TextStyle();
		style.setWidth(width*2/5);
		style.setHeight(height/150);
		style.setBackgroundColor(ThemeColors.getColor());
		bar2 = new StyledTextView(MainActivity.getInstance(), style);
		params = new FrameLayout.LayoutParams(width*2/5, height/150);
		params.setMargins((width*3/5), height*4/5 + (height/10), 0,0);
		addView(bar2, params);
	}
	public void loadOptions(){
		// A count of 2 or more is capped at 2. fillAll then reads indexes 0 to 2, so getWords()
		// must hold at least three entries.
		if(choiceCount >= 2){
			options = new ChoiceOptions(2);
			fillAll();
		}else{
			options = new ChoiceOptions(choiceCount);
			fillPartial();
		}
	}
	
	/**
	 * Count 1 fills two rows and count 0 fills one. Both pass 0 to the bars' setBackGroundColor,
	 * the method setContentColor calls with the colour. A negative count matches no branch.
	 */
	public void fillPartial(){
		if (choiceCount == 1){
			row1.setText(options.getWords()[0]);
			row2.setText(options.getWords()[1]);
			row3.setText("");
			bar1.setBackGroundColor(0);
			bar2.setBackGroundColor(0);
		}else if(choiceCount == 0){
			row1.setText(options.getWords()[0]);
			row2.setText("");
			row3.setText("");
			bar1.setBackGroundColor(0);
			bar2.setBackGroundColor(0);
		}
	}
	public void fillAll(){
		if(row1 == null || row3 ==null){
			;
		}else{
			row1.setText(options.getWords()[0]);
			row2.setText(options.getWords()[1]);
			row3.setText(options.getWords()[2]);
		}
		
	}

	
	
	

}
