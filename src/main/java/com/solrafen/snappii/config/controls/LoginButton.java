package com.solrafen.snappii.config.controls;

/**
 * Button that logs in with the e-mail and password of its form.
 */
public class LoginButton extends SnappiiButton {

    private String mode;
    private String operationName;
    private int consumerId;

    public LoginButton(SnappiiButton base) {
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
}
