package com.solrafen.snappii.config;

/**
 * Id of a signed-in user as the backend gives it.
 */
public class UserId {

    private final String id;

    public UserId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    @Override
    public String toString() {
        return id;
    }
}
