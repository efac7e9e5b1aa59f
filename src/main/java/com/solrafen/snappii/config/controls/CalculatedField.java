/*
 * Describes a form field whose value comes from a formula, built from a JSON control description.
 * The JSON constructor lets the parent read the same object first, then parseFromJson uses
 * controlType to choose the result data type and the key holding the target field id, and goes on
 * to the formula, name and display options. Keys that are left out keep the field defaults, except
 * visibility and the frame, which default to shown. The string constructor only sets a control id
 * and leaves every parsed value at its default.
 */
package com.solrafen.snappii.config.controls;

import com.google.gson.JsonObject;
import com.solrafen.snappii.config.Config;
import com.solrafen.snappii.config.FieldId;
import com.solrafen.snappii.config.parsers.ColorParser;

public class CalculatedField extends LoginSignUpInput implements HasFieldId, HasPaymentField {

    /**
     * Stays null until a color object is parsed; the boxed Integer lets callers tell an unset
     * color apart from any color value.
     */
    private Integer fontColor = null;
    private Alignment alignment = Alignment.LEFT;
    private String formula = "";
    private String placeHolder = "";
    private FieldId calculatedFieldId = FieldId.EMPTY;
    private boolean isVisible;
    private DataType fieldType;
    @SuppressWarnings("all")
    private boolean showFrame;
    private double fontSize;
    private String inputThemeName;
    private boolean recalculateOnSubmit = false;
    /**
     * Keeps this value for every control type except TextCalculatedField; see the payment step in
     * parseFromJson.
     */
    private String paymentFieldType = "_dontuse_";

    /**
     * The parent constructor runs first with the same JSON, then this class fills in its own
     * fields from it.
     */
    public CalculatedField(SnappiiButton button, JsonObject j, Config config) {
        super(button, j);
        parseFromJson(j, config);
    }

    /**
     * Builds a field from a control id alone; fieldType stays null, formula and placeholder stay
     * empty strings and the field id stays FieldId.EMPTY.
     */
    public CalculatedField(String controlId) {
        setControlId(controlId);
    }

    /**
     * Needs controlType, formula and name in j: Gson's get returns null for a missing key, so the
     * following getAsString call throws a NullPointerException. An unknown controlType sets no
     * type and no field id, and parsing goes on.
     */
    private void parseFromJson(JsonObject j, Config config) {
        String type = j.get("controlType").getAsString();
        switch (type) {
            case "TextCalculatedField":
                setTypeCalculatedField(DataType.TEXT);
                String textCalculatedFieldId = "textCalculatedFieldId";
                // The field id is read only when its key is present; otherwise calculatedFieldId
                // stays FieldId.EMPTY. The number and datetime branches follow the same rule with
                // their own keys.
                if (j.get(textCalculatedFieldId) != null)
                    setFieldId(FieldId.parseFromJson(j, textCalculatedFieldId));
                break;
            case "NumberCalculatedField":
                setTypeCalculatedField(DataType.NUMBER);
                String numberCalculatedFieldId = "numberCalculatedFieldId";
                if (j.get(numberCalculatedFieldId) != null)
                    setFieldId(FieldId.parseFromJson(j, numberCalculatedFieldId));
                break;
            case "DatetimeCalculatedField":
                DataType dataType;
                // For datetime results resultFormat picks the type: "date", "time" and "fulltime"
                // map to their own types, while "datetime", any other value or a missing key give
                // DATETIME.
                if (j.has("resultFormat")) {
                    switch (j.get("resultFormat").getAsString()) {
                        case "date":
                            dataType = DataType.DATE;
                            break;
                        case "time":
                            dataType = DataType.TIME;
                            break;
                        case "fulltime":
                            dataType = DataType.FULL_TIME;
                            break;
                        case "datetime":
                        default:
                            dataType = DataType.DATETIME;
                            break;
                    }
                } else {
                    dataType = DataType.DATETIME;
                }
                setTypeCalculatedField(dataType);
                String datetimeFieldId = "datetimeCalculatedFieldId";
                if (j.get(datetimeFieldId) != null)
                    setFieldId(FieldId.parseFromJson(j, datetimeFieldId));
                break;
        }
        setFormula(j.get("formula").getAsString());
        setName(j.get("name").getAsString());
        if (j.get("placeHolder") != null)
            setPlaceHolder(j.get("placeHolder").getAsString());
        // Flags are stored as numbers where 1 means true and any other number false; when the key
        // is absent, visibility and the frame are set to true, unlike the false that an unset
        // boolean field would hold.
        if (j.get("isVisible") != null)
            setVisible(j.get("isVisible").getAsInt() == 1);
        else
            setVisible(true);
        // Sharing is set only when the key is present; otherwise it is left unchanged.
        if (j.get("isSharingEnabled") != null)
            setSharingEnabled(j.get("isSharingEnabled").getAsInt() == 1);
        if (j.get("frameShown") != null)
            setShowFrame(j.get("frameShown").getAsInt() == 1);
        else setShowFrame(true);
        if (j.get("fontSize") != null)
            setFontSize(j.get("fontSize").getAsDouble());
        if (j.get("color") != null) {
            JsonObject fontColorJson = j.get("color").getAsJsonObject();
            setFontColor(ColorParser.jsonToColor(fontColorJson));
        }
        // Alignment names are matched exactly and in lower case: "Center" falls to the default and
        // gives LEFT, and a missing key keeps the LEFT initial value too.
        if (j.get("alignment") != null) {
            Alignment align;
            switch (j.get("alignment").getAsString()) {
                case "left":
                    align = Alignment.LEFT;
                    break;
                case "right":
                    align = Alignment.RIGHT;
                    break;
                case "justify":
                    align = Alignment.JUSTIFY;
                    break;
                case "center":
                    align = Alignment.CENTER;
                    break;
                default:
                    align = Alignment.LEFT;
                    break;
            }
            setAlignment(align);
        }
        // Like the other flags, 1 means true; without the key the flag stays false.
        if (j.has("recalculateOnSubmit"))
            recalculateOnSubmit = (j.get("recalculateOnSubmit").getAsInt() == 1);
        // Only text calculated fields read a payment field type from the JSON; the number and
        // datetime types get "_dontuse_".
        setPaymentFieldType("TextCalculatedField".equals(type) ? PaymentField.parseFromJson(j) : "_dontuse_");
        if (j.has("inputTheme")) {
            inputThemeName = j.get("inputTheme").getAsString();
        }
    }

