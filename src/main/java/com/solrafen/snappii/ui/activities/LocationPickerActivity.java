/*
 * Builds a one-screen picker in code. It reads the application's last known location and turns it
 * into a single address line with the geocoder, then shows both in a text view above a Done
 * button. Pressing Done returns RESULT_OK with these extras: the coordinates, the address, a map
 * image URL from LocationUtils and a map type of 0. It then finishes. With no location available,
 * both coordinates fall back to 0, so the screen shows and returns 0.000000, 0.000000.
 */
package com.solrafen.snappii.ui.activities;

import android.app.Activity;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrafen.snappii.SnappiiApplication;
import com.solrafen.snappii.utils.LocationUtils;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

import timber.log.Timber;

/**
 * The app's location screen: shows the current location and its address; Done returns them with
 * a map image URL.
 */
public class LocationPickerActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Location location = SnappiiApplication.getInstance().getLocation();
        double latitude = location != null ? location.getLatitude() : 0;
        double longitude = location != null ? location.getLongitude() : 0;
        // The geocoder lookup runs synchronously in onCreate, before any view exists. Its result,
        // possibly null, is captured once and reused for both the display and the result intent.
        String address = findAddress(latitude, longitude);
        TextView text = new TextView(this);
        // %n puts the address on its own line. A null address prints as an empty line, while the
        // address extra still carries the null.
        text.setText(String.format(Locale.US, "%f, %f%n%s", latitude, longitude, address != null ? address : ""));
        Button done = new Button(this);
        done.setText("Done");
        done.setOnClickListener(v -> {
            setResult(RESULT_OK, new Intent()
                    .putExtra("latitude", latitude)
                    .putExtra("longitude", longitude)
                    .putExtra("address", address)
                    .putExtra("file", LocationUtils.getMapImageUrl(latitude, longitude))
                    .putExtra("mapType", 0));
            finish();
        });
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(text);
        layout.addView(done);
        setContentView(layout);
    }

    /**
     * Returns the first address line of at most one match. It returns null when the platform has
     * no geocoder, when nothing matches, or when the lookup throws IOException, which is logged
     * first.
     */
    private String findAddress(double latitude, double longitude) {
        if (!Geocoder.isPresent()) {
            return null;
        }
        try {
            List<Address> found = new Geocoder(this).getFromLocation(latitude, longitude, 1);
            return found == null || found.isEmpty() ? null : found.get(0).getAddressLine(0);
        } catch (IOException e) {
            Timber.e(e, "Geocoder failed");
            return null;
        }
    }
}
