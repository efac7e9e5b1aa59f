package com.solrafen.snappii.ui.view;

import android.content.Intent;
import android.os.Bundle;

/**
 * What a view stores when it starts a screen for result (its control id and extras), filled with
 * the result code and data when the result comes back.
 */
public class SBundle {
    private final String controlId;
    private final Bundle bundle = new Bundle();
    private Intent data;
    private int resultCode;

    public SBundle(String controlId) {
        this.controlId = controlId;
    }

    public String getControlId() {
        return controlId;
    }

    public Bundle getBundle() {
        return bundle;
    }

    public Intent getData() {
        return data;
    }

    public void setData(Intent data) {
        this.data = data;
    }

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    @Override
    public String toString() {
        return "SBundle{controlId=" + controlId + ", resultCode=" + resultCode + ", bundle=" + bundle + ", data=" + data + "}";
    }
}
