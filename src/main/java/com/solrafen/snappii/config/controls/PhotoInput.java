/*
 * Photo input settings that add a theme name, a default value and an image scale type to
 * BasePhotoInput. Each is exposed through a plain getter and setter.
 */
package com.solrafen.snappii.config.controls;

import android.widget.ImageView;

import com.solrafen.snappii.interfaces.HasDefaultValue;

public class PhotoInput extends BasePhotoInput implements Scalable, HasDefaultValue {

    private String inputThemeName;

    /**
     * Transient, so Gson and Java serialization skip it; each new instance starts at FIT_XY until
     * setImageScaleType is called.
     */
    private transient ImageView.ScaleType imageScaleType = ImageView.ScaleType.FIT_XY;

    private String defaultValue;

    public PhotoInput() {
    }

    public PhotoInput(SnappiiButton parent) {
        super(parent);
    }

    @Override
    public String getDefaultValue() {
        return defaultValue;
    }

    @Override
    public ImageView.ScaleType getImageScaleType() {
        return imageScaleType;
    }

    public String getInputThemeName() {
        return inputThemeName;
    }

    public void setDefaultValue(String defaultValue) {
        this.defaultValue = defaultValue;
    }

    public void setImageScaleType(ImageView.ScaleType imageScaleType) {
        this.imageScaleType = imageScaleType;
    }

    public void setInputThemeName(String inputThemeName) {
        this.inputThemeName = inputThemeName;
    }
}
