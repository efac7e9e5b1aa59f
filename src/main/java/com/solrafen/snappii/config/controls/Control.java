/*
 * Base class of every config control: stores identity, display texts, type, theme, frames,
 * formulas, pages and one wrapped control, with a copy constructor that typed controls reach
 * through their base-control constructors. Gson skips transient fields, so controls that Gson
 * builds get only the plain string and boolean settings and need the rest set afterwards.
 * Container controls expose their target through getWrappedControl, and the controls of all pages
 * are flattened in page order.
 */
package com.solrafen.snappii.config.controls;

import com.google.gson.JsonElement;
import com.solrafen.snappii.config.themes.ButtonTheme;
import com.solrafen.snappii.ui.view.Constraint;
import com.solrafen.snappii.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of every control in the app config: id, names, type, theme, frames, formulas, pages and the wrapped target
 * control. Object-typed settings are transient so controls that gson builds from JSON leave them alone.
 */
public abstract class Control {

    private String controlId;
    private String name;
    private String title;
    private String label;
    /**
     * Transient, so Gson neither reads nor writes it; parsers must set it with setControlType.
     */
    private transient ControlType controlType;
    private String controlTypeConfig;
    private transient ButtonTheme theme;
    private transient SnappiiFrame frame;
    private transient SnappiiFrame pdfFrame;
    private String imageUrl;
    private transient Formula enablingFormula;
    private transient Formula viewingFormula;
    /**
     * The wrapped target control; non-null makes this a container, and
     * BrowserButton.getBrowserControl looks here when the control itself is not a browser.
     */
    private transient Control control;
    private transient List<SnappiiPage> pages;
    private String tableInputId;
    private String linkedControlId;
    private String customFontName;
    private boolean sharingEnabled;
    private boolean autoMoveIfHidden;
    private transient List<Constraint> constraints;
    private transient AdSettings adSettings;

    protected Control() {
    }

    /** Copies every setting of base. */
    protected Control(Control base) {
        // References are copied, not objects: the copy shares the theme, frames, formulas, wrapped
        // control and the pages and constraints lists with base, so changing one of those objects
        // shows in both.
        controlId = base.controlId;
        name = base.name;
        title = base.title;
        label = base.label;
        // Settings changed on base after this copy are not reflected in the copy, except inside
        // the shared objects.
        controlType = base.controlType;
        controlTypeConfig = base.controlTypeConfig;
        theme = base.theme;
        frame = base.frame;
        pdfFrame = base.pdfFrame;
        imageUrl = base.imageUrl;
        enablingFormula = base.enablingFormula;
        viewingFormula = base.viewingFormula;
        control = base.control;
        pages = base.pages;
        tableInputId = base.tableInputId;
        linkedControlId = base.linkedControlId;
        customFontName = base.customFontName;
        sharingEnabled = base.sharingEnabled;
        autoMoveIfHidden = base.autoMoveIfHidden;
        constraints = base.constraints;
        adSettings = base.adSettings;
    }

    public String getControlId() {
        return controlId;
    }

    public void setControlId(String controlId) {
        this.controlId = controlId;
    }

    /** A missing id gets a generated one. */
    public void setControlIdFromJson(JsonElement e) {
        // Null or JSON null gets a new guid, so each call without an id gives a different id; any
        // other element must be a primitive or getAsString throws.
        controlId = e == null || e.isJsonNull() ? Utils.guid() : e.getAsString();
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setControlType(ControlType controlType) {
        this.controlType = controlType;
    }

    public void setControlTypeConfig(String controlTypeConfig) {
        this.controlTypeConfig = controlTypeConfig;
    }

    public void setTheme(ButtonTheme theme) {
        this.theme = theme;
    }

    public void setFrame(SnappiiFrame frame) {
        this.frame = frame;
    }

    public SnappiiFrame getPdfFrame() {
        return pdfFrame;
    }

    public void setPdfFrame(SnappiiFrame pdfFrame) {
        this.pdfFrame = pdfFrame;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setEnablingFormula(Formula enablingFormula) {
        this.enablingFormula = enablingFormula;
    }

    public void setViewingFormula(Formula viewingFormula) {
        this.viewingFormula = viewingFormula;
    }

    public Control getWrappedControl() {
        return control;
    }

    public void setControl(Control control) {
        this.control = control;
    }

    public boolean isControlContainer() {
        // True exactly when a wrapped control has been set; setControl(null) turns a container
        // back into a plain control.
        return getWrappedControl() != null;
    }

    public List<SnappiiPage> getPages() {
        return pages;
    }

    public void setPages(List<SnappiiPage> pages) {
        this.pages = pages;
    }

    /** The controls of all pages, in order. */
    public List<Control> getPageControls() {
        // A new list on each call, so adding to it leaves the pages unchanged.
        List<Control> result = new ArrayList<>();
        // Null pages, as on a control never given any, give an empty list rather than null.
        if (pages != null) {
            for (SnappiiPage page : pages) {
                // Example: pages [A, B] with controls [x] and [y, z] give [x, y, z]; pages held by
                // those controls are not included.
                result.addAll(page.getControls());
            }
        }
        return result;
    }

    public String getTableInputId() {
        return tableInputId;
    }

    public void setTableInputId(String tableInputId) {
        this.tableInputId = tableInputId;
    }

    public void setLinkedControlId(String linkedControlId) {
        this.linkedControlId = linkedControlId;
    }

    public void setCustomFontName(String customFontName) {
        this.customFontName = customFontName;
    }

    public boolean isSharingEnabled() {
        return sharingEnabled;
    }

    public void setSharingEnabled(boolean sharingEnabled) {
        this.sharingEnabled = sharingEnabled;
    }

    public void setAutoMoveIfHidden(boolean autoMoveIfHidden) {
        this.autoMoveIfHidden = autoMoveIfHidden;
    }

    public void setConstraints(List<Constraint> constraints) {
        this.constraints = constraints;
    }

    public void setAdSettings(AdSettings adSettings) {
        this.adSettings = adSettings;
    }
}
