/*
 * execute resolves the URL with BrowserButtonClickListener.urlOf from the control's browser
 * control and the form value. It builds a DownloadManager request whose file name comes from
 * URLUtil.guessFileName and enqueues it with the system download service. Any RuntimeException
 * while building or enqueueing is caught, logged and shown as an error toast.
 */
package com.solrafen.snappii.ui.listeners.sbuttonlisteners;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.webkit.URLUtil;
import android.widget.Toast;

import com.solrafen.snappii.config.controls.BrowserButton;
import com.solrafen.snappii.config.controls.Control;
import com.solrafen.snappii.utils.Utils;
import com.solrafen.snappii.values.SFormValue;

import timber.log.Timber;

/**
 * Downloads the browser button's URL (the URL field's value when set) through DownloadManager
 * into the app's Downloads folder.
 */
public class SBrowserDownloadFileListener implements Executor {

    private final Context context;
    private final Control control;
    private final SFormValue formValue;

    public SBrowserDownloadFileListener(Context context, Control control, SFormValue formValue) {
        this.context = context;
        this.control = control;
        this.formValue = formValue;
    }

    @Override
    public void execute() {
        String url = BrowserButtonClickListener.urlOf(BrowserButton.getBrowserControl(control), formValue);
        try {
            // The file goes to the app-specific external Downloads directory, and the system
            // notification stays visible after the download completes.
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url))
                    .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                    .setDestinationInExternalFilesDir(context, Environment.DIRECTORY_DOWNLOADS, URLUtil.guessFileName(url, null, null));
            ((DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE)).enqueue(request);
            // This toast only reports that the request was queued, not that the download
            // succeeded.
            Toast.makeText(context, Utils.getLocalString("downloadStarted", "Downloading"), Toast.LENGTH_SHORT).show();
        } catch (RuntimeException e) {
            // a missing URL or one that is not http(s)
            Timber.e(e, "Cannot download %s", url);
            Toast.makeText(context, "Error", Toast.LENGTH_LONG).show();
        }
    }
}
