/*
 * Narrows AnyDocumentInputClickListener to PDF documents by returning application/pdf from
 * getMimeType, its only override.
 */
package com.solrafen.snappii.ui.listeners.sbuttonlisteners;

import android.content.Context;

import com.solrafen.snappii.config.controls.DocumentUploadInput;
import com.solrafen.snappii.ui.view.SDocumentInputView;

/**
 * Click action for a PDF document input: picks a PDF document.
 */
public class PdfDocumentInputClickListener extends AnyDocumentInputClickListener {

    public PdfDocumentInputClickListener(Context context, DocumentUploadInput input, SDocumentInputView view) {
        super(context, input, view);
    }

    @Override
    protected String getMimeType() {
        return "application/pdf";
    }
}
