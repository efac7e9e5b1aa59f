/*
 * Chooses between picking and clearing on click. With no value it goes straight to the picker;
 * otherwise a two-item dialog offers to pick again or to clear the view. Picking first goes
 * through the permission helper, and only in the helper's callback does it start
 * LocationPickerActivity with an SBundle carrying the input's control id.
 */
package com.solrafen.snappii.ui.listeners.sbuttonlisteners;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;

import com.solrafen.snappii.config.controls.LocationInput;
import com.solrafen.snappii.ui.activities.LocationPickerActivity;
import com.solrafen.snappii.ui.view.SBundle;
import com.solrafen.snappii.ui.view.SLocationInputView;
import com.solrafen.snappii.utils.Utils;

/**
 * Click action for a location input: an empty input opens the location picker; one with a value
 * offers to pick again or to clear. The picked location comes back to the view as a result.
 */
public class LocationInputClickListener implements Executor {

    private final Context context;
    private final LocationInput input;
    private final SLocationInputView view;

    public LocationInputClickListener(Context context, LocationInput input, SLocationInputView view) {
        this.context = context;
        this.input = input;
        this.view = view;
    }

    @Override
    public void execute() {
        if (view.isEmpty()) {
            pick();
            return;
        }
        String[] choices = {Utils.getLocalString("pickLocationButton", "Pick location"), Utils.getLocalString("clearButton", "Clear")};
        new AlertDialog.Builder(context)
                .setItems(choices, (dialog, which) -> {
                    // The item order follows the choices array: index 0 is Pick location and any
                    // other index is Clear.
                    if (which == 0) {
                        pick();
                    } else {
                        view.onClearInput();
                    }
                })
                .setNegativeButton(Utils.getLocalString("cancelButton", "Cancel"), (dialog, id) -> dialog.cancel())
                .show();
    }

    private void pick() {
        // The start is wrapped in the permission callback, so the picker opens only after the
        // request for ACCESS_FINE_LOCATION has gone through the helper.
        WriteExternalStoragePermissionHelper.request(context, () -> ActionHelper.start(context, new Intent(context, LocationPickerActivity.class),
                new SBundle(input.getControlId()), "Location picker not found"), Manifest.permission.ACCESS_FINE_LOCATION);
    }
}
