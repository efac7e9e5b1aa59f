/*
 * Builds a value object of the class that matches a control's type. When given a data source item,
 * it fills that value from the item's stored value for the control's field.
 */
package com.solrafen.snappii.values;

import com.solrafen.snappii.config.controls.AudioInput;
import com.solrafen.snappii.config.controls.Control;
import com.solrafen.snappii.config.controls.DrawingInput;
import com.solrafen.snappii.config.controls.HasFieldId;
import com.solrafen.snappii.config.controls.Image;
import com.solrafen.snappii.config.controls.LocationInput;
import com.solrafen.snappii.config.controls.PhotoInput;
import com.solrafen.snappii.config.controls.TableInput;
import com.solrafen.snappii.config.controls.VideoInput;
import com.solrafen.snappii.database.DataSourceUtils;
import com.solrafen.snappii.database.DatasourceItem;

import com.solrafen.snappii.utils.Utils;

import org.apache.commons.lang3.StringUtils;

/**
 * Makes the right kind of value for a control, filled from a data source item when one is given.
 */
public final class SValueFactory {

    private SValueFactory() {
    }

    public static SValue createControlValue(Control control, Object item) {
        String id = control.getControlId();
        SValue value;
        // This check comes first, so this id yields a deal value whatever the control's type, and
        // its control id stays null.
        if ("notification-item".equals(id)) {
            // The current deal comes from the app config's strings.
            value = new SDealValue(Utils.getLocalString("dealText", ""), Utils.getLocalString("dealImage", ""),
                    Utils.getLocalString("dealUrl", ""));
        } else if (control instanceof PhotoInput || control instanceof DrawingInput || control instanceof Image) {
            value = new SImageValue(id);
        } else if (control instanceof LocationInput) {
            SLocationValue location = SLocationValue.createEmpty();
            location.setControlId(id);
            location.setDefault(((LocationInput) control).isDefaultValue());
            value = location;
        } else if (control instanceof AudioInput) {
            value = new SAudioValue(id);
        } else if (control instanceof VideoInput) {
            value = new SVideoValue(id);
        } else if (control instanceof TableInput) {
            value = new STableInputValue(id);
        } else {
            value = new SValue(id);
        }
        // A static image control with an image URL starts out non-empty, with the URL as its text.
        if (control instanceof Image && StringUtils.isNotEmpty(control.getImageUrl())) {
            value.setTextValue(control.getImageUrl());
            value.setEmpty(false);
        }
        // Filling happens only with a data source item, a control that has a field id, and a field
        // not marked as unused; otherwise the value is returned as built.
        if (item instanceof DatasourceItem && control instanceof HasFieldId
                && !((HasFieldId) control).getFieldId().isDontUse()) {
            SValue stored = DataSourceUtils.getValueFromDSByFieldId((DatasourceItem) item,
                    ((HasFieldId) control).getFieldId().getId());
            // On an exact class match, the stored value is returned as a clone under this
            // control's id, dropping the fresh value and any image URL set above. getClass is
            // compared, so a subclass does not count as a match.
            if (stored != null && stored.getClass() == value.getClass()) {
                return stored.clone(id);
            } else if (stored != null && !(value instanceof STableInputValue)) {
                value.setTextValue(stored.getTextValue());
                value.setEmpty(StringUtils.isEmpty(stored.getTextValue()));
            }
        }
        return value;
    }
}
