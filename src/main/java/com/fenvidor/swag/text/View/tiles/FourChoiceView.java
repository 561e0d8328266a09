/*
 * Lays out four text rows, a long strip turned -90 degrees at the origin and three rows stacked in
 * a column beside it, then fills them with choice words. Sizes come from the screen width at
 * construction, and the starting count comes from labels in the input text. buildLayout adds the
 * rows before loadOptions, which sizes a ChoiceOptions from the count and picks fillAll or
 * fillPartial; setTitle reruns that with the title's count. The opacity, colour and position
 * overrides pass their value to each row once all four exist.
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

public class FourChoiceView extends OverlayFrameView {

	public TextStyle style;
	public StyledTextView row1, row2, row3, row4;
	/**
	 * At 1080 px these are 540 and 720.
	 */
	public int halfWidth = MainActivity.screenWidth / 2;
	public int height = (MainActivity.screenWidth * 2) / 3;
	public ColorPalette palette = new ColorPalette();
	public ChoiceOptions options;
	public FrameLayout.LayoutParams params;
	int choiceCount = LabelCounter.count(MainActivity.getInputText());

	public FourChoiceView(Context context) {
		// Uses the base class's three-argument constructor with no attribute set and style 0.
		super(context, null,0);
		buildLayout();
	}

	public void buildLayout() {
		addRowOne();
		addRowTwo();
		addRowThree();
		addRowFour();
		loadOptions();
	}

	@Override
	public void setContentOpacity(float opacity) {
		super.setContentOpacity(opacity);
		// Rows are assigned only after the super constructor returns, so if this runs earlier they
		// are null and only the base class gets the value.
		if (row1 == null || row2 == null || row3 == null || row4 == null) {

		} else {
			row1.setAlpha(opacity);
			row2.setAlpha(opacity);
			row3.setAlpha(opacity);
			row4.setAlpha(opacity);
		}

	}

	@Override
	public void setContentColor(int color) {
		super.setContentColor(color);
		if (row1 == null || row2 == null || row3 == null || row4 == null) {

		} else {
			row1.setTextColor(color);
			row2.setTextColor(color);
			row3.setTextColor(color);
			row4.setTextColor(color);
		}

	}

	@Override
	public void setPosition(int x, int y) {
		super.setPosition(x, y);
		if (row1 == null || row2 == null || row3 == null || row4 == null) {

		} else {
			row1.setPosition(x, y);
			row2.setPosition(x, y);
			row3.setPosition(x, y);
			row4.setPosition(x, y);
		}
	}

	@Override
	public void setTitle(String title) {
		super.setTitle(title);
		options.setText(title);
		// The count has to be refreshed before loadOptions, which chooses its branch and
		// ChoiceOptions size from it.
		choiceCount = LabelCounter.count(title);
		loadOptions();
	}

	public void addRowOne() {
		style = new TextStyle();
		// The strip is as long as the view is tall, 720 by 240 at 1080 px, before its -90 degree
		// turn.
		style.setWidth(height);
		style.setHeight(height / 3);
		style.setRotation(-90.0F);
		style.setPaddingRight(10);
		style.setPaddingLeft(10);
		style.setColors(palette.getColors());
		row1 = new StyledTextView(MainActivity.getInstance(), style);
		addView(row1, height, height / 3);
	}

	public void addRowTwo() {
		style = new TextStyle();
		// Rows two to four share the width halfWidth - height/3 (300 at 1080 px) and a left margin
		// of height/3 (240), which equals row1's height.
		style.setWidth(halfWidth - (height / 3));
		style.setHeight(height / 6);
		style.setPaddingBottom(5);
		style.setPaddingRight(10);
		style.setPaddingLeft(10);
		style.setColors(palette.getColors());
		row2 = new StyledTextView(MainActivity.getInstance(), style);
		params = new FrameLayout.LayoutParams(halfWidth - (height / 3),
				height / 6);
		params.setMargins(height / 3, 0, 0, 0);
		addView(row2, params);

	}

	public void addRowThree() {
		style = new TextStyle();
		style.setWidth(halfWidth - (height / 3));
		style.setHeight(height / 2);
		style.setPaddingBottom(5);
		style.setPaddingRight(10);
		style.setPaddingLeft(10);
		style.setColors(palette.getColors());
		row3 = new StyledTextView(MainActivity.getInstance(), style);
		params = new FrameLayout.LayoutParams(halfWidth - (height / 3),
				height / 2);
		// Tops of 0, height/6 and height*2/3 with heights of height/6, height/2 and height/3 stack
		// rows two to four without gaps: 0-120, 120-480 and 480-720 at 1080 px.
		params.setMargins(height / 3, height / 6, 0, 0);
		addView(row3, params);
	}

	public void addRowFour() {
		style = new TextStyle();
		style.setWidth(halfWidth - (height / 3));
		style.setHeight(height / 3);
		style.setPaddingBottom(5);
		style.setPaddingRight(10);
		style.setPaddingLeft(10);
		style.setColors(palette.getColors());
		row4 = new StyledTextView(MainActivity.getInstance(), style);
		params = new FrameLayout.LayoutParams(halfWidth - (height / 3),
				height / 3);
		params.setMargins(height / 3, (height * 2 / 3), 0, 0);
		addView(row4, params);
	}

	public void loadOptions() {
		// A count of 3 or more is capped at 3. fillAll then reads indexes 0 to 3, so getWords()
		// must hold at least four entries.
		if (choiceCount >= 3) {
			options = new ChoiceOptions(3);
			fillAll();
		} else {
			options = new ChoiceOptions(choiceCount);
			fillPartial();
		}

	}

	/**
	 * A count of n fills rows 1 to n+1 and blanks the rest, so getWords() needs at least n+1
	 * entries; a negative count leaves every row as it was. The rows are used without null checks,
	 * so buildLayout must add them before loadOptions runs.
	 */
	public void fillPartial() {
		if (choiceCount == 2) {
			row1.setText(options.getWords()[0]);
			row2.setText(options.getWords()[1]);
			row3.setText(options.getWords()[2]);
			row4.setText("");
		} else if (choiceCount == 1) {
			row1.setText(options.getWords()[0]);
			row2.setText(options.getWords()[1]);
			row3.setText("");
			row4.setText("");
		} else if (choiceCount == 0) {
			row1.setText(options.getWords()[0]);
			row2.setText("");
			row3.setText("");
			row4.setText("");
		}
	}

	public void fillAll() {
		// buildLayout adds every row before loadOptions, so this guard only skips the text when
		// fillAll runs on a partly built view.
		if (row1 == null || row2 == null || row3 == null || row4 == null) {
			;
		} else {
			row1.setText(options.getWords()[0]);
			row2.setText(options.getWords()[1]);
			row3.setText(options.getWords()[2]);
			row4.setText(options.getWords()[3]);
		}

	}

}
