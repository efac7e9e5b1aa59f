/*
 * Holds the settings of a payment form control, read from JSON by the constructors that take a
 * JsonObject. parseFromJson records whether the parent form is submitted and the payment source
 * type; for any type other than "shoppingCart" it also reads the ids of the item id, total amount
 * and description controls. The defaultForm flag, changed only through setDefaultForm, makes the
 * submit label, messages, button visibility and post-submit action use fixed payment values;
 * otherwise each override defers to the superclass. clearUserCards sends a synchronous remove
 * query for one data source unless the form is a default form.
 */
package com.solrafen.snappii.config.controls;

import com.google.gson.JsonObject;
import com.snappii_corp.my_daily_report_app.R;
import com.solrafen.snappii.SnappiiApplication;
import com.solrafen.snappii.database.DataSource;
import com.solrafen.snappii.database.DataSourceManager;
import com.solrafen.snappii.database.query.RemoveDataQuery;
import com.solrafen.snappii.utils.Utils;

public class PaymentControl extends UniversalFormControl {

    /**
     * JSON keys read by parseFromJson; when a key is absent the matching field keeps its default.
     */
    private final String SUBMIT_PARENT_FORM = "submitParentForm";
    private final String ITEM_ID_CONTROL = "itemIdCtrlId";
    private final String TOTAL_AMOUNT_CONTROL = "totalAmountCtrlId";
    private final String ITEM_DESC_CONTROL = "descriptionControlId";

    private String paymentSourceType;

    private boolean submitParentForm = false;

    /**
     * These three stay empty strings, never null, when their keys are missing or the source is a
     * shopping cart.
     */
    private String itemIdControl = "";
    private String totalAmountControl = "";
    private String descriptionControl = "";

    /**
     * Not read from JSON; every override below checks this flag before deferring to the
     * superclass.
     */
    private boolean defaultForm = false;

    public PaymentControl() {
    }

    public PaymentControl(JsonObject json) {
        parseFromJson(json);
    }

    public PaymentControl(SnappiiButton button, JsonObject json) {
        super(button);
        parseFromJson(json);
    }

    private void parseFromJson(JsonObject json) {

        if (json.has(SUBMIT_PARENT_FORM)) {
            // Only the number 1 turns this on; 0 or any other number leaves it false.
            this.submitParentForm = json.get(SUBMIT_PARENT_FORM).getAsInt() == 1;
        }

        paymentSourceType = PaymentSource.parseFromJson(json);
        // For a shopping cart source the method returns here, so getItemIdField,
        // getTotalAmountField and getDescriptionField all return "".
        if (paymentSourceType.equals("shoppingCart")) {
            return;
        }

        if (json.has(ITEM_ID_CONTROL)) {
            itemIdControl = json.get(ITEM_ID_CONTROL).getAsString();
        }

        if (json.has(TOTAL_AMOUNT_CONTROL)) {
            totalAmountControl = json.get(TOTAL_AMOUNT_CONTROL).getAsString();
        }

        if (json.has(ITEM_DESC_CONTROL)) {
            descriptionControl = json.get(ITEM_DESC_CONTROL).getAsString();
        }
    }

    public void clearUserCards() {
        // A default form leaves the stored cards in place.
        if (isDefaultForm()) {
            return;
        }
        // -6 is the id of the user cards data source
        DataSource dataSource = SnappiiApplication.getConfig().getDataSourceById(-6);
        // If the config has no such data source, nothing is removed.
        if (dataSource != null) {
            // The query is given only the data source id, with no row condition set here.
            RemoveDataQuery query = new RemoveDataQuery();
            query.setDataSourceId(dataSource.getId());
            DataSourceManager.getInstance().removeSync(query);
        }
    }

    @Override
    public UniversalForm.ActionAfterSubmit getActionAfterSubmit() {
        // A default form always closes after submit, whatever the superclass setting is.
        if (isDefaultForm()) {
            return UniversalForm.ActionAfterSubmit.CLOSE;
        }
        return super.getActionAfterSubmit();
    }

    public String getDescriptionField() {
        return descriptionControl;
    }

    public String getItemIdField() {
        return itemIdControl;
    }

    public String getPaymentSourceType() {
        return paymentSourceType;
    }

    @Override
    public String getSubmitButtonLabel() {
        if (isDefaultForm()) {
            // The label is looked up by key with the app context, and the bundled string resource
            // is passed as a second source.
            return Utils.getLocalString(SnappiiApplication.getContext(), "paymentButtonLabel", R.string.paymentButtonLabel);
        }
        return super.getSubmitButtonLabel();
    }

    @Override
    public String getSubmitStartedMessage() {
        if (isDefaultForm()) {
            // This overload takes no context and is given a literal text in place of a resource
            // id.
            return Utils.getLocalString("paymentProcessingMessage", "Payment processing...");
        }
        return super.getSubmitStartedMessage();
    }

    @Override
    public String getSuccessfulSubmitMessage() {
        if (isDefaultForm()) {
            return Utils.getLocalString(SnappiiApplication.getContext(), "paymentSuccessful", R.string.paymentSuccessful);
        }
        return super.getSuccessfulSubmitMessage();
    }

    public String getTotalAmountField() {
        return totalAmountControl;
    }

    public boolean isDefaultForm() {
        return defaultForm;
    }

    @Override
    public boolean isShowClearButton() {
        // A default form always shows the clear button, and the two overrides below likewise force
        // messages and the submit button on.
        if (isDefaultForm()) {
            return true;
        }
        return super.isShowClearButton();
    }

    @Override
    public boolean isShowMessages() {
        if (isDefaultForm()) {
            return true;
        }
        return super.isShowMessages();
    }

    @Override
    public boolean isShowSubmitButton() {
        if (isDefaultForm()) {
            return true;
        }
        return super.isShowSubmitButton();
    }

    public boolean isSubmitParentForm() {
        return submitParentForm;
    }

    public void setDefaultForm(boolean defaultForm) {
        this.defaultForm = defaultForm;
    }
}
