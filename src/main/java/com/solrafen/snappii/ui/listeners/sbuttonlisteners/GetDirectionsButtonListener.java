/*
 * Reads the value of the control that the button names as its location field, turns it into a
 * navigation query and opens that query with an ACTION_VIEW intent. A location value yields
 * "latitude,longitude" and any other value yields its URI-encoded text. A missing or empty value
 * shows a toast and opens nothing.
 */
package com.solrafen.snappii.ui.listeners.sbuttonlisteners;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.solrafen.snappii.config.controls.GetDirectionsButton;
import com.solrafen.snappii.utils.Utils;
import com.solrafen.snappii.values.SFormValue;
import com.solrafen.snappii.values.SLocationValue;
import com.solrafen.snappii.values.SValue;

/**
 * Opens navigation to the location held in the button's location field: its coordinates, or its
 * text (an address). Falls back to a geo: uri when no navigation app is installed.
 */
public class GetDirectionsButtonListener implements Executor {

    private final Context context;
    private final SFormValue formValue;
    private final GetDirectionsButton button;

    public GetDirectionsButtonListener(Context context, SFormValue formValue, GetDirectionsButton button) {
        this.context = context;
        this.formValue = formValue;
        this.button = button;
    }

    @Override
    public void execute() {
        SValue value = formValue.getValueByControlId(button.getLocationFieldId().getId());
        if (value == null || value.isEmpty()) {
            Toast.makeText(context, Utils.getLocalString("noLocation", "No location"), Toast.LENGTH_LONG).show();
            return;
        }
        // For example, a location at 48.85 and 2.35 gives the query "48.85,2.35", while the text
        // "1 Main St" is encoded to "1%20Main%20St".
        String query = value instanceof SLocationValue
                ? ((SLocationValue) value).getLatitude() + "," + ((SLocationValue) value).getLongitude()
                : Uri.encode(value.getTextValue());
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("google.navigation:q=" + query));
        // When no installed activity handles the navigation scheme, the same query is retried as a
        // geo: uri centered on 0,0 with the query as q.
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("geo:0,0?q=" + query));
        }
        ActionHelper.start(context, intent, null, "No map apps found on device");
    }
}
