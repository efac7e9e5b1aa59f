/*
 * Holds the settings of a text label: either fixed text or a data-source field to read it from,
 * plus its colour, font size, alignment, data source id and a flag for a label that belongs to a
 * button. Every value is filled only through its setter; until then text is null, textFieldId is
 * FieldId.EMPTY, and the numbers are 0.
 */
package com.solrafen.snappii.config.controls;

import com.solrafen.snappii.config.FieldId;

/**
 * Text label: fixed text, or the value of a data-source field.
 */
public class Label extends SnappiiButton implements HasFieldId {

    private String text;
    /**
     * Returned by getFieldId, so this is the field the label is bound to through HasFieldId.
     */
    private FieldId textFieldId = FieldId.EMPTY;
    private int color;
    private double fontSize;
    private String textAlignment;
    private String verticalAlign;
    /**
     * Stays 0 until setDataSourceId is called.
     */
    private int dataSourceId;
    private boolean forButton;

    public Label(SnappiiButton base) {
        super(base);
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    @Override
    public FieldId getFieldId() {
        return textFieldId;
    }

    public void setTextFieldId(FieldId textFieldId) {
        this.textFieldId = textFieldId;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setFontSize(double fontSize) {
        this.fontSize = fontSize;
    }

    public void setTextAlignment(String textAlignment) {
        this.textAlignment = textAlignment;
    }

    public void setVerticalAlign(String verticalAlign) {
        this.verticalAlign = verticalAlign;
    }

    public void setDataSourceId(int dataSourceId) {
        this.dataSourceId = dataSourceId;
    }

    public void setForButton(boolean forButton) {
        this.forButton = forButton;
    }
}
