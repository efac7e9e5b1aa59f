package com.solrafen.snappii.config.controls;

import com.solrafen.snappii.config.FieldId;

/**
 * Full-screen RSS reader of a feed URL (or a data-source field's URL), opened by its launcher.
 */
public class RSSReaderButton extends SnappiiButton {

    private String url;
    private FieldId urlFieldId = FieldId.EMPTY;
    private String tabId;
    private String tabType;

    public RSSReaderButton(String controlId) {
        setControlId(controlId);
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setUrlFieldId(FieldId urlFieldId) {
        this.urlFieldId = urlFieldId;
    }

    public void setTabId(String tabId) {
        this.tabId = tabId;
    }

    public void setTabType(String tabType) {
        this.tabType = tabType;
    }
}
