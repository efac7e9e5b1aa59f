/*
 * Holds the settings of a document upload form control: the accepted document type, the URL and
 * image fields it fills, a cloud storage value, a help message mode and URL, a theme and the image
 * scale type. Through HasFieldId it reports the URL field as its field id, so code that works
 * through that interface sees the URL field, not the image field. All values are set through
 * setters.
 */
package com.solrafen.snappii.config.controls;

import android.widget.ImageView;

import com.solrafen.snappii.config.FieldId;
import com.solrafen.snappii.config.HelpMessageMode;

public class DocumentUploadInput extends FormInput implements HasFieldId, Scalable {

    private DocumentType documentType;
    private boolean useForImport;
    private String cloudStorage;
    private FieldId imageFieldId;
    private boolean showActionForAddedElements = false;
    private FieldId urlFieldId;
    private String inputThemeName;

    /**
     * Null until setHelpMessageMode is called, so callers of the getter must handle null; the URL
     * starts as an empty string instead.
     */
    private HelpMessageMode helpMessageMode = null;
    private String helpMessageUrl = "";
    /**
     * Transient, so serializers that honour the modifier, such as Gson by default, leave it out;
     * it starts at FIT_XY.
     */
    private transient ImageView.ScaleType imageScaleType = ImageView.ScaleType.FIT_XY;

    {
        // Runs before the constructor body, so both field ids begin as FieldId.EMPTY rather than
        // null.
        imageFieldId = urlFieldId = FieldId.EMPTY;
    }

    public DocumentUploadInput(SnappiiButton button) {
        super(button);
    }

    public DocumentType getDocumentType() {
        return documentType;
    }

    /**
     * Delegates to getUrlFieldId, so a subclass that overrides that getter changes this result as
     * well.
     */
    @Override
    public FieldId getFieldId() {
        return getUrlFieldId();
    }

    public HelpMessageMode getHelpMessageMode() {
        return helpMessageMode;
    }

    public String getHelpMessageUrl() {
        return helpMessageUrl;
    }

    public FieldId getImageFieldId() {
        return imageFieldId;
    }

    @Override
    public ImageView.ScaleType getImageScaleType() {
        return imageScaleType;
    }

    public String getInputThemeName() {
        return inputThemeName;
    }

    public FieldId getUrlFieldId() {
        return urlFieldId;
    }

    public boolean isShowActionForAddedElements() {
        return showActionForAddedElements;
    }

    @SuppressWarnings("unused")
    public boolean isUseForImport() {
        return useForImport;
    }

    public void setCloudStorage(String cloudStorage) {
        this.cloudStorage = cloudStorage;
    }

    public void setDocumentType(DocumentType documentType) {
        this.documentType = documentType;
    }

    public void setHelpMessageMode(HelpMessageMode helpMessageMode) {
        this.helpMessageMode = helpMessageMode;
    }

    public void setHelpMessageUrl(String helpMessageUrl) {
        this.helpMessageUrl = helpMessageUrl;
    }

    public void setImageFieldId(FieldId imageFieldId) {
        this.imageFieldId = imageFieldId;
    }

    public void setImageScaleType(ImageView.ScaleType imageScaleType) {
        this.imageScaleType = imageScaleType;
    }

    public void setInputThemeName(String inputThemeName) {
        this.inputThemeName = inputThemeName;
    }

    public void setShowActionForAddedElements(boolean showActionForAddedElements) {
        this.showActionForAddedElements = showActionForAddedElements;
    }

    public void setUrlFieldId(FieldId urlFieldId) {
        this.urlFieldId = urlFieldId;
    }

    public void setUseForImport(boolean useForImport) {
        this.useForImport = useForImport;
    }

    /**
     * documentType has no initial value, so it stays null, not INVALID, until setDocumentType is
     * called.
     */
    public enum DocumentType {
        INVALID, PDF, ANY
    }
}
