package com.solrafen.snappii.config.controls;

import com.solrafen.snappii.config.FieldId;

/**
 * Full-screen PDF viewer of a URL, or of the URL held in a data-source field.
 */
public class PDFViewerControl extends SnappiiButton {

    private String url;
    private FieldId fieldId = FieldId.EMPTY;
    private String icon2;

    public PDFViewerControl(SnappiiButton base) {
        super(base);
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setFieldId(FieldId fieldId) {
        this.fieldId = fieldId;
    }

    public void setIcon2(String icon2) {
        this.icon2 = icon2;
    }
}
