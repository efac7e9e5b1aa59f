/*
 * Holds the settings of a logout button: mode, operation name, consumer id and whether to ask
 * before logging out. Every value is set only through its setter.
 */
package com.solrafen.snappii.config.controls;

/**
 * Button that logs the user out, after a confirmation when needConfirmation is set.
 */
public class LogoutButton extends SnappiiButton {

    private String mode;
    private String operationName;
    private int consumerId;
    /**
     * Defaults to false, so no confirmation is asked unless setNeedConfirmation(true) is called.
     */
    private boolean needConfirmation;

    public LogoutButton(SnappiiButton base) {
        super(base);
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public void setOperationName(String operationName) {
        this.operationName = operationName;
    }

    public void setConsumerId(int consumerId) {
        this.consumerId = consumerId;
    }

    public boolean isNeedConfirmation() {
        return needConfirmation;
    }

    public void setNeedConfirmation(boolean needConfirmation) {
        this.needConfirmation = needConfirmation;
    }
}
