/*
 * Mails a photo taken or picked through this button. When an activity result carries this button's
 * control id and RESULT_OK, the photo URI comes from the bundle's EXTRA_OUTPUT file path
 * (converted for the file provider) or else from the result intent's data. A send chooser is then
 * started with the button's address, subject and title. Results for other controls are passed over
 * by returning false.
 */
package com.solrafen.snappii.ui.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.solrafen.snappii.config.controls.EmailPhotoButton;
import com.solrafen.snappii.utils.FileUtils;

import java.io.File;

/**
 * Button of an EmailPhotoButton: the photo that its chooser brings back (camera or library) is mailed to the
 * button's address with its subject.
 */
public class SEmailPhotoButtonView extends SButtonView implements WaitActivityResult {

    private final EmailPhotoButton button;

    public SEmailPhotoButtonView(Context context, EmailPhotoButton button) {
        super(context, button);
        this.button = button;
    }

    @Override
    public boolean onActivityResult(SBundle result) {
        // A result for another control: returning false lets the caller offer it to other views.
        if (!getControlId().equals(result.getControlId())) {
            return false;
        }
        if (result.getResultCode() == Activity.RESULT_OK) {
            String path = result.getBundle().getString(MediaStore.EXTRA_OUTPUT);
            // A camera capture leaves a file path under EXTRA_OUTPUT, while a library pick brings
            // only a data URI. The file is converted through FileUtils so the receiving app gets a
            // URI it can open.
            Uri photo = path != null ? FileUtils.convertUriForFileProvider(getContext(), new File(path))
                    : result.getData().getData();
            // The read-permission flag lets the chosen mail app read the photo URI.
            Intent send = new Intent(Intent.ACTION_SEND).setType("image/*")
                    .putExtra(Intent.EXTRA_EMAIL, new String[]{button.getEmailAddress()})
                    .putExtra(Intent.EXTRA_SUBJECT, button.getSubject())
                    .putExtra(Intent.EXTRA_STREAM, photo)
                    .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            getContext().startActivity(Intent.createChooser(send, button.getTitle()));
        }
        // True even when the user cancelled, because the result was addressed to this button.
        return true;
    }
}
