/*
 * Holds a context and an Enter-key listener; attach keyListener to input views so Enter hides the
 * soft keyboard.
 */
package com.garneno.app.tools;

import android.content.Context;
import android.view.View;

/**
 * 软键盘帮助类
 */
public final class KeyboardHelper {
	Context context;
	public KeyboardHelper(Context context){
		this.context = context;
	}
	/**
	 * This initializer runs before the constructor assigns context, which works because the
	 * listener reads context only when a key arrives.
	 */
	public View.OnKeyListener keyListener = new EnterKeyListener(this);
}
