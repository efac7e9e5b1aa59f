/*
 * Holds a QR code button's content and image URL; both stay null until their setters are called.
 */
package com.solrafen.snappii.config.controls;

/**
 * Button that shows a QR code: its content and its image.
 */
public class QRCodeButton extends SnappiiButton {

    private String qrCodeContent;
    private String qrCodeImageUrl;

    public QRCodeButton(SnappiiButton base) {
        super(base);
    }

    public String getQrCodeContent() {
        return qrCodeContent;
    }

    public void setQrCodeContent(String qrCodeContent) {
        this.qrCodeContent = qrCodeContent;
    }

    public String getQrCodeImageUrl() {
        return qrCodeImageUrl;
    }

    public void setQrCodeImageUrl(String qrCodeImageUrl) {
        this.qrCodeImageUrl = qrCodeImageUrl;
    }
}
