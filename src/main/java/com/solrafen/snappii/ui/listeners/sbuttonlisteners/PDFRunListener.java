/*
 * Parses the URL into an ACTION_VIEW intent typed application/pdf and hands it to
 * ActionHelper.start with no result bundle.
 */
package com.solrafen.snappii.ui.listeners.sbuttonlisteners;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.solrafen.snappii.ui.view.SView;

import org.apache.commons.lang3.StringUtils;

/**
 * Opens the PDF at the URL in a PDF viewer; a blank URL shows "Error".
 */
public class PDFRunListener implements Executor {

    private final Context context;
    private final String url;

    public PDFRunListener(Context context, String url, SView view) {
        this.context = context;
        this.url = url;
    }

    @Override
    public void execute() {
        // Null, empty and whitespace-only URLs all count as blank here and stop before any intent
        // is built.
        if (StringUtils.isBlank(url)) {
            Toast.makeText(context, "Error", Toast.LENGTH_LONG).show();
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.parse(url), "application/pdf");
        ActionHelper.start(context, intent, null, "No PDF viewers found on device");
    }
}
