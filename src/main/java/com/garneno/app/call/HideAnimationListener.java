/*
 * When a hide animation ends, clears the animation on the dial panel's pull layout and sets its
 * selection layout to GONE. Start and repeat events are ignored.
 */
package com.garneno.app.call;

import android.view.View;
import android.view.animation.Animation;

final class HideAnimationListener implements Animation.AnimationListener {
    private MaxVoipDialPanel panel;

    HideAnimationListener(MaxVoipDialPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        this.panel.pullLayout.clearAnimation();
        this.panel.selectionLayout.setVisibility(View.GONE);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }
}
