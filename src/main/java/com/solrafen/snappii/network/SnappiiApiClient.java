package com.solrafen.snappii.network;

import com.solrafen.snappii.network.commands.UserUpdateCommand;
import com.solrafen.snappii.network.responses.UserLoginResponse;

import io.reactivex.Single;

/**
 * Runs account commands against the backend; each call runs when the returned Single is subscribed.
 */
public class SnappiiApiClient {
    private static final SnappiiApiClient INSTANCE = new SnappiiApiClient();

    public static SnappiiApiClient getInstance() {
        return INSTANCE;
    }

    public Single<UserLoginResponse> execute(UserUpdateCommand command) {
        return Single.fromCallable(() -> new UserLoginResponse(NewSnappiiRequestor.getSharedInstance()
                .post(command.getProcessorUrl(), "/user/update", command.toJson())));
    }
}
