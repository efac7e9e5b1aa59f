package com.solrafen.snappii.config.controls;

import com.solrafen.snappii.config.FieldId;

/**
 * Button that opens a PDF from its URL, or from the URL held in a data-source field.
 */
public class PDFButton extends SnappiiButton {

    private String url;
    private FieldId fieldId = FieldId.EMPTY;
    private String imageUrl2;

    public PDFButton(SnappiiButton base) {
        super(base);
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public FieldId getFieldId() {
        return fieldId;
    }

    public void setFieldId(FieldId fieldId) {
        this.fieldId = fieldId;
    }

    public void setImageUrl2(String imageUrl2) {
        this.imageUrl2 = imageUrl2;
    }
}
