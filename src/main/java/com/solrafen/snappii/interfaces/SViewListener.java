package com.solrafen.snappii.interfaces;

import com.solrafen.snappii.values.SValue;

/**
 * Receives value changes of a view, while it wants them.
 */
public interface SViewListener {
    /** A listener that wants nothing. */
    SViewListener DUMMY = new SViewListener() {
        @Override
        public void onValueChanged(SValue value) {
        }

        @Override
        public boolean wantReceive() {
            return false;
        }
    };

    void onValueChanged(SValue value);

    boolean wantReceive();
}
