package com.solrafen.snappii.config.controls;

/**
 * Button that buys the subscription with its store product id.
 */
public class SubscriptionButton extends SnappiiButton {

    private String productId;

    public SubscriptionButton(SnappiiButton base) {
        super(base);
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }
}
