/*
 * Looks the control up by id in the app config on each click and asks Utils.needSubscription about
 * it. While that check is true, an OK-only message dialog opens on the form manager's host.
 * Otherwise the control's own form-button action runs through SFormButtonClick, with null for its
 * other two arguments.
 */
package com.solrafen.snappii.ui.listeners.sbuttonlisteners;

import android.app.AlertDialog;
import android.content.Context;

import com.solrafen.snappii.SnappiiApplication;
import com.solrafen.snappii.config.controls.Control;
import com.solrafen.snappii.utils.Utils;

/**
 * Action of a subscribers-only control: tells the user a subscription is needed, or opens the
 * control when billing now reports one.
 */
public class NeedSubscriptionListener implements Executor {
    private final String controlId;

    public NeedSubscriptionListener(String controlId) {
        this.controlId = controlId;
    }

    @Override
    public void execute() {
        Control control = SnappiiApplication.getConfig().getControlById(controlId);
        if (Utils.needSubscription(control)) {
            showNeeded(SnappiiApplication.getFormManager().getHost());
        } else {
            new SFormButtonClick(control, null, null).execute();
        }
    }

    /**
     * Package-private and static, so it can be used without an instance of this listener.
     */
    static void showNeeded(Context context) {
        new AlertDialog.Builder(context)
                .setMessage(Utils.getLocalString("subscriptionNeededMessage", "This feature needs a subscription."))
                .setPositiveButton(Utils.getLocalString("okButton", "OK"), null)
                .show();
    }
}
