/*
 * Builds an ACTION_SEND plain-text intent whose text comes from ActionHelper.fieldText, given the
 * form value, the button's text field id and its post text. It starts that intent with no result
 * bundle.
 */
package com.solrafen.snappii.ui.listeners.sbuttonlisteners;

import android.content.Context;
import android.content.Intent;

import com.solrafen.snappii.config.controls.PostFacebookButton;
import com.solrafen.snappii.values.SFormValue;

/**
 * Shares the post text (the text field's value when set, else the button's text) as plain text.
 */
public class PostFacebookListener implements Executor {

    private final Context context;
    private final PostFacebookButton button;
    private final SFormValue formValue;

    public PostFacebookListener(Context context, PostFacebookButton button, SFormValue formValue) {
        this.context = context;
        this.button = button;
        this.formValue = formValue;
    }

    @Override
    public void execute() {
        // setType and putExtra return the same intent, so the chain yields one configured intent.
        Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, ActionHelper.fieldText(formValue, button.getTextFieldId(), button.getPostText()));
        ActionHelper.start(context, intent, null, "No apps to share with found on device");
    }
}
