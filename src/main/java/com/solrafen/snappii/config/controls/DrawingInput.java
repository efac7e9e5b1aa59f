/*
 * Holds the settings of a drawing form control: the field it writes to, a default value exposed
 * through HasDefaultValue, a theme name and the image scale type, each held in a plain field.
 */
package com.solrafen.snappii.config.controls;

import android.widget.ImageView;

import com.solrafen.snappii.config.FieldId;
import com.solrafen.snappii.interfaces.HasDefaultValue;

public class DrawingInput extends FormInput implements HasFieldId, Scalable, HasDefaultValue {
    /**
     * Starts as FieldId.EMPTY, so getFieldId returns a value rather than null until setFieldId
     * replaces it.
     */
    private FieldId fieldId = FieldId.EMPTY;
    /**
     * No initial value: getDefaultValue returns null until setDefaultValue is called.
     */
    private String defaultValue;
    /**
     * Transient, so serializers that honour the modifier, such as Gson by default, leave it out;
     * it starts at FIT_XY.
     */
    private transient ImageView.ScaleType imageScaleType = ImageView.ScaleType.FIT_XY;
    private String inputThemeName;

    public DrawingInput(SnappiiButton button) {
        super(button);
    }

    @Override
    public String getDefaultValue() {
        return defaultValue;
    }

    @Override
    public FieldId getFieldId() {
        return fieldId;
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

    @SuppressWarnings("unused")
    public void setFieldId(FieldId fieldId) {
        this.fieldId = fieldId;
    }

    public void setImageScaleType(ImageView.ScaleType imageScaleType) {
        this.imageScaleType = imageScaleType;
    }

    public void setInputThemeName(String inputThemeName) {
        this.inputThemeName = inputThemeName;
    }
}
