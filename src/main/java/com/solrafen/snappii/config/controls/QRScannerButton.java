/*
 * Holds the settings of a full-screen QR scanner. The constructor only sets the control id, and
 * all four flags stay false until their setters are called.
 */
package com.solrafen.snappii.config.controls;

/**
 * Full-screen QR scanner with its list of scanned codes, opened by its launcher button.
 */
public class QRScannerButton extends SnappiiButton {

    private boolean loadQRCodeList;
    private boolean showScanButton;
    /**
     * A negated flag: true means the actions are hidden.
     */
    private boolean notShowActions;
    private boolean useFrontCamera;

    public QRScannerButton(String controlId) {
        setControlId(controlId);
    }

    public void setLoadQRCodeList(boolean loadQRCodeList) {
        this.loadQRCodeList = loadQRCodeList;
    }

    public void setShowScanButton(boolean showScanButton) {
        this.showScanButton = showScanButton;
    }

    public void setNotShowActions(boolean notShowActions) {
        this.notShowActions = notShowActions;
    }

    public void setUseFrontCamera(boolean useFrontCamera) {
        this.useFrontCamera = useFrontCamera;
    }
}
