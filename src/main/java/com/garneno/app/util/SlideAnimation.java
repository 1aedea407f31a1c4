/*
 * Animates by rewriting the view's LinearLayout bottomMargin on each frame and requesting layout,
 * not by a transformation matrix, so the views around it in the layout move along. Direction and
 * end margin are fixed in the constructor. It must run after the view is laid out, because the
 * closing target reads getHeight().
 */
package com.garneno.app.util;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.LinearLayout;

/**
 * Slides a view in a LinearLayout open or shut through its bottom margin: a view with a negative
 * margin (shut, e.g. -58) opens to 0 and is made VISIBLE at once; a view at 0 closes to minus its
 * height and is GONE at the end.
 */
public class SlideAnimation extends Animation {
    private View view;
    private LinearLayout.LayoutParams params;
    private int marginStart;
    private int marginEnd;
    private boolean closing;
    private boolean ended = false;

    public SlideAnimation(View v, int durationMs) {
        super();
        setDuration(durationMs);
        view = v;
        params = (LinearLayout.LayoutParams) v.getLayoutParams();
        marginStart = params.bottomMargin;
        // Any nonzero margin, positive ones included, counts as shut and opens to 0.
        closing = (marginStart == 0);
        marginEnd = closing ? -v.getHeight() : 0;
        // Opening shows the view now, so it draws while it slides.
        v.setVisibility(View.VISIBLE);
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        super.applyTransformation(interpolatedTime, t);
        if (interpolatedTime < 1.0f) {
            // With start -58 and end 0, time 0.5 gives -58 + (int)(58 * 0.5) = -29.
            params.bottomMargin = marginStart + (int) ((marginEnd - marginStart) * interpolatedTime);
            view.requestLayout();
        } else if (!ended) {
            params.bottomMargin = marginEnd;
            view.requestLayout();
            if (closing) {
                view.setVisibility(View.GONE);
            }
            ended = true;
        }
    }
}
