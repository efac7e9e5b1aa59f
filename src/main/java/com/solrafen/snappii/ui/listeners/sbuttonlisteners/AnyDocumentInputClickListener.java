package com.solrafen.snappii.ui.listeners.sbuttonlisteners;

import android.content.Context;
import android.content.Intent;

import com.solrafen.snappii.config.controls.DocumentUploadInput;
import com.solrafen.snappii.ui.view.SDocumentInputView;

/**
 * Click action for a document input: picks a document of any type; the chosen document comes
 * back to the view as a "documentOption" result.
 */
public class AnyDocumentInputClickListener implements Executor {

    private final Context context;
    private final DocumentUploadInput input;

    public AnyDocumentInputClickListener(Context context, DocumentUploadInput input, SDocumentInputView view) {
        this.context = context;
        this.input = input;
    }

    protected String getMimeType() {
        return "*/*";
    }

    @Override
    public void execute() {
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT).addCategory(Intent.CATEGORY_OPENABLE).setType(getMimeType());
        ActionHelper.start(context, intent, ActionHelper.bundle(input.getControlId(), "documentOption"),
                "No document sources found on device");
    }
}
