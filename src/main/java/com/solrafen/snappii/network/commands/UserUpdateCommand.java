/*
 * Collects the fields of an account update in a builder, which freezes them into an immutable
 * command carrying the processor URL the request goes to and a JSON body. Each setter writes one
 * property, and a repeated call replaces the earlier value.
 */
package com.solrafen.snappii.network.commands;

import com.google.gson.JsonObject;
import com.solrafen.snappii.config.UserId;

import org.apache.commons.lang3.StringUtils;

/**
 * Request to change the logged-in user's name, email or password (body of /user/update).
 */
public class UserUpdateCommand {
    private final String processorUrl;
    private final JsonObject body;

    private UserUpdateCommand(String processorUrl, JsonObject body) {
        this.processorUrl = processorUrl;
        this.body = body;
    }

    public String getProcessorUrl() {
        return processorUrl;
    }

    public JsonObject toJson() {
        // Returns a fresh copy each time, so a caller that edits the returned object cannot change
        // what later calls send.
        return body.deepCopy();
    }

    /** Collects the fields; an empty new password keeps the old one. */
    public static class Builder {
        private final String processorUrl;
        private final JsonObject body = new JsonObject();

        public Builder(String processorUrl) {
            this.processorUrl = processorUrl;
        }

        public Builder setUserId(UserId id) {
            body.addProperty("id", id.getId());
            return this;
        }

        public Builder setNewEmail(String email) {
            body.addProperty("email", email);
            return this;
        }

        public Builder setNewPassword(String password) {
            // A null or empty value leaves the property out altogether, so the server gets no
            // password field.
            if (StringUtils.isNotEmpty(password)) {
                body.addProperty("password", password);
            }
            return this;
        }

        public Builder setOldPassword(String oldPassword) {
            body.addProperty("oldPassword", oldPassword);
            return this;
        }

        public Builder setNewName(String name) {
            body.addProperty("name", name);
            return this;
        }

        public UserUpdateCommand build() {
            // Copied so that setters called on the builder after build do not reach the command
            // already built.
            return new UserUpdateCommand(processorUrl, body.deepCopy());
        }
    }
}
