/*
 * Draws a vertical index of # and A to Z, dividing its height evenly among the 27 letters, and
 * reports picked letters to a LetterSelectListener. A touch is mapped from its y position to a
 * letter slot. Down and move report a letter only when the slot changes, and up or cancel ends the
 * press. scrollToLetter picks a letter from code. The selected slot gets an indicator bitmap, and
 * its letter is drawn again in white.
 */
package com.garneno.app.call;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.garneno.app.R;

public class MyLetterListView extends View {
	private String[] letters = { "#", "A", "B", "C", "D", "E", "F", "G", "H",
			"I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U",
			"V", "W", "X", "Y", "Z" };
	/**
	 * pressedIndex is the slot under the finger, -1 when there is no press; selectedIndex is the
	 * slot onDraw highlights, and it is kept after release.
	 */
	private int pressedIndex = -1;
	private int selectedIndex = -1;
	private Bitmap indicatorBitmap;
	private Paint paint = new Paint();
	private boolean pressed = false;
	/**
	 * With no listener, touches only change the background and no letter is reported or selected.
	 */
	LetterSelectListener listener;

	public MyLetterListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyLetterListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Matching ignores case, so b selects B at slot 2. A letter not in the list leaves index at 0
	 * and selects #.
	 */
	public final void scrollToLetter(String letter) {
		int index = 0;
		for (int i = 0; i < letters.length; i++) {
			if (letters[i].equalsIgnoreCase(letter)) {
				index = i;
				break;
			}
		}
		if (listener != null && index >= 0 && index < letters.length) {
			listener.onLetterSelected(letters[index], true);
			pressedIndex = index;
			selectedIndex = index;
			invalidate();
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		int action = ev.getAction();
		int oldPressedIndex = pressedIndex;
		LetterSelectListener listener = this.listener;
		final float y = ev.getY();
		// map the touch position to a letter index
		final int index = (int) (y / getHeight() * letters.length);
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			pressed = true;
			setBackgroundResource(R.drawable.contact_list_scroll_pressed_bg);
			if (oldPressedIndex != index) {
				if (listener != null && index >= 0 && index < letters.length) {
					listener.onLetterSelected(letters[index], false);
					pressedIndex = index;
					selectedIndex = index;
					invalidate();
				}
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (oldPressedIndex != index) {
				if (listener != null && index >= 0 && index < letters.length) {
					listener.onLetterSelected(letters[index], false);
					pressedIndex = index;
					selectedIndex = index;
					invalidate();
				}
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			pressed = false;
			// The last pressed slot stays highlighted after release; if nothing was pressed,
			// selectedIndex becomes -1 and the highlight goes.
			selectedIndex = pressedIndex;
			pressedIndex = -1;
			setBackgroundDrawable(null);
			invalidate();
			break;
		}
		// Returning true without calling super consumes every touch, so onTouchEvent is never
		// reached through this path.
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		int height = getHeight();
		int width = getWidth();
		// Integer division truncates the slot height; for example, 530 / 27 gives 19, which leaves
		// 17 px at the bottom unused.
		float letterHeight = height / letters.length;

		if (selectedIndex != -1) {
			if (indicatorBitmap == null) {
				indicatorBitmap = ((BitmapDrawable) getResources().getDrawable(
						R.drawable.contact_list_scroll_long_position))
						.getBitmap();
			}

			// The indicator is centred in the selected slot, then drawn 1 px further right and 5
			// px further down.
			float positionX = (int) ((width - indicatorBitmap
					.getWidth()) / 2 + 0.5);
			float positionY = (int) ((letterHeight - indicatorBitmap
					.getHeight()) / 2 + 0.5)
					+ (selectedIndex * letterHeight);
			canvas.drawBitmap(indicatorBitmap, positionX + 1.0f,
					positionY + 5.0f, null);
		}

		for (int i = 0; i < letters.length; i++) {
			// Each letter is drawn bold and grey with a text size 5 px below the slot height,
			// centred across the width, with its baseline at the bottom of its slot.
			paint.setColor(Color.parseColor("#889f9f9f"));
			paint.setTypeface(Typeface.DEFAULT_BOLD);
			paint.setAntiAlias(true);
			paint.setTextSize(letterHeight - 5.0f);
			float textx = width / 2
					- paint.measureText(letters[i]) / 2 + 0.5f;
			float texty = i * letterHeight + letterHeight + 0.5f;
			canvas.drawText(letters[i], textx, texty, paint);
			if(i == selectedIndex){
				paint.setColor(Color.parseColor("#ffffff"));
				paint.setFakeBoldText(true);
				canvas.drawText(letters[i], textx, texty, paint);
			}
			// reset clears the white colour and fake bold, so every letter starts from the same
			// paint.
			paint.reset();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return super.onTouchEvent(event);
	}
}
