package com.solrafen.snappii.config.controls;

import com.google.gson.JsonObject;

/**
 * Reads which payment value a field supplies ("paymentFieldType"; "_dontuse_" when none).
 */
public class PaymentField {

    public static String parseFromJson(JsonObject obj) {
        return obj.has("paymentFieldType") ? obj.get("paymentFieldType").getAsString() : "_dontuse_";
    }
}
