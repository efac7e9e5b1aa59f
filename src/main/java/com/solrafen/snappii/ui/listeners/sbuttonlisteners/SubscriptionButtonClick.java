/*
 * Buys the button's subscription product when clicked. A successful payment shows a long toast
 * saying the subscription is active, and a failed one hands over to NeedSubscriptionListener to
 * tell the user a subscription is needed.
 */
package com.solrafen.snappii.ui.listeners.sbuttonlisteners;

import android.content.Context;
import android.widget.Toast;

import com.solrafen.snappii.config.controls.SubscriptionButton;
import com.solrafen.snappii.utils.Utils;

import stubs.billing.Billing;

/**
 * Buys the button's subscription product through billing and tells the user whether it is active.
 */
public class SubscriptionButtonClick implements Executor {
    private final SubscriptionButton button;
    private final Context context;

    public SubscriptionButtonClick(SubscriptionButton button, Context context) {
        this.button = button;
        this.context = context;
    }

    @Override
    public void execute() {
        // pay returns true on success; the product id comes from the button's config.
        if (Billing.getInstance().pay(button.getProductId(), "")) {
            Toast.makeText(context, Utils.getLocalString("subscriptionActiveMessage", "Your subscription is active."),
                    Toast.LENGTH_LONG).show();
        } else {
            NeedSubscriptionListener.showNeeded(context);
        }
    }
}
