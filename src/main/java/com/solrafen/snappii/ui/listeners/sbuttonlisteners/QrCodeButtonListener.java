/*
 * Creates an ImageView on the spot, starts an asynchronous Glide load of the QR image URL into it,
 * and shows it in a dialog under the content text. The dialog's OK button dismisses it.
 */
package com.solrafen.snappii.ui.listeners.sbuttonlisteners;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.ImageView;

import com.solrafen.snappii.config.controls.QRCodeButton;
import com.solrafen.snappii.imageloader.GlideApp;
import com.solrafen.snappii.utils.Utils;

/**
 * Shows the QR code's content text and its image in a dialog.
 */
public class QrCodeButtonListener implements Executor {

    private final Context context;
    private final QRCodeButton button;

    public QrCodeButtonListener(Context context, QRCodeButton button) {
        this.context = context;
        this.button = button;
    }

    @Override
    public void execute() {
        ImageView image = new ImageView(context);
        // Lets the image view take the loaded bitmap's aspect ratio instead of keeping a fixed box
        // once the load completes.
        image.setAdjustViewBounds(true);
        GlideApp.with(context).load(button.getQrCodeImageUrl()).fitCenter().into(image);
        new AlertDialog.Builder(context)
                .setMessage(button.getQrCodeContent())
                .setView(image)
                .setPositiveButton(Utils.getLocalString("okButton", "OK"), (dialog, id) -> dialog.dismiss())
                .show();
    }
}
