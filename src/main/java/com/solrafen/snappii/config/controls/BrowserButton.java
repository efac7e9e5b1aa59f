package com.solrafen.snappii.config.controls;

/**
 * Web page control: a framed browser or the full-screen target of a launcher button. It opens its
 * URL (or the URL in a data-source field), shows HTML, or downloads a file.
 */
public class BrowserButton extends SnappiiButton {

    private String url;
    private String urlFieldId;
    private String html;
    private String htmlFieldId;
    private String codeSource;
    private String zipFileUrl;
    private String indexPath;
    private String type;
    private boolean fileDownload;
    private boolean cookieConfirmation;
    private boolean newWebTab;

    public BrowserButton(SnappiiButton base) {
        super(base);
    }

    public BrowserButton(String controlId) {
        setControlId(controlId);
    }

    /**
     * True when the control is a browser or wraps one.
     */
    public static boolean isBrowserControl(Control control) {
        return getBrowserControl(control) != null;
    }

    /**
     * The control itself when it is a browser, else its wrapped browser, else null.
     */
    public static BrowserButton getBrowserControl(Control control) {
        if (control instanceof BrowserButton) {
            return (BrowserButton) control;
        }
        if (control != null && control.getWrappedControl() instanceof BrowserButton) {
            return (BrowserButton) control.getWrappedControl();
        }
        return null;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrlFieldId() {
        return urlFieldId;
    }

    public void setUrlFieldId(String urlFieldId) {
        this.urlFieldId = urlFieldId;
    }

    public void setHtml(String html) {
        this.html = html;
    }

    public void setHtmlFieldId(String htmlFieldId) {
        this.htmlFieldId = htmlFieldId;
    }

    public void setCodeSource(String codeSource) {
        this.codeSource = codeSource;
    }

    public void setZipFileUrl(String zipFileUrl) {
        this.zipFileUrl = zipFileUrl;
    }

    public void setIndexPath(String indexPath) {
        this.indexPath = indexPath;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean isFileDownload() {
        return fileDownload;
    }

    public void setFileDownload(boolean fileDownload) {
        this.fileDownload = fileDownload;
    }

    public void setCookieConfirmation(boolean cookieConfirmation) {
        this.cookieConfirmation = cookieConfirmation;
    }

    public void setNewWebTab(boolean newWebTab) {
        this.newWebTab = newWebTab;
    }
}
