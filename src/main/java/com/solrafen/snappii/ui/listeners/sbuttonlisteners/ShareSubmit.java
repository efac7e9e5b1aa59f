/*
 * execute assembles one ACTION_SEND intent. It holds the message, then a line for each share
 * option whose field text is non-empty, plus the subject, an optional recipient and, when the
 * button asks for it, a screenshot from takeScreenshot. The screenshot is drawn from parentView on
 * the calling thread and written as a PNG to app picture storage. When a screenshot is attached,
 * the intent type switches to image/png and the intent grants read access to the FileProvider URI.
 */
package com.solrafen.snappii.ui.listeners.sbuttonlisteners;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.solrafen.snappii.config.controls.ShareButton;
import com.solrafen.snappii.storage.InternalStorageProvider;
import com.solrafen.snappii.ui.view.SView;
import com.solrafen.snappii.utils.FileUtils;
import com.solrafen.snappii.values.SFormValue;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

import timber.log.Timber;

/**
 * Shares the button's subject, message and address; the message is followed by the values of the
 * fields named in the share options, and a PNG screenshot of the form is attached when set.
 */
public class ShareSubmit implements Executor {

    private final ShareButton button;
    private final SFormValue formValue;
    private final View parentView;
    private final Context context;

    public ShareSubmit(ShareButton button, SView view, SFormValue formValue, List buttons, View parentView) {
        this.button = button;
        this.formValue = formValue;
        this.parentView = parentView;
        // The cast requires the SView to be a View, and its context is used for every intent and
        // file URI.
        this.context = ((View) view).getContext();
    }

    @Override
    public void execute() {
        StringBuilder text = new StringBuilder(StringUtils.defaultString(button.getMessage()));
        for (String option : button.getShareOptions()) {
            // Angle brackets are stripped before the lookup; for example, the option "<email>"
            // looks up "email".
            String value = ActionHelper.fieldText(formValue, option.replace("<", "").replace(">", ""), null);
            if (StringUtils.isNotEmpty(value)) {
                text.append('\n').append(value);
            }
        }
        Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, button.getSubject())
                .putExtra(Intent.EXTRA_TEXT, text.toString());
        if (StringUtils.isNotBlank(button.getEmailAddress())) {
            intent.putExtra(Intent.EXTRA_EMAIL, new String[]{button.getEmailAddress()});
        }
        File screenshot = button.isAttachScreenshot() ? takeScreenshot() : null;
        if (screenshot != null) {
            intent.setType("image/png")
                    .putExtra(Intent.EXTRA_STREAM, FileUtils.convertUriForFileProvider(context, screenshot))
                    .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        ActionHelper.start(context, intent, null, "No apps to share with found on device");
    }

    private File takeScreenshot() {
        // A view that has not been laid out has zero size, and Bitmap.createBitmap rejects zero
        // dimensions, so no screenshot is attached in that case.
        if (parentView == null || parentView.getWidth() == 0 || parentView.getHeight() == 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(parentView.getWidth(), parentView.getHeight(), Bitmap.Config.ARGB_8888);
        parentView.draw(new Canvas(bitmap));
        File file = InternalStorageProvider.getInstance().getAppStorage().pictures()
                .newFile("screenshot_" + System.currentTimeMillis() + ".png");
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            return file;
        } catch (IOException e) {
            // If the write fails, the share still happens, but as plain text without the
            // attachment.
            Timber.e(e);
            return null;
        }
    }
}
