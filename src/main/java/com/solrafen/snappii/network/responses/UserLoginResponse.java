package com.solrafen.snappii.network.responses;

import com.google.gson.JsonObject;

/**
 * Backend reply to a login or user update.
 */
public class UserLoginResponse {
    private final LoginData data;

    public UserLoginResponse(JsonObject reply) {
        data = new LoginData(reply);
    }

    public LoginData getData() {
        return data;
    }
}
