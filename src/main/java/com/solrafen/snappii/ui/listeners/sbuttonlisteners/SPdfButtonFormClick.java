/*
 * execute draws the whole page on the calling thread: a title line, then one line per non-empty
 * form value. Each value is labelled by its control's title from the config, or by its control id.
 * The PDF is written to the app's files directory, the document is closed in every case, and the
 * file opens in a viewer through a FileProvider URI with read permission.
 */
package com.solrafen.snappii.ui.listeners.sbuttonlisteners;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.pdf.PdfDocument;
import android.widget.Toast;

import com.solrafen.snappii.SnappiiApplication;
import com.solrafen.snappii.config.controls.Control;
import com.solrafen.snappii.utils.FileUtils;
import com.solrafen.snappii.utils.Utils;
import com.solrafen.snappii.values.SFormValue;
import com.solrafen.snappii.values.SValue;

import org.apache.commons.lang3.StringUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import timber.log.Timber;

/**
 * Writes the form's values as lines of text ("label: value") to a one-page PDF and opens it.
 */
public class SPdfButtonFormClick implements Executor {
    private final Context context;
    private final Control control;
    private final SFormValue formValue;

    public SPdfButtonFormClick(Context context, Control control, SFormValue formValue) {
        this.context = context;
        this.control = control;
        this.formValue = formValue;
    }

    @Override
    public void execute() {
        PdfDocument pdf = new PdfDocument();
        // 595 by 842 points is an A4 page at 72 points per inch, and this is page number 1.
        PdfDocument.Page page = pdf.startPage(new PdfDocument.PageInfo.Builder(595, 842, 1).create());
        Canvas canvas = page.getCanvas();
        Paint paint = new Paint();
        paint.setTextSize(12);
        // This is the baseline of the first line, and each value moves down 20 points. With a
        // start of 40 that gives 40 value lines (y 60 to 840); later values fall below the
        // 842-point page and are cut off, since there is only one page.
        float y = 40;
        canvas.drawText(StringUtils.defaultString(control.getTitle()), 40, y, paint);
        for (SValue value : formValue.getValues()) {
            if (!value.isEmpty()) {
                Control field = SnappiiApplication.getConfig().getControlById(value.getControlId());
                String label = field != null && field.getTitle() != null ? field.getTitle() : value.getControlId();
                y += 20;
                canvas.drawText(label + ": " + value.getTextValue(), 40, y, paint);
            }
        }
        pdf.finishPage(page);
        // The file is named by control id, so each export of the same form overwrites the previous
        // file.
        File file = new File(context.getFilesDir(), "form_" + control.getControlId() + ".pdf");
        try (OutputStream out = new FileOutputStream(file)) {
            pdf.writeTo(out);
        } catch (IOException e) {
            Timber.e(e, "Writing %s failed", file);
            Toast.makeText(context, Utils.getLocalString("pdfErrorMessage", "Could not create the PDF."), Toast.LENGTH_LONG).show();
            return;
        } finally {
            // finally closes the document after a successful write and also after the early return
            // on failure.
            pdf.close();
        }
        Intent intent = new Intent(Intent.ACTION_VIEW)
                .setDataAndType(FileUtils.convertUriForFileProvider(context, file), "application/pdf")
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        ActionHelper.start(context, intent, null, "No PDF viewers found on device");
    }
}
