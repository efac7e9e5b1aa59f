/*
 * Reads an account reply once, in the constructor. A missing or non-object "data" leaves id, name
 * and email null, so a failed reply still yields its status and message.
 */
package com.solrafen.snappii.network.responses;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Status, message and user fields of an account reply: {"status","message","data":{"id","name","email"}}.
 */
public class LoginData {
    private final String status;
    private final String message;
    private String id;
    private String name;
    private String email;

    public LoginData(JsonObject reply) {
        status = text(reply, "status");
        message = text(reply, "message");
        JsonElement data = reply.get("data");
        if (data != null && data.isJsonObject()) {
            id = text(data.getAsJsonObject(), "id");
            name = text(data.getAsJsonObject(), "name");
            email = text(data.getAsJsonObject(), "email");
        }
    }

    private static String text(JsonObject obj, String key) {
        JsonElement e = obj.get(key);
        // An absent key and a JSON null both give null; a nested object or array under the key
        // makes getAsString throw.
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    public boolean isOk() {
        // Only the exact lowercase "ok" counts, so null or "OK" is a failure.
        return "ok".equals(status);
    }

    public String getMessage() {
        return message;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }
}
