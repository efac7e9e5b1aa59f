/*
 * Stores a location's coordinates, address, map image path and default flag, and keeps the
 * inherited text in step with them. The text is the address when there is one, otherwise the two
 * coordinates joined by a comma.
 */
package com.solrafen.snappii.values;

import org.apache.commons.lang3.StringUtils;

/**
 * Value of a location input: coordinates, address, map image path and whether it is the default
 * (current) location. Its text is the address, or "lat,lon" without one.
 */
public class SLocationValue extends SValue {
    private double latitude;
    private double longitude;
    private String address;
    private String path;
    private Boolean isDefault;

    /**
     * Leaves the coordinates at 0.0, the text null, the empty flag true and the default flag null;
     * createEmpty and clone use it.
     */
    private SLocationValue() {
    }

    public SLocationValue(double latitude, double longitude, String address) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.address = address;
        updateText();
        setEmpty(false);
    }

    public static SLocationValue createEmpty() {
        return new SLocationValue();
    }

    private void updateText() {
        // Example: latitude 40.5, longitude -3.25 and no address give "40.5,-3.25"; any non-empty
        // address replaces this.
        setTextValue(StringUtils.isNotEmpty(address) ? address : latitude + "," + longitude);
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
        // Only the text is refreshed and the empty flag is left as it was, so a value from
        // createEmpty stays empty after its coordinates are set.
        updateText();
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
        updateText();
    }

    public String getAddress() {
        return address;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public Boolean isDefault() {
        return isDefault;
    }

    public void setDefault(boolean isDefault) {
        this.isDefault = isDefault;
    }

    @Override
    public SLocationValue clone(String controlId) {
        // Fields are assigned directly rather than through the setters, so the copied text is kept
        // as it was instead of being rebuilt.
        SLocationValue v = copyTo(new SLocationValue());
        v.setControlId(controlId);
        v.latitude = latitude;
        v.longitude = longitude;
        v.address = address;
        v.path = path;
        v.isDefault = isDefault;
        return v;
    }
}
