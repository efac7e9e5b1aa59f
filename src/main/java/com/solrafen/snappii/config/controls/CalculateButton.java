package com.solrafen.snappii.config.controls;

import java.util.ArrayList;
import java.util.List;

/**
 * Button that recalculates the listed calculated fields of its form.
 */
public class CalculateButton extends SnappiiButton {

    private final List<String> calculatedFieldsId = new ArrayList<>();

    public CalculateButton(SnappiiButton base) {
        super(base);
    }

    /**
     * Ids of the fields to recalculate; the parser adds to this list.
     */
    public List<String> getCalculatedFieldsId() {
        return calculatedFieldsId;
    }
}
