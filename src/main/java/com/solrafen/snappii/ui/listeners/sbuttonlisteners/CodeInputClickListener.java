/*
 * Runs a code scan for a code input through ActivityResultBus. execute registers this listener,
 * then starts the scanner screen for a result tagged with the input's control id, asking for the
 * front camera when configured. A result for the same control id makes the listener unregister. On
 * RESULT_OK with data, it then writes the code text and a scanned-image value into the current
 * form's views for the input's data and image fields.
 */
package com.solrafen.snappii.ui.listeners.sbuttonlisteners;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.solrafen.snappii.SnappiiApplication;
import com.solrafen.snappii.application.activityresultbus.ActivityResultBus;
import com.solrafen.snappii.config.FieldId;
import com.solrafen.snappii.config.controls.CodeInput;
import com.solrafen.snappii.ui.activities.CodeScannerActivity;
import com.solrafen.snappii.ui.view.SBundle;
import com.solrafen.snappii.ui.view.SView;
import com.solrafen.snappii.ui.view.WaitActivityResult;
import com.solrafen.snappii.values.SImageValue;
import com.solrafen.snappii.values.SValue;

import org.apache.commons.lang3.StringUtils;

/**
 * Click action for a code input: scans a code with the code scanner screen and writes the code
 * text and the code image into the input's two fields of the current form.
 */
public class CodeInputClickListener implements Executor, WaitActivityResult {

    private final Context context;
    private final CodeInput input;

    public CodeInputClickListener(Context context, CodeInput input) {
        this.context = context;
        this.input = input;
    }

    @Override
    public void execute() {
        // Registered before the scanner is started, so the bus already holds this listener when
        // the result is dispatched.
        ActivityResultBus.getInstance().register(this);
        Intent intent = new Intent(context, CodeScannerActivity.class).putExtra("front_camera", input.isUseFrontCamera());
        ActionHelper.start(context, intent, new SBundle(input.getControlId()), "Code scanner not found");
    }

    @Override
    public boolean onActivityResult(SBundle result) {
        // Results for other controls are left to other listeners by returning false. A matching
        // result is claimed with true even when cancelled or empty.
        if (!input.getControlId().equals(result.getControlId())) {
            return false;
        }
        ActivityResultBus.getInstance().unregister(this);
        if (result.getResultCode() == Activity.RESULT_OK && result.getData() != null) {
            String code = result.getData().getStringExtra("code");
            String image = result.getData().getStringExtra("image");
            setField(input.getCodeDataFieldId(), new SValue(input.getCodeDataFieldId().getId(), code));
            SImageValue imageValue = new SImageValue(input.getCodeImageFieldId().getId());
            imageValue.setPath(image);
            // A null or empty image path marks the image value empty instead of keeping a blank
            // path as content.
            imageValue.setEmpty(StringUtils.isEmpty(image));
            setField(input.getCodeImageFieldId(), imageValue);
        }
        return true;
    }

    private static void setField(FieldId fieldId, SValue value) {
        // Fields marked don't-use are skipped, as are fields with no view on the current form, so
        // a scan only updates fields present there.
        SView view = fieldId.isDontUse() ? null : SnappiiApplication.getFormManager().getCurrentForm().findSView(fieldId.getId());
        if (view != null) {
            view.setValue(value);
        }
    }
}
