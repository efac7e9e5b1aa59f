package com.solrafen.snappii.config.controls;

import com.solrafen.snappii.config.FieldId;

/**
 * Button that shows directions to the location held in a data-source field.
 */
public class GetDirectionsButton extends SnappiiButton {

    private FieldId locationFieldId = FieldId.EMPTY;

    public GetDirectionsButton(SnappiiButton base) {
        super(base);
    }

    public FieldId getLocationFieldId() {
        return locationFieldId;
    }

    public void setLocationFieldId(FieldId locationFieldId) {
        this.locationFieldId = locationFieldId;
    }
}
