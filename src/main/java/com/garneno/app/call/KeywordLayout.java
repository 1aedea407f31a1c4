/*
 * Builds a vertical strip with one centred TextView per entry of the letters array, all sharing
 * the strip's height equally. The HBContactApp constructor only passes on that app's letters.
 */
package com.garneno.app.call;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The letter strip ("#", A to Z) of HBContactApp's lists.
 */
class KeywordLayout extends LinearLayout {
	KeywordLayout(HBContactApp app, Context context) {
		this(context, app.letters);
	}

	KeywordLayout(Context context, String[] letters) {
		super(context);
		setOrientation(VERTICAL);
		// The strip's full size: KeywordTouchListener maps a touch over the whole strip.
		setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		for (String letter : letters) {
			TextView t = new TextView(context);
			t.setText(letter);
			t.setGravity(Gravity.CENTER);
			// Height 0 with weight 1 gives every letter an equal band: row i spans i*h/n to
			// (i+1)*h/n, the same band jump() maps a touch back to.
			addView(t, new LayoutParams(LayoutParams.FILL_PARENT, 0, 1));
		}
	}
}
