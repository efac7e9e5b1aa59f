package com.solrafen.snappii.config.controls;

/**
 * A control whose value feeds a payment field ("_dontuse_" when none).
 */
public interface HasPaymentField {
    String getPaymentFieldType();
}
