package com.solrafen.snappii.config.controls;

import com.solrafen.snappii.config.FormAction;

/**
 * A form control: how it opens, what happens after submit, and where its records go.
 */
public interface UniversalForm {

    FormAction getDataSourceAction();

    boolean isUseInvisibleFormMode();

    enum FrameType {
        BUTTON_VIEW, FULLSCREEN_VIEW
    }

    enum ActionAfterSubmit {
        CLOSE, STAY
    }
}
