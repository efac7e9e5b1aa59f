/*
 * Builds a multiple-choice input: the constructor copies the "options" array of the control JSON,
 * and the bound field is set later through setFieldId.
 */
package com.solrafen.snappii.config.controls;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.solrafen.snappii.config.Config;
import com.solrafen.snappii.config.FieldId;
import com.solrafen.snappii.interfaces.ServerFilteredControl;

import java.util.ArrayList;
import java.util.List;

/**
 * Input whose value is several of its "options". It has no search variables, so its filter is
 * always ready.
 */
public class MultipleChoiceList extends FormInput implements HasFieldId, ServerFilteredControl {

    private FieldId fieldId = FieldId.EMPTY;
    /**
     * Keeps the JSON order and any duplicates; stays empty when "options" is missing.
     */
    private final List<String> options = new ArrayList<>();

    public MultipleChoiceList(SnappiiButton base, JsonObject obj, Config config) {
        super(base);
        if (obj.has("options")) {
            for (JsonElement option : obj.getAsJsonArray("options")) {
                // Each entry goes through getAsString, so an entry that is an object or an array
                // makes gson throw and stops the build.
                options.add(option.getAsString());
            }
        }
    }

    @Override
    public FieldId getFieldId() {
        return fieldId;
    }

    public void setFieldId(FieldId fieldId) {
        this.fieldId = fieldId;
    }

    /**
     * Hands out the live list, so changes made by a caller show up in this control.
     */
    public List<String> getOptions() {
        return options;
    }
}
