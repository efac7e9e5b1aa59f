package com.solrafen.snappii.config.controls;

import com.google.gson.JsonObject;

/**
 * Reads where a payment form takes its amount from ("paymentSource": "form" or "shoppingCart"; default "form").
 */
public class PaymentSource {

    public static String parseFromJson(JsonObject obj) {
        return obj.has("paymentSource") ? obj.get("paymentSource").getAsString() : "form";
    }
}
