/*
 * A TextView that always reports itself as focused, so that it behaves as the focused view
 * wherever the framework checks isFocused().
 */
package com.garneno.app.tools;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class AlwaysMarqueeTextView extends TextView {
    @SuppressWarnings("UnusedDeclaration")
    public AlwaysMarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @SuppressWarnings("UnusedDeclaration")
    public AlwaysMarqueeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Always returning true lets a marquee ellipsize keep scrolling even while another view holds
     * the real focus.
     */
    @Override
    public boolean isFocused() {
        return true;
    }
}
