/*
 * Shared settings for photo-type form controls, kept as an abstract base. The ways a user may
 * supply an image are packed as bit flags into one int set by setAllowedActions. Each isAllow
 * query tests one bit, and a mask of zero makes the control read-only. Resolution, memo
 * permission, multi-photo mode and the target field are plain stored values.
 */
package com.solrafen.snappii.config.controls;

import com.solrafen.snappii.config.FieldId;

public abstract class BasePhotoInput extends FormInput implements HasFieldId {

    // Bit flags stored in allowedActions
    private static final int ACTION_TAKE_PHOTO = 0x01;
    private static final int ACTION_CHOOSE_FROM_LIBRARY = 0x02;
    private static final int ACTION_CHOOSE_FROM_CLOUD = 0x04;
    private static final int ACTION_SCAN = 0x08;
    /**
     * Zero means no action is allowed; for example 0x05 allows taking a photo and choosing from
     * the cloud, but not the library or scanning.
     */
    private int allowedActions = 0;
    private int resolution;
    private FieldId fieldId = FieldId.EMPTY;
    private boolean isAllowMemos;
    private boolean isMultiPhotoInput;


    public BasePhotoInput() {
    }

    public BasePhotoInput(SnappiiButton button) {
        super(button);
    }

    /**
     * True only when every bit of action is set in the mask; with these single-bit constants that
     * is a plain bit test, e.g. mask 0x0A gives true for ACTION_SCAN (0x08) and false for
     * ACTION_TAKE_PHOTO (0x01).
     */
    private boolean isActionAllowed(int action) {
        return (getAllowedActions() & action) == action;
    }

    /**
     * Package-private, so only classes in this package read the raw mask; others go through the
     * isAllow queries.
     */
    int getAllowedActions() {
        return allowedActions;
    }

    @Override
    public FieldId getFieldId() {
        return fieldId;
    }

    public int getResolution() {
        return resolution;
    }

    public boolean isAllowChooseFromLibrary() {
        return isActionAllowed(ACTION_CHOOSE_FROM_LIBRARY);
    }

    public boolean isAllowCloud() {
        return isActionAllowed(ACTION_CHOOSE_FROM_CLOUD);
    }

    public boolean isAllowMemos() {
        return isAllowMemos;
    }

    public boolean isAllowScan() {
        return isActionAllowed(ACTION_SCAN);
    }

    public boolean isAllowTakePhoto() {
        return isActionAllowed(ACTION_TAKE_PHOTO);
    }

    public boolean isMultiPhotoInput() {
        return isMultiPhotoInput;
    }

    /**
     * Read-only is derived from the mask, not stored: any nonzero value, even bits outside the
     * four named flags, counts as editable.
     */
    public boolean isReadOnly() {
        return allowedActions == 0;
    }

    public void setAllowMemos(boolean isAllowMemos) {
        this.isAllowMemos = isAllowMemos;
    }

    /**
     * Replaces the whole mask at once rather than adding bits to the earlier value.
     */
    public void setAllowedActions(int allowedActions) {
        this.allowedActions = allowedActions;
    }

    public void setFieldId(FieldId fieldId) {
        this.fieldId = fieldId;
    }

    public void setMultiPhotoInput(boolean isMultiPhotoInput) {
        this.isMultiPhotoInput = isMultiPhotoInput;
    }

    public void setResolution(int resolution) {
        this.resolution = resolution;
    }
}
