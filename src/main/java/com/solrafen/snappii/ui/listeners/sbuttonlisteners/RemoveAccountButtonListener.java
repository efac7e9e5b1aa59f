/*
 * Runs as an Executor: execute shows a confirmation through LogoutClickListener.confirm and hands
 * it a callback that posts to "/user/remove" via LogoutClickListener.userCall, so the request goes
 * out only when confirm runs that callback.
 */
package com.solrafen.snappii.ui.listeners.sbuttonlisteners;

import android.content.Context;

import com.solrafen.snappii.utils.Utils;

/**
 * After a confirmation, removes the user's account on the backend and logs out.
 */
public class RemoveAccountButtonListener implements Executor {
    private final Context context;

    public RemoveAccountButtonListener(Context context) {
        this.context = context;
    }

    @Override
    public void execute() {
        LogoutClickListener.confirm(context, Utils.getLocalString("removeAccountConfirmMessage",
                "Do you want to remove your account?"), () -> LogoutClickListener.userCall(context, "/user/remove",
                Utils.getLocalString("removeAccountSuccessMessage", "Your account was removed.")));
    }
}