    public Alignment getAlignment() {
        return alignment;
    }

    @Override
    public FieldId getFieldId() {
        return calculatedFieldId;
    }

    public DataType getFieldType() {
        return fieldType;
    }

    public Integer getFontColor() {
        return fontColor;
    }

    public double getFontSize() {
        return fontSize;
    }

    public String getFormula() {
        return formula;
    }

    public String getInputThemeName() {
        return inputThemeName;
    }

    @Override
    public String getPaymentFieldType() {
        return paymentFieldType;
    }

    public String getPlaceHolder() {
        return placeHolder;
    }

    public boolean isRecalculateOnSubmit() {
        return recalculateOnSubmit;
    }

    /**
     * True when the formula contains the literal text ROW(), e.g. "SUM(ROW())"; the match is
     * case-sensitive, so "row()" gives false, and a null formula also gives false.
     */
    public boolean isRowItemFormula() {
        return formula != null && formula.contains("ROW()");
    }

    @SuppressWarnings("unused")
    public boolean isShowFrame() {
        return showFrame;
    }

    public boolean isVisible() {
        return isVisible;
    }

    public void setAlignment(Alignment alignment) {
        this.alignment = alignment;
    }

    /**
     * Protected, so code outside this package and its subclasses cannot change the field id.
     */
    protected void setFieldId(FieldId calculatedFieldId) {
        this.calculatedFieldId = calculatedFieldId;
    }

    public void setFontColor(Integer fontColor) {
        this.fontColor = fontColor;
    }

    public void setFontSize(double fontSize) {
        this.fontSize = fontSize;
    }

    public void setFormula(String formula) {
        this.formula = formula;
    }

    public void setPaymentFieldType(String paymentFieldType) {
        this.paymentFieldType = paymentFieldType;
    }

    public void setPlaceHolder(String placeHolder) {
        this.placeHolder = placeHolder;
    }

    @SuppressWarnings("unused")
    public void setShowFrame(boolean showFrame) {
        this.showFrame = showFrame;
    }

    public void setTypeCalculatedField(DataType fieldType) {
        this.fieldType = fieldType;
    }

    public void setVisible(boolean visible) {
        isVisible = visible;
    }

    public enum Alignment {
        LEFT, RIGHT, CENTER, JUSTIFY
    }
}
