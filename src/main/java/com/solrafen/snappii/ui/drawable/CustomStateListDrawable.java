/*
 * Recolours a StateListDrawable with a colour filter in the given PorterDuff mode. It uses the
 * press colour whenever the state set contains state_pressed and the normal colour otherwise, both
 * 0 until set. Setting either colour re-tints at once against the current state, and onStateChange
 * re-tints before the base class picks its child.
 */
package com.solrafen.snappii.ui.drawable;

import android.graphics.PorterDuff;
import android.graphics.drawable.StateListDrawable;

/**
 * State list drawable tinted with the press colour while pressed and with the normal colour otherwise.
 */
public class CustomStateListDrawable extends StateListDrawable {

    private final PorterDuff.Mode mode;
    private int normalColor;
    private int pressColor;

    public CustomStateListDrawable(PorterDuff.Mode mode) {
        this.mode = mode;
    }

    public void setNormalColor(int normalColor) {
        this.normalColor = normalColor;
        tint(getState());
    }

    public void setPressColor(int pressColor) {
        this.pressColor = pressColor;
        tint(getState());
    }

    @Override
    protected boolean onStateChange(int[] state) {
        tint(state);
        return super.onStateChange(state);
    }

    @Override
    public boolean isStateful() {
        // Forced true so state changes keep arriving, and the tint keeps updating, even when no
        // state-specific children were added.
        return true;
    }

    private void tint(int[] state) {
        boolean pressed = false;
        for (int s : state) {
            pressed |= s == android.R.attr.state_pressed;
        }
        setColorFilter(pressed ? pressColor : normalColor, mode);
    }
}
