/*
 * Button view of a form control. It shows the control's text and forwards clicks to the
 * SButtonListener set on it. It also implements the progress, offline and tracking contracts;
 * offline and tracking both show through the selected state, so whichever was set last decides how
 * the button looks.
 */
package com.solrafen.snappii.ui.view;

import android.content.Context;

import com.solrafen.snappii.config.controls.Control;
import com.solrafen.snappii.interfaces.SViewListener;
import com.solrafen.snappii.ui.view.styled.SystemButton;
import com.solrafen.snappii.values.SValue;

import org.apache.commons.lang3.StringUtils;

/**
 * Themed button of a control; its clicks go to the SButtonListener. It can show progress, offline mode and tracking.
 */
public class SButtonView extends SystemButton implements SView, SClickable, SViewProgressWrapper, SOfflineButtonProgressView,
        STrackingButtonViewContract {

    private String controlId;
    private final String title;
    private SValue value;
    private SButtonListener clickListener;
    private boolean offlineMode;
    private boolean tracking;

    public SButtonView(Context context, Control control) {
        super(context);
        controlId = control.getControlId();
        // The label is preferred, then the title, then the name.
        title = StringUtils.firstNonEmpty(control.getLabel(), control.getTitle(), control.getName(), "");
        setText(title);
        setOnClickListener(v -> {
            // Clicks that arrive before a listener is set are ignored.
            if (clickListener != null) {
                clickListener.onSButtonClick(this);
            }
        });
    }

    @Override
    public String getControlId() {
        return controlId;
    }

    @Override
    public void setControlId(String controlId) {
        this.controlId = controlId;
    }

    @Override
    public SValue getValue() {
        return value;
    }

    @Override
    public void setValue(SValue value) {
        this.value = value;
    }

    /** A button never changes its value, so the listener is not kept. */
    @Override
    public void setSViewListener(SViewListener listener) {
    }

    @Override
    public void setSButtonClickListener(SButtonListener listener) {
        this.clickListener = listener;
    }

    @Override
    public void showProgress(boolean show) {
        // While busy, the button is disabled and an ellipsis is added to its title, so "Save"
        // becomes "Save …". Hiding progress restores the plain title.
        setEnabled(!show);
        setText(show ? title + " …" : title);
    }

    @Override
    public void setOfflineMode(boolean offline) {
        offlineMode = offline;
        setSelected(offline);
    }

    @Override
    public boolean isOfflineMode() {
        return offlineMode;
    }

    @Override
    public void setTracking(boolean tracking) {
        this.tracking = tracking;
        setSelected(tracking);
    }

    @Override
    public boolean isTracking() {
        return tracking;
    }
}
