package com.solrafen.snappii.config;

/**
 * The signed-in user: id, name and email (kept as JSON by the application).
 */
public class UserLoginInfo {

    private final UserId id;
    private final String name;
    private final String email;

    public UserLoginInfo(UserId id, String name, String email) {
        this.id = id;
        this.name = name;
        this.email = email;
    }

    public UserId getID() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }
}
