/*
 * Holds the settings of an audio input form control: the field it writes to, a theme name, a
 * recording length limit and a recording quality. Every value arrives through a setter, and none
 * of them is checked for range here; maxDuration stays 0 until it is set.
 */
package com.solrafen.snappii.config.controls;

import com.solrafen.snappii.config.FieldId;

/**
 * Used for audio input field
 */
public class AudioInput extends FormInput implements HasFieldId {

    private String inputThemeName;
    private int maxDuration;
    /**
     * Starts at MEDIUM so a control whose quality is never set still reports one.
     */
    private RecordQuality recordQuality = RecordQuality.MEDIUM;
    /**
     * Starts as FieldId.EMPTY rather than null, so getFieldId returns it until setFieldId is
     * called.
     */
    private FieldId fieldId = FieldId.EMPTY;

    public AudioInput() {
    }

    public AudioInput(SnappiiButton button) {
        super(button);
    }

    @Override
    public FieldId getFieldId() {
        return fieldId;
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

    public void setFieldId(FieldId fieldId) {
        this.fieldId = fieldId;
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
}
