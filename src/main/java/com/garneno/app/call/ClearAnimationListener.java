/*
 * Waits for an animation on the dial panel to finish, then clears the animation held on the
 * panel's selection layout. Start and repeat events are ignored.
 */
package com.garneno.app.call;

import android.view.animation.Animation;

final class ClearAnimationListener implements Animation.AnimationListener {
    private MaxVoipDialPanel panel;

    ClearAnimationListener(MaxVoipDialPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        this.panel.selectionLayout.clearAnimation();
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }
}
