/*
 * Stacks six equal text rows down the left half of the screen and fills them with choice words.
 * Each row is halfWidth by height/6, both taken from the screen width at construction, and the
 * starting count comes from labels in the input text. buildLayout adds rows one to six in order
 * and then calls loadOptions, which builds a ChoiceOptions and hands off to fillAll or
 * fillPartial; setTitle reruns that with the title's count. Once all six rows exist, opacity
 * reaches them through setTextOpacity, and colour and position are passed on to each one.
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

public class SixChoiceView extends OverlayFrameView {

	/**
	 * Shared scratch field: each addRow method replaces it with a fresh TextStyle, so after
	 * buildLayout it holds only row6's style.
	 */
	public TextStyle style;
	public StyledTextView row1, row2, row3, row4, row5, row6;
	/**
	 * At 1080 px, halfWidth is 540 and height is 720, so every row is 540 by 120.
	 */
	public int halfWidth = MainActivity.screenWidth / 2;
	public int height = (MainActivity.screenWidth * 2) / 3;
	public ColorPalette palette = new ColorPalette();
	public ChoiceOptions options;
	/**
	 * Reused by rows two to six, each of which builds new params before adding its row.
	 */
	public FrameLayout.LayoutParams params;
	/**
	 * Field initialisers run before the constructor body, so the loadOptions call at the end of
	 * buildLayout already sees this count.
	 */
	int choiceCount = LabelCounter.count(MainActivity.getInputText());

	public SixChoiceView(Context context) {
		super(context);
		buildLayout();
	}

	public void buildLayout() {
		addRowOne();
		addRowTwo();
		addRowThree();
		addRowFour();
		addRowFive();
		addRowSix();
		// Must come after the addRow calls, because fillPartial sets text on the rows without
		// checking them for null.
		loadOptions();

	}

	@Override
	public void setContentOpacity(float opacity) {
		super.setContentOpacity(opacity);
		// Rows are assigned only after the super constructor returns, so if this runs earlier they
		// are null and only the base class gets the value.
		if (row1 == null || row2 == null || row3 == null || row4 == null
				|| row5 == null || row6 == null) {

		} else {
			row1.setTextOpacity(opacity);
			row2.setTextOpacity(opacity);
			row3.setTextOpacity(opacity);
			row4.setTextOpacity(opacity);
			row5.setTextOpacity(opacity);
			row6.setTextOpacity(opacity);
		}

	}

	@Override
	public void setContentColor(int color) {
		super.setContentColor(color);
		if (row1 == null || row2 == null || row3 == null || row4 == null
				|| row5 == null || row6 == null) {

		} else {
			row1.setTextColor(color);
			row2.setTextColor(color);
			row3.setTextColor(color);
			row4.setTextColor(color);
			row5.setTextColor(color);
			row6.setTextColor(color);
		}

	}

	@Override
	public void setPosition(int x, int y) {
		super.setPosition(x, y);
		if (row1 == null || row2 == null || row3 == null || row4 == null
				|| row5 == null || row6 == null) {

		} else {
			row1.setPosition(x, y);
			row2.setPosition(x, y);
			row3.setPosition(x, y);
			row4.setPosition(x, y);
			row5.setPosition(x, y);
			row6.setPosition(x, y);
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
		style.setWidth(halfWidth);
		style.setHeight(height / 6);
		style.setPaddingRight(10);
		style.setPaddingLeft(10);
		style.setColors(palette.getColors());
		row1 = new StyledTextView(MainActivity.getInstance(), style);
		// Added without margins, so row1 sits at top 0 and each later row steps down by height/6.
		addView(row1, halfWidth, height / 6);

	}

	public void addRowTwo() {
		style = new TextStyle();
		style.setWidth(halfWidth);
		style.setHeight(height / 6);
		style.setPaddingBottom(10);
		// This row sets top and bottom padding but, unlike the other rows, no side padding.
		style.setPaddingTop(10);
		style.setColors(palette.getColors());
		row2 = new StyledTextView(MainActivity.getInstance(), style);
		params = new FrameLayout.LayoutParams(halfWidth, height / 6);
		// Top 120 at 1080 px.
		params.setMargins(0, height / 6, 0, 0);
		addView(row2, params);

	}

	public void addRowThree() {
		style = new TextStyle();
		style.setWidth(halfWidth);
		style.setHeight(height / 6);
		style.setPaddingBottom(10);
		style.setPaddingRight(10);
		style.setPaddingLeft(10);
		style.setColors(palette.getColors());
		row3 = new StyledTextView(MainActivity.getInstance(), style);
		params = new FrameLayout.LayoutParams(halfWidth, height / 6);
		// Top 240 at 1080 px.
		params.setMargins(0, height / 3, 0, 0);
		addView(row3, params);
	}

	public void addRowFour() {
		style = new TextStyle();
		style.setWidth(halfWidth);
		style.setHeight(height / 6);
		style.setPaddingBottom(10);
		style.setPaddingRight(10);
		style.setPaddingLeft(10);
		style.setColors(palette.getColors());
		row4 = new StyledTextView(MainActivity.getInstance(), style);
		params = new FrameLayout.LayoutParams(halfWidth, height / 6);
		// Top 360 at 1080 px.
		params.setMargins(0, height / 2, 0, 0);
		addView(row4, params);
	}

	public void addRowFive() {
		style = new TextStyle();
		style.setWidth(halfWidth);
		style.setHeight(height / 6);
		style.setPaddingBottom(10);
		style.setPaddingRight(10);
		style.setPaddingLeft(10);
		style.setColors(palette.getColors());
		row5 = new StyledTextView(MainActivity.getInstance(), style);
		params = new FrameLayout.LayoutParams(halfWidth, height / 6);
		// 4 * height / 6 multiplies first, giving 480 at height 720; row6 follows the same order.
		params.setMargins(0, 4 * height / 6, 0, 0);
		addView(row5, params);
	}

	public void addRowSix() {
		style = new TextStyle();
		style.setWidth(halfWidth);
		style.setHeight(height / 6);
		style.setPaddingBottom(10);
		style.setPaddingRight(10);
		style.setPaddingLeft(10);
		style.setColors(palette.getColors());
		row6 = new StyledTextView(MainActivity.getInstance(), style);
		params = new FrameLayout.LayoutParams(halfWidth, height / 6);
		// Top 600 at height 720, so this last row spans 600 to 720, the full height.
		params.setMargins(0, 5 * height / 6, 0, 0);
		addView(row6, params);
	}

	public void loadOptions() {
		// A count of 5 or more is capped at 5. fillAll then reads indexes 0 to 5, so getWords()
		// must hold at least six entries.
		if (choiceCount >= 5) {
			options = new ChoiceOptions(5);
			fillAll();
		} else {
			options = new ChoiceOptions(choiceCount);
			fillPartial();
		}

	}

	/**
	 * A count of n fills rows 1 to n+1 and blanks the rest, so getWords() must hold at least n+1
	 * entries. A negative count matches no branch and leaves every row's text as it was.
	 */
	public void fillPartial() {
		if (choiceCount == 4) {
			row1.setText(options.getWords()[0]);
			row2.setText(options.getWords()[1]);
			row3.setText(options.getWords()[2]);
			row4.setText(options.getWords()[3]);
			row5.setText(options.getWords()[4]);
			row6.setText("");
		} else if (choiceCount == 3) {
			row1.setText(options.getWords()[0]);
			row2.setText(options.getWords()[1]);
			row3.setText(options.getWords()[2]);
			row4.setText(options.getWords()[3]);
			row5.setText("");
			row6.setText("");

		} else if (choiceCount == 2) {
			row1.setText(options.getWords()[0]);
			row2.setText(options.getWords()[1]);
			row3.setText(options.getWords()[2]);
			row4.setText("");
			row5.setText("");
			row6.setText("");
		} else if (choiceCount == 1) {
			row1.setText(options.getWords()[0]);
			row2.setText(options.getWords()[1]);
			row3.setText("");
			row4.setText("");
			row5.setText("");
			row6.setText("");
		} else if (choiceCount == 0) {
			row1.setText(options.getWords()[0]);
			row2.setText("");
			row3.setText("");
			row4.setText("");
			row5.setText("");
			row6.setText("");
		}
	}

	public void fillAll() {
		// buildLayout adds every row before loadOptions, so this guard only skips the text when
		// fillAll runs on a partly built view.
		if (row1 == null || row2 == null || row3 == null || row4 == null
				|| row5 == null || row6 == null) {
			;
		} else {
			row1.setText(options.getWords()[0]);
			row2.setText(options.getWords()[1]);
			row3.setText(options.getWords()[2]);
			row4.setText(options.getWords()[3]);
			row5.setText(options.getWords()[4]);
			row6.setText(options.getWords()[5]);
		}

	}

}
