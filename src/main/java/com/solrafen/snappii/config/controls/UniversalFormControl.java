/*
 * Holds a form control's display and submit settings; parseSettings fills them from config JSON
 * after construction, and the pages are set separately. The field initializers give the defaults
 * used when a key is missing: button view, close after submit, a visible submit button and
 * messages on. Flags read through flag() are rewritten on every parseSettings call, while the
 * label and message strings keep their old value when their key is absent.
 */
package com.solrafen.snappii.config.controls;

import com.google.gson.JsonObject;
import com.solrafen.snappii.config.FormAction;
import com.solrafen.snappii.interfaces.ServerFilteredControl;

import java.util.List;

/**
 * Form button: opens its pages as a form (or submits them unseen) and holds the submit settings. It has no search
 * filter, so as a server-filtered control it is always ready.
 */
public class UniversalFormControl extends SnappiiButton implements UniversalForm, ServerFilteredControl {

    private FrameType frameType = FrameType.BUTTON_VIEW;
    private ActionAfterSubmit actionAfterSubmit = ActionAfterSubmit.CLOSE;
    private FormAction dataSourceAction;
    private boolean useInvisibleFormMode;
    private boolean calculator;
    private String submitButtonLabel = "Submit";
    private String submitStartedMessage = "Submitting...";
    private String successfulSubmitMessage = "Submitted successfully";
    private boolean showSubmitButton = true;
    private boolean showClearButton;
    private boolean showMessages = true;

    public UniversalFormControl() {
    }

    public UniversalFormControl(SnappiiButton base) {
        super(base);
    }

    /** Reads the form keys; each is optional and flags are ints where 1 means true. */
    public void parseSettings(JsonObject obj) {
        if (obj.has("frameType")) {
            // Only the exact, case-sensitive string "fullScreenView" gives FULLSCREEN_VIEW; any
            // other string, such as "fullscreenview", gives BUTTON_VIEW.
            frameType = "fullScreenView".equals(obj.get("frameType").getAsString())
                    ? FrameType.FULLSCREEN_VIEW : FrameType.BUTTON_VIEW;
        }
        // Assigned even when the key is absent, so a missing key resets it to false.
        useInvisibleFormMode = flag(obj, "useInvisibleFormMode", false);
        if (obj.has("dataSourceAction")) {
            // Only the nested "dataSourceId" is read, so the action object must hold it as a
            // number; any other keys of the action are ignored.
            dataSourceAction = new FormAction(obj.getAsJsonObject("dataSourceAction").get("dataSourceId").getAsInt());
        }
        if (obj.has("submitButtonLabel")) {
            submitButtonLabel = obj.get("submitButtonLabel").getAsString();
        }
        if (obj.has("submitStartedMessage")) {
            submitStartedMessage = obj.get("submitStartedMessage").getAsString();
        }
        if (obj.has("successfulSubmitMessage")) {
            successfulSubmitMessage = obj.get("successfulSubmitMessage").getAsString();
        }
        showSubmitButton = flag(obj, "showSubmitButton", true);
        showClearButton = flag(obj, "showClearButton", false);
        showMessages = flag(obj, "showMessages", true);
        if (obj.has("actionAfterSubmit")) {
            // Only "stay" gives STAY; any other value falls back to CLOSE.
            actionAfterSubmit = "stay".equals(obj.get("actionAfterSubmit").getAsString())
                    ? ActionAfterSubmit.STAY : ActionAfterSubmit.CLOSE;
        }
    }

    /**
     * Example: 1 gives true, 0 or 2 gives false, and an absent key gives the missing argument,
     * which is why showSubmitButton stays true when unset.
     */
    private static boolean flag(JsonObject obj, String key, boolean missing) {
        return obj.has(key) ? obj.get(key).getAsInt() == 1 : missing;
    }

    @Override
    public FormAction getDataSourceAction() {
        return dataSourceAction;
    }

    @Override
    public boolean isUseInvisibleFormMode() {
        return useInvisibleFormMode;
    }

    public FrameType getFrameType() {
        return frameType;
    }

    public void setFrameType(FrameType frameType) {
        this.frameType = frameType;
    }

    public ActionAfterSubmit getActionAfterSubmit() {
        return actionAfterSubmit;
    }

    public void setCalculator(boolean calculator) {
        this.calculator = calculator;
    }

    public String getSubmitButtonLabel() {
        return submitButtonLabel;
    }

    public String getSubmitStartedMessage() {
        return submitStartedMessage;
    }

    public String getSuccessfulSubmitMessage() {
        return successfulSubmitMessage;
    }

    public boolean isShowSubmitButton() {
        return showSubmitButton;
    }

    public boolean isShowClearButton() {
        return showClearButton;
    }

    public boolean isShowMessages() {
        return showMessages;
    }
}
