/*
 * Settings of a video input control: theme name, maximum duration, recording quality, the field
 * the video is bound to, a thumbnail field id and a display scale type. All are plain getters and
 * setters, with defaults of MEDIUM quality, FieldId.EMPTY and FIT_XY.
 */
package com.solrafen.snappii.config.controls;

import android.widget.ImageView;

import com.solrafen.snappii.config.FieldId;

public class VideoInput extends FormInput implements HasFieldId, Scalable {

    private String inputThemeName;
    /**
     * Zero until setMaxDuration is called.
     */
    private int maxDuration;
    private RecordQuality recordQuality = RecordQuality.MEDIUM;
    /**
     * FieldId.EMPTY in place of null, so getFieldId returns a non-null value until a setter passes
     * null.
     */
    private FieldId fieldId = FieldId.EMPTY;
    private String thumbnailFieldId;

    /**
     * Transient, so serializers skip it and each new instance starts at FIT_XY.
     */
    private transient ImageView.ScaleType imageScaleType = ImageView.ScaleType.FIT_XY;

    public VideoInput() {
    }

    public VideoInput(SnappiiButton parent) {
        super(parent);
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

    public int getMaxDuration() {
        return maxDuration;
    }

    public RecordQuality getRecordQuality() {
        return recordQuality;
    }

    public String getThumbnailFieldId() {
        return thumbnailFieldId;
    }

    public void setFieldId(FieldId fieldId) {
        this.fieldId = fieldId;
    }

    public void setImageScaleType(ImageView.ScaleType imageScaleType) {
        this.imageScaleType = imageScaleType;
    }

    public void setInputThemeName(String inputThemeName) {
        this.inputThemeName = inputThemeName;
    }

    public void setMaxDuration(int maxDuration) {
        this.maxDuration = maxDuration;
    }

    public void setRecordQuality(RecordQuality recordQuality) {
        this.recordQuality = recordQuality;
    }

    public void setThumbnailFieldId(String thumbnailFieldId) {
        this.thumbnailFieldId = thumbnailFieldId;
    }
}
