/*
 * Base of the input controls: shared settings are read by the static parseFromJson straight into
 * the private fields, and subclasses add their own keys. Every key is optional, and a missing key
 * leaves the field's default (required false, dataType TEXT, maxValue 0, instructions and
 * parameterName null, signupField false).
 */
package com.solrafen.snappii.config.controls;

import com.google.gson.JsonObject;

/**
 * Base of every input control: required flag, data type, limits, web parameter name and placeholder.
 */
public class FormInput extends SnappiiButton {

    private boolean required;
    private String parameterName;
    private DataType dataType = DataType.TEXT;
    private int maxValue;
    private Instructions instructions;
    private boolean signupField;
    /**
     * Not read by parseFromJson; subclasses fill it through setPlaceHolder.
     */
    private String placeHolder;

    public FormInput() {
    }

    public FormInput(SnappiiButton base) {
        super(base);
    }

    /** Reads the input keys shared by all inputs; each is optional. Flags are ints where 1 means true. */
    public static void parseFromJson(JsonObject obj, FormInput input) {
        // Only the value 1 sets the flag: "isRequired": 2 or 0 both give false.
        if (obj.has("isRequired")) {
            input.required = obj.get("isRequired").getAsInt() == 1;
        }
        if (obj.has("dataType")) {
            // An unknown or mixed-case name goes through DataType.fromString, so "Email" gives
            // EMAIL and "money" falls back to TEXT.
            input.dataType = DataType.fromString(obj.get("dataType").getAsString());
        }
        if (obj.has("maxValue")) {
            input.maxValue = obj.get("maxValue").getAsInt();
        }
        if (obj.has("instructions")) {
            // An "instructions" object with no "validationRegex" still creates an Instructions
            // holding a null regex, so getInstructions can be non-null while the regex is null.
            JsonObject instructions = obj.getAsJsonObject("instructions");
            input.instructions = new Instructions(instructions.has("validationRegex")
                    ? instructions.get("validationRegex").getAsString() : null);
        }
        if (obj.has("parameterName")) {
            input.parameterName = obj.get("parameterName").getAsString();
        }
        if (obj.has("isSignupField")) {
            // Same 1-means-true rule as "isRequired".
            input.signupField = obj.get("isSignupField").getAsInt() == 1;
        }
    }

    public boolean isRequired() {
        return required;
    }

    public void setRequired(boolean required) {
        this.required = required;
    }

    public void setParameterName(String parameterName) {
        this.parameterName = parameterName;
    }

    public DataType getDataType() {
        return dataType;
    }

    public int getMaxValue() {
        return maxValue;
    }

    public Instructions getInstructions() {
        return instructions;
    }

    public boolean isSignupField() {
        return signupField;
    }

    public String getPlaceHolder() {
        return placeHolder;
    }

    public void setPlaceHolder(String placeHolder) {
        this.placeHolder = placeHolder;
    }
}
