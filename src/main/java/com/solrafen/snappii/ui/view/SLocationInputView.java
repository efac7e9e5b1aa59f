/*
 * Shows a location input as an icon that turns into a map image, and stores the location picked in
 * another activity. setValue keeps each value under this control's id. It may fill an empty
 * default value from the app's known location after a permission request. Picker results return
 * through onActivityResult with coordinates, address, map file and map type in the intent extras.
 * clear and onClearInput reset the input to an empty value.
 */
package com.solrafen.snappii.ui.view;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.os.BaseBundle;
import android.view.View;

import com.snappii_corp.my_daily_report_app.R;
import com.solrafen.snappii.SnappiiApplication;
import com.solrafen.snappii.config.controls.LocationInput;
import com.solrafen.snappii.config.themes.InputTheme;
import com.solrafen.snappii.ui.listeners.sbuttonlisteners.WriteExternalStoragePermissionHelper;
import com.solrafen.snappii.ui.view.styled.ImageIconInputView;
import com.solrafen.snappii.utils.LocationUtils;
import com.solrafen.snappii.values.SLocationValue;
import com.solrafen.snappii.values.SValue;

import org.apache.commons.lang3.StringUtils;

import timber.log.Timber;

public class SLocationInputView extends ImageIconInputView implements WaitActivityResult, SCanBeCleared {

    private SLocationValue location;
    /**
     * Map type from the last picker result; it is -1 until a result arrives or when the extras
     * lack it.
     */
    private int mapType;

    public static SLocationInputView createView(Context context, LocationInput control) {
        InputTheme theme = SnappiiApplication.getAppTheme().getInputThemeByName(control
                .getInputThemeName());
        SLocationInputView result = new SLocationInputView(context, theme);
        result.setControlId(control.getControlId());
        result.setRequired(control.isRequired());
        result.setScaleType(control.getImageScaleType());
        return result;
    }

    public SLocationInputView(Context context, InputTheme theme) {
        super(context, theme);
        location = SLocationValue.createEmpty();
        mapType = -1;
        initIconResourceId(R.drawable.ic_location_black_48dp);
    }

    @Override
    public SLocationValue getValue() {
        return this.location != null ? this.location.clone(getControlId()) : null;
    }

    public int getMapType() {
        return mapType;
    }

    @Override
    public void setValue(SValue newValue) {
        setValue((SLocationValue) newValue);
    }

    public void setValue(SLocationValue newValue) {
        SLocationValue value;
        if (newValue == null) {
            value = SLocationValue.createEmpty();
            value.setControlId(getControlId());
        } else {
            value = newValue.clone(getControlId());
        }

        // A null isDefault counts as not default. An empty default value is filled from the app's
        // known location, once the location permission is granted, and given a map image URL.
        // A non-empty value with a blank path gets its URL computed from its coordinates.
        if (value.isEmpty() && value.isDefault() != null && value.isDefault()) {
            // The callback fills the same object that the final internalSetValue below stores, and
            // then stores it again so the map image is shown. If the app has no location, the
            // value stays empty.
            WriteExternalStoragePermissionHelper.request(getContext(), () -> {
                Location location = SnappiiApplication.getInstance().getLocation();
                if (location != null) {
                    value.setLatitude(location.getLatitude());
                    value.setLongitude(location.getLongitude());
                    updatePath(value);
                    value.setEmpty(false);
                    notifyViewListener(value);
                    internalSetValue(value);
                }
            }, Manifest.permission.ACCESS_FINE_LOCATION);
        } else if (!value.isEmpty() && StringUtils.isBlank(value.getPath())) {
            updatePath(value);
            notifyViewListener(value);
        }

        internalSetValue(value);
    }

    /**
     * Stores the value as given, without cloning it or notifying listeners; whether the map image
     * shows depends only on the stored path.
     */
    private void internalSetValue(SLocationValue value) {
        this.location = value;
        String path = value.getPath();
        if (StringUtils.isNotBlank(path)) {
            showImage(path);
        } else {
            hideImage();
        }
    }

    private static void updatePath(SLocationValue value) {
        value.setPath(LocationUtils.getMapImageUrl(
                value.getLatitude(), value.getLongitude()));
    }

    @Override
    protected void onClickInternal(View view) {
        if (sButtonClickListener != null) sButtonClickListener.onSButtonClick(this);
    }

    public boolean isEmpty() {
        SValue value = getValue();
        return value == null || value.isEmpty();
    }

    public void clear() {
        // Only the view listener hears of this reset. onClearInput also tells the user input
        // listener, before the value is cleared.
        SLocationValue value = SLocationValue.createEmpty();
        value.setControlId(getControlId());
        internalSetValue(value);
        notifyViewListener(value);
    }

    public void onClearInput() {
        notifyUserInputListener();
        clear();
    }

    @Override
    public boolean onActivityResult(SBundle activityResult) {
        String id = activityResult.getControlId();
        SLocationValue newValue;
        if (getControlId().equals(id)) {
            Timber.d(activityResult.toString());
            if (activityResult.getResultCode() == Activity.RESULT_OK) {
                BaseBundle data = activityResult.getData().getExtras();

                double longitude = data.getDouble("longitude");
                double latitude = data.getDouble("latitude");
                String address = data.getString("address");
                String path = data.getString("file");
                mapType = data.getInt("mapType", -1);

                newValue = new SLocationValue(latitude, longitude, address);
                newValue.setControlId(getControlId());
                newValue.setPath(path);

                newValue.setDefault(false);
                internalSetValue(newValue);

                notifyViewListener(newValue);
                notifyUserInputListener();
            }
        }
        return false;
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Acts only on a real change, and mirrors the flag onto the held location.
        if (isEnabled() != enabled) {
            super.setEnabled(enabled);
            if (location != null) {
                location.setEnabled(enabled);
            }
        }
    }
}
