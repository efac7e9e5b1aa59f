/*
 * Holds the settings of a location form control: target fields for the location, the address and
 * an optional map image, parameter names for latitude, longitude, address and map image, stored
 * coordinates, a default value with its flag, a theme and the image scale type. Through HasFieldId
 * it reports the location field as its field id. setDefaultValue is overloaded: the String form
 * sets the default text and the boolean form sets the isDefaultValue flag.
 */
package com.solrafen.snappii.config.controls;

import android.widget.ImageView;

import com.solrafen.snappii.config.FieldId;
import com.solrafen.snappii.interfaces.HasDefaultValueByFormula;

public class LocationInput extends FormInput implements HasFieldId, HasDefaultValueByFormula, Scalable {
    private FieldId locationFieldId;
    private FieldId addressFieldId;
    private boolean includeMapImage;
    private FieldId mapImageFieldId;
    /**
     * Transient, so serializers that honour the modifier, such as Gson by default, leave it out;
     * it starts at FIT_XY.
     */
    private transient ImageView.ScaleType imageScaleType = ImageView.ScaleType.FIT_XY;
    /**
     * Parameter names start as empty strings rather than null.
     */
    private String latitudeParameterName = "";
    private String longitudeParameterName = "";
    private String addressParameterName = "";
    private String mapImageParameterName = "";
    private double latitude = 0.0;
    private double longitude = 0.0;
    /**
     * Read by isDefaultValue and written by setDefaultValue(boolean); it is kept apart from the
     * defaultValue text, so changing one leaves the other as it was.
     */
    private boolean isDefaultValue;
    private String defaultValue = "";
    private String inputThemeName;

    {
        // Runs in both constructors before their bodies, so all three field ids start as
        // FieldId.EMPTY rather than null.
        locationFieldId = addressFieldId = mapImageFieldId = FieldId.EMPTY;
    }

    public LocationInput(SnappiiButton button) {
        super(button);
    }

    public LocationInput() {
    }

    public FieldId getAddressFieldId() {
        return addressFieldId;
    }

    public String getAddressParameterName() {
        return addressParameterName;
    }

    @Override
    public String getDefaultValue() {
        return defaultValue;
    }

    /**
     * Returns the location field, not the address or map image field.
     */
    @Override
    public FieldId getFieldId() {
        return getLocationFieldId();
    }

    @Override
    public ImageView.ScaleType getImageScaleType() {
        return imageScaleType;
    }

    public String getInputThemeName() {
        return inputThemeName;
    }

    public String getLatitudeParameterName() {
        return latitudeParameterName;
    }

    public FieldId getLocationFieldId() {
        return locationFieldId;
    }

    public String getLongitudeParameterName() {
        return longitudeParameterName;
    }

    public FieldId getMapImageFieldId() {
        return mapImageFieldId;
    }

    public String getMapImageParameterName() {
        return mapImageParameterName;
    }

    public boolean isDefaultValue() {
        return isDefaultValue;
    }

    public boolean isIncludeMapImage() {
        return includeMapImage;
    }

    public void setAddressFieldId(FieldId addressFieldId) {
        this.addressFieldId = addressFieldId;
    }

    public void setAddressParameterName(String addressParameterName) {
        this.addressParameterName = addressParameterName;
    }

    public void setDefaultValue(String defaultValue) {
        this.defaultValue = defaultValue;
    }

    /**
     * Overload resolution picks this version for setDefaultValue(true) and the String version for
     * setDefaultValue("x"); a null argument can only match the String version.
     */
    public void setDefaultValue(boolean defaultValue) {
        isDefaultValue = defaultValue;
    }

    public void setImageScaleType(ImageView.ScaleType imageScaleType) {
        this.imageScaleType = imageScaleType;
    }

    public void setIncludeMapImage(boolean includeMapImage) {
        this.includeMapImage = includeMapImage;
    }

    public void setInputThemeName(String inputThemeName) {
        this.inputThemeName = inputThemeName;
    }

    public void setLatitudeParameterName(String latitudeParameterName) {
        this.latitudeParameterName = latitudeParameterName;
    }

    public void setLocationFieldId(FieldId locationFieldId) {
        this.locationFieldId = locationFieldId;
    }

    public void setLongitudeParameterName(String longitudeParameterName) {
        this.longitudeParameterName = longitudeParameterName;
    }

    public void setMapImageFieldId(FieldId mapImageFieldId) {
        this.mapImageFieldId = mapImageFieldId;
    }

    public void setMapImageParameterName(String mapImageParameterName) {
        this.mapImageParameterName = mapImageParameterName;
    }
}
