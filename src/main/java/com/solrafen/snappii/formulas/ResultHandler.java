package com.solrafen.snappii.formulas;

import com.solrafen.snappii.values.SValue;

/**
 * Holder of the callback through which recalculated formula results are handed out.
 */
public final class ResultHandler {

    private ResultHandler() {
    }

    /** Receives each changed result of a calculated field. */
    public interface OnValueRecalculatedListener {
        void valueRecalculated(String controlId, SValue value);
    }
}
