package com.solrafen.snappii.ui.view;

import com.snappii_corp.my_daily_report_app.R;

/**
 * Drawable states the app adds to its views.
 */
public final class CustomViewStates {
    public static final int[] REQUIRED_STATE_SET = {R.attr.state_required};

    private CustomViewStates() {
    }
}
