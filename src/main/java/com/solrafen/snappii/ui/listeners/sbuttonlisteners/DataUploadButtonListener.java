/*
 * Imports records from a JSON file the user picks into a data source. execute registers a one-shot
 * result listener on ActivityResultBus and opens the document picker for JSON or plain text files.
 * When the result comes back with a URI, upload reads the file, parses it into string maps and
 * inserts one new item per record on an IO thread. It then toasts the count or a failure on the
 * main thread. Items become children of the form's item only when that item belongs to a different
 * data source.
 */
package com.solrafen.snappii.ui.listeners.sbuttonlisteners;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.solrafen.snappii.application.activityresultbus.ActivityResultBus;
import com.solrafen.snappii.config.controls.Control;
import com.solrafen.snappii.config.controls.FileUploadInput;
import com.solrafen.snappii.database.DataSourceManager;
import com.solrafen.snappii.database.DatasourceItem;
import com.solrafen.snappii.ui.view.SBundle;
import com.solrafen.snappii.ui.view.SView;
import com.solrafen.snappii.ui.view.WaitActivityResult;
import com.solrafen.snappii.utils.Utils;
import com.solrafen.snappii.values.SFormValue;
import com.solrafen.snappii.values.SValue;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import timber.log.Timber;

/**
 * Lets the user pick a JSON file (an array of records) and inserts
 * each of its records into the control's data source, as children of the form's item when that
 * item belongs to another data source.
 */
public class DataUploadButtonListener implements Executor {
    private final Context context;
    private final FileUploadInput control;
    private final SFormValue formValue;

    public DataUploadButtonListener(Context context, SView view, Control control, SFormValue formValue) {
        this.context = context;
        // The cast requires the control to be a FileUploadInput; any other type throws
        // ClassCastException when the listener is built.
        this.control = (FileUploadInput) control;
        this.formValue = formValue;
    }

    @Override
    public void execute() {
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT).addCategory(Intent.CATEGORY_OPENABLE).setType("*/*")
                .putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"application/json", "text/plain"});
        SBundle sBundle = new SBundle(control.getControlId());
        sBundle.getBundle().putString("activityResultType", "dataUploadOption");
        ActivityResultBus bus = ActivityResultBus.getInstance();
        bus.register(new WaitActivityResult() {
            @Override
            public boolean onActivityResult(SBundle result) {
                // Compares by reference with the SBundle built for this click, so results for
                // other requests, even for the same control, are left to other listeners.
                if (result != sBundle) {
                    return false;
                }
                // Unregistered on the first matching result, whether or not a file was picked, so
                // each click's listener handles one result.
                bus.unregister(this);
                if (result.getResultCode() == Activity.RESULT_OK && result.getData() != null && result.getData().getData() != null) {
                    upload(result.getData().getData());
                }
                return true;
            }
        });
        ((Activity) context).startActivityForResult(intent, bus.generateRequestCode(sBundle));
    }

    private void upload(Uri uri) {
        DatasourceItem formItem = formValue != null ? formValue.getDatasourceItem() : null;
        // Example: a form item from data source 5 with the control on data source 7 becomes the
        // parent. With the control also on 5, or with no form item, parent is null.
        DatasourceItem parent = formItem != null && formItem.getDataSourceId() != control.getDataSourceId() ? formItem : null;
        Single.fromCallable(() -> {
            // Reading, parsing and inserting all run inside the callable on the IO thread; any
            // exception, malformed JSON included, reaches the error callback.
            List<Map<String, String>> records = parse(read(uri));
            for (Map<String, String> record : records) {
                DatasourceItem item = DatasourceItem.createEmptyChild(parent, control.getDataSourceId());
                for (Map.Entry<String, String> e : record.entrySet()) {
                    item.getValues().put(e.getKey(), new SValue(e.getKey(), e.getValue()));
                }
                DataSourceManager.getInstance().insert(item);
            }
            // The count covers every parsed record. If an insert throws midway, earlier records
            // stay inserted and only the failure toast shows.
            return records.size();
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                count -> Toast.makeText(context, Utils.getLocalString("recordsUploaded", "Records uploaded") + ": " + count,
                        Toast.LENGTH_SHORT).show(),
                e -> {
                    Timber.e(e, "Upload failed");
                    Toast.makeText(context, Utils.getLocalString("uploadFailed", "Could not upload the records"),
                            Toast.LENGTH_LONG).show();
                });
    }

    private String read(Uri uri) throws IOException {
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            if (in == null) {
                throw new IOException("Cannot open " + uri);
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            // Copies until read returns 0 or -1. The bytes are then decoded as UTF-8 and trimmed
            // before parsing.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8).trim();
        }
    }

    /** Records of a JSON array of objects (or of {"values":{..}} objects). */
    private static List<Map<String, String>> parse(String text) {
        List<Map<String, String>> records = new ArrayList<>();
        // The top level must be a JSON array of objects; anything else makes getAsJsonArray or
        // getAsJsonObject throw.
        for (JsonElement element : JsonParser.parseString(text).getAsJsonArray()) {
            JsonObject obj = element.getAsJsonObject();
            // An object with a values key contributes only that inner object, so
            // [{"values":{"a":"1"}}] and [{"a":"1"}] both yield the record a=1.
            JsonObject values = obj.has("values") ? obj.getAsJsonObject("values") : obj;
            Map<String, String> record = new LinkedHashMap<>();
            for (Map.Entry<String, JsonElement> e : values.entrySet()) {
                // JSON null becomes an empty string, and numbers and booleans become their text,
                // so 3 becomes "3". A nested object throws.
                record.put(e.getKey(), e.getValue().isJsonNull() ? "" : e.getValue().getAsString());
            }
            records.add(record);
        }
        return records;
    }
}
