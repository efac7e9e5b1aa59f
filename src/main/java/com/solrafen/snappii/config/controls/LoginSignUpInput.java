package com.solrafen.snappii.config.controls;

import com.google.gson.JsonObject;

/**
 * Input that may also serve login and sign-up forms; its shared input settings are read when it is built.
 */
public class LoginSignUpInput extends FormInput {

    public LoginSignUpInput() {
    }

    public LoginSignUpInput(SnappiiButton base, JsonObject obj) {
        super(base);
        parseFromJson(obj, this);
    }
}
