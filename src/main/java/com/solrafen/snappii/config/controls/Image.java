/*
 * Holds the settings of a picture control: a data-source field that can supply the image, how the
 * picture scales and whether it keeps its ratio.
 */
package com.solrafen.snappii.config.controls;

import android.widget.ImageView;

import com.solrafen.snappii.config.FieldId;

/**
 * Picture from its image URL, or from the image held in a data-source field.
 */
public class Image extends SnappiiButton implements HasFieldId {

    /**
     * Returned by getFieldId, so this field is the control's HasFieldId binding; it stays
     * FieldId.EMPTY until setImageFieldId is called.
     */
    private FieldId imageFieldId = FieldId.EMPTY;
    /**
     * Null until setImageScaleType is called.
     */
    private ImageView.ScaleType imageScaleType;
    private boolean keepOriginalRatio;

    public Image(SnappiiButton base) {
        super(base);
    }

    @Override
    public FieldId getFieldId() {
        return imageFieldId;
    }

    public void setImageFieldId(FieldId imageFieldId) {
        this.imageFieldId = imageFieldId;
    }

    public void setImageScaleType(ImageView.ScaleType imageScaleType) {
        this.imageScaleType = imageScaleType;
    }

    public void setKeepOriginalRatio(boolean keepOriginalRatio) {
        this.keepOriginalRatio = keepOriginalRatio;
    }
}
