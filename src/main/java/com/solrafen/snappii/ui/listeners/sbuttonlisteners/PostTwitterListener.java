/*
 * Gets the post text the same way through ActionHelper.fieldText and appends the image URL after a
 * space when that URL is not blank. It sends the result as plain text with ACTION_SEND.
 */
package com.solrafen.snappii.ui.listeners.sbuttonlisteners;

import android.content.Context;
import android.content.Intent;

import com.solrafen.snappii.config.controls.PostTwitterButton;
import com.solrafen.snappii.values.SFormValue;

import org.apache.commons.lang3.StringUtils;

/**
 * Shares the post text (the text field's value when set, else the button's text) followed by the
 * button's image URL as plain text.
 */
public class PostTwitterListener implements Executor {

    private final Context context;
    private final PostTwitterButton button;
    private final SFormValue formValue;

    public PostTwitterListener(Context context, PostTwitterButton button, SFormValue formValue) {
        this.context = context;
        this.button = button;
        this.formValue = formValue;
    }

    @Override
    public void execute() {
        String text = ActionHelper.fieldText(formValue, button.getTextFieldId(), button.getPostText());
        if (StringUtils.isNotBlank(button.getImageUrl())) {
            // A null text becomes empty first, so the text "Hello" with image URL u gives "Hello
            // u", and a null text gives " u".
            text = StringUtils.defaultString(text) + " " + button.getImageUrl();
        }
        Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text);
        ActionHelper.start(context, intent, null, "No apps to share with found on device");
    }
}
