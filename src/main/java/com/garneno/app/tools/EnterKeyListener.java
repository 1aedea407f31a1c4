/*
 * Key listener that hides the soft keyboard when Enter is pressed, using the context held by its
 * KeyboardHelper.
 */
package com.garneno.app.tools;

import android.app.Activity;
import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class EnterKeyListener implements View.OnKeyListener{

	private KeyboardHelper helper ;

    EnterKeyListener(KeyboardHelper helper) {
		this.helper = helper;
	}

	@Override
    public final boolean onKey(View v, int keyCode, KeyEvent event) {
            // Enter triggers this on both the press and the release event, so the keyboard is
            // asked to hide twice per keystroke.
            if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    InputMethodManager imm = (InputMethodManager) helper.context.getSystemService(Context.INPUT_METHOD_SERVICE);  
                    imm.hideSoftInputFromWindow(((Activity)helper.context).getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
            // Returning false leaves the event unconsumed, so the view still handles Enter
            // normally.
            return false;
    }

}
