/*
 * Turns a click on a configured control's view into an Executor, choosing it by the control's
 * configuration type. Callers first set up the shared context through the chained setters (form
 * value, key, button list, parent view, requestor), then call getListener for each click.
 * getListener ignores clicks that come too quickly, logs the click, and then walks a fixed if-else
 * chain in which the first matching type wins. Many branches read field values from the form
 * value's datasource item, and these override the values configured on the control. AlertExecutor
 * and prepareFormValueForAdvancedListButton are private helpers used only by getListener.
 */
package com.solrafen.snappii.ui.listeners.sbuttonlisteners;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.solrafen.snappii.SnappiiApplication;
import com.solrafen.snappii.common.UserActivitySender;
import com.solrafen.snappii.config.Config;
import com.solrafen.snappii.config.FormAction;
import com.solrafen.snappii.config.controls.AddToCartButton;
import com.solrafen.snappii.config.controls.AddToContactsButton;
import com.solrafen.snappii.config.controls.AddToFavoritesButton;
import com.solrafen.snappii.config.controls.AudioInput;
import com.solrafen.snappii.config.controls.BrowserButton;
import com.solrafen.snappii.config.controls.CalculateButton;
import com.solrafen.snappii.config.controls.CallButton;
import com.solrafen.snappii.config.controls.ClearButton;
import com.solrafen.snappii.config.controls.CodeInput;
import com.solrafen.snappii.config.controls.Control;
import com.solrafen.snappii.config.controls.DataPreloadButton;
import com.solrafen.snappii.config.controls.DocumentUploadInput;
import com.solrafen.snappii.config.controls.DrawingInput;
import com.solrafen.snappii.config.controls.EmailButton;
import com.solrafen.snappii.config.controls.EmailPhotoButton;
import com.solrafen.snappii.config.controls.FileUploadInput;
import com.solrafen.snappii.config.controls.ForgotPasswordButton;
import com.solrafen.snappii.config.controls.GetDirectionsButton;
import com.solrafen.snappii.config.controls.LocationInput;
import com.solrafen.snappii.config.controls.LoginButton;
import com.solrafen.snappii.config.controls.LogoutButton;
import com.solrafen.snappii.config.controls.MultipleChoiceList;
import com.solrafen.snappii.config.controls.NavigationButton;
import com.solrafen.snappii.config.controls.PDFButton;
import com.solrafen.snappii.config.controls.PaymentControl;
import com.solrafen.snappii.config.controls.PdfFormControl;
import com.solrafen.snappii.config.controls.PhotoInput;
import com.solrafen.snappii.config.controls.PostFacebookButton;
import com.solrafen.snappii.config.controls.PostTwitterButton;
import com.solrafen.snappii.config.controls.QRCodeButton;
import com.solrafen.snappii.config.controls.ReminderButton;
import com.solrafen.snappii.config.controls.RemoveAccountButton;
import com.solrafen.snappii.config.controls.ResetButton;
import com.solrafen.snappii.config.controls.SelectButton;
import com.solrafen.snappii.config.controls.SelectContactButton;
import com.solrafen.snappii.config.controls.SendSMSButton;
import com.solrafen.snappii.config.controls.ShareButton;
import com.solrafen.snappii.config.controls.SignupButton;
import com.solrafen.snappii.config.controls.StopTrackingButton;
import com.solrafen.snappii.config.controls.SubmitButton;
import com.solrafen.snappii.config.controls.SubscriptionButton;
import com.solrafen.snappii.config.controls.TableInput;
import com.solrafen.snappii.config.controls.TableSelectionControl;
import com.solrafen.snappii.config.controls.TrackingButton;
import com.solrafen.snappii.config.controls.UniversalForm;
import com.solrafen.snappii.config.controls.VideoInput;
import com.solrafen.snappii.database.DataSource;
import com.solrafen.snappii.database.DataSourceUtils;
import com.solrafen.snappii.database.DatasourceItem;
import com.solrafen.snappii.database.relationship.Relationship;
import com.solrafen.snappii.interfaces.InvalidateListener;
import com.solrafen.snappii.interfaces.ServerFilteredControl;
import com.solrafen.snappii.logger.Analytics;
import com.solrafen.snappii.logger.ContentViewEvent;
import com.solrafen.snappii.network.NewSnappiiRequestor;
import com.solrafen.snappii.ui.view.SAddToFavoritesButtonView;
import com.solrafen.snappii.ui.view.SAudioInputView;
import com.solrafen.snappii.ui.view.SCanBeCleared;
import com.solrafen.snappii.ui.view.SDocumentInputView;
import com.solrafen.snappii.ui.view.SImageInputView;
import com.solrafen.snappii.ui.view.SLocationInputView;
import com.solrafen.snappii.ui.view.SOfflineButtonProgressView;
import com.solrafen.snappii.ui.view.STableInputView;
import com.solrafen.snappii.ui.view.STrackingButtonViewContract;
import com.solrafen.snappii.ui.view.SVideoInputView;
import com.solrafen.snappii.ui.view.SView;
import com.solrafen.snappii.ui.view.SViewProgressWrapper;
import com.solrafen.snappii.ui.view.advanced.list.view.SAdvancedListView;
import com.solrafen.snappii.ui.view.form.FormView;
import com.solrafen.snappii.utils.LogUtils;
import com.solrafen.snappii.utils.Utils;
import com.solrafen.snappii.values.SFormValue;
import com.solrafen.snappii.values.SValue;

import java.security.InvalidParameterException;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

import timber.log.Timber;

public class SButtonActionFactory {
    /**
     * Time in milliseconds of the last accepted click, passed to Utils.canPerformSecondClick; 0
     * means no click has been accepted yet. The field belongs to the instance, so the debounce
     * covers only clicks handled by the same factory.
     */
    private long mLastClickTime = 0;
    /**
     * Form context shared by the branches. Several branches (add to contacts, email, call, SMS,
     * PDF, invisible form) call methods on it directly, so it must be set before those controls
     * are clicked; only the final default branch allows it to be null.
     */
    private SFormValue formValue;
    /**
     * Key passed to form and payment listeners and to isFilterReady; the invisible-form branch
     * also writes it into the form value.
     */
    private String key;
    /**
     * Raw list of sibling buttons, passed to share, calculate and multiple-choice listeners; the
     * share branch throws if it is null.
     */
    private List buttons;
    /**
     * Requestor used only by the forgot-password branch.
     */
    private NewSnappiiRequestor requestor;
    /**
     * Container view of the clicked control. Some branches cast it (FormView for forgot password),
     * while others only test it with instanceof to choose behaviour.
     */
    private View parentView;

    /**
     * Nothing is set up here; all state comes from the setters, which may be called in any order
     * before getListener.
     */
    public SButtonActionFactory() {
    }


    /**
     * Executor that shows a dialog with the given message and a single localized OK button that
     * only dismisses it. getListener uses it when a server-filtered control's required filter
     * input is missing.
     */
    private static class AlertExecutor implements Executor {
        private final Context context;
        String text;

        public AlertExecutor(Context context, String text) {
            this.context = context;
            this.text = text;
        }

        @Override
        public void execute() {
            // The dialog is built and shown only when execute runs, not when the executor is
            // created, so the context must still be able to show dialogs at that time.
            new AlertDialog.Builder(context).setMessage(text)
                    .setPositiveButton(Utils.getLocalString("okButton", "OK"), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                        }
                    }).show();
        }
    }

    /**
     * Method modifies input form value. The datasourceItem of the input form value should be the parent datasourceItem.
     * If the {@link UniversalForm} has a datasource that differs from the parent one, the datasourceItem is replaced
     * with an empty child item of the form's datasource.
     *
     * @param control
     * @param formValue
     * @return
     */
    private SFormValue prepareFormValueForAdvancedListButton(Control control, SFormValue formValue) {
        Config config = SnappiiApplication.getConfig();
        String controlId = control.getControlId();
        Control configControl = config.getControlById(controlId);
        // Only a UniversalForm config that has a datasource action pointing to a known datasource
        // can change the form value; in every other case it comes back untouched.
        if (configControl instanceof UniversalForm) {
            UniversalForm universalForm = (UniversalForm) configControl;
            FormAction dataSourceAction = universalForm.getDataSourceAction();
            if (dataSourceAction != null) {
                int dataSourceId = dataSourceAction.getDataSourceId();
                DataSource dataSourceById = config.getDataSourceById(dataSourceId);
                if (dataSourceById != null) {
                    // Example: the list item belongs to datasource 5 and the form's datasource is
                    // 7, so the item is replaced by an empty child of the current item for
                    // datasource 7. If both ids were 7, the item would be kept.
                    if (dataSourceById.getId() != formValue.getDatasourceItem().getDataSourceId()) {
                        boolean foundRelationship = false;
                        //form view datasource differs from parent
                        for (Relationship relationship : dataSourceById.getRelationships()) {
                            // A match needs the relationship's child to be the form's datasource
                            // and its parent to be the current item's datasource; the first match
                            // sets the flag and ends the loop.
                            if (relationship.getChildDataSourceId() == dataSourceById.getId() && relationship
                                    .getParentDataSourceId() == formValue.getDatasourceItem().getDataSourceId()) {
                                //found link between parent datasource of current item in a list and child of this datasource
                                foundRelationship = true;
                                formValue.setDatasourceItem(DatasourceItem.createEmptyChild(formValue.getDatasourceItem(), dataSourceById.getId()));
                                break;
                            }
                        }
                        // When no relationship links the two datasources, the item is still
                        // replaced by an empty child for the form's datasource, so after this
                        // block the item always belongs to that datasource.
                        if (!foundRelationship) {
                            formValue.setDatasourceItem(DatasourceItem.createEmptyChild(formValue.getDatasourceItem(), dataSourceById.getId()));
                        }
                    }
                }
            }
        }
        // The same object the caller passed in is changed and returned.
        return formValue;
    }


    public String getKey() {
        return key;
    }

    /**
     * Returns null when the click comes too soon after the previous accepted one, so callers must
     * handle null. Otherwise every branch sets or returns a listener.
     */
    public Executor getListener(SView view) {
        // ignore clicks that follow the previous one too quickly
        if (!Utils.canPerformSecondClick(mLastClickTime)) {
            return null;
        }

        // The time is stored before the dispatch, so a second quick click is ignored even if
        // building the listener below throws.
        mLastClickTime = System.currentTimeMillis();
        UserActivitySender.sendActivity("ClickedTabNative", view.getControlId());
        // The control comes from the global config by the view's id; the getClass call on the next
        // line needs the lookup to find it.
        Control control = SnappiiApplication.getConfig().getControlById(view.getControlId());
        String simpleName = control.getClass().getSimpleName();

        Analytics.logEvent(new ContentViewEvent().putContentType(simpleName));
        Timber.i("Action on control: %s", LogUtils.makeLogInfoForControl(control));
        Context context = ((View) view).getContext();
        Executor listener = null;

        // Some controls wrap another one; the reminder and server-filter branches match on either
        // the control or its wrapped control.
        Control wrappedControl = control.getWrappedControl();

        // Checked first, so any control that needs a subscription gets the subscription listener
        // whatever its type.
        if (Utils.needSubscription(control)) {
            listener = new NeedSubscriptionListener(control.getControlId());
        } else if (control instanceof ShareButton) {
            // Sharing needs the sibling buttons; without them the factory throws
            // InvalidParameterException instead of returning a listener.
            if (buttons != null) {
                listener = new ShareSubmit((ShareButton) control, view, formValue, buttons, parentView);
            } else {
                throw new InvalidParameterException();
            }
        } else if (control instanceof SelectContactButton) {
            listener = new SelectContactListener(context, control.getControlId());
        } else if (control instanceof AddToContactsButton) {
            AddToContactsButton addToContactsButton = (AddToContactsButton) control;
            // Without an item, the contact uses the fixed values configured on the button. With an
            // item, each value is read by its configured field id, and a field that gives no value
            // becomes an empty string.
            if (formValue.getDatasourceItem() == null) {
                listener = new AddToContactListener(context, addToContactsButton.getName(), addToContactsButton
                        .getAddress(), addToContactsButton.getPhone(), addToContactsButton.getEmail(),
                        addToContactsButton.getCompany());
            } else {
                SValue sValueName = DataSourceUtils.getValueFromDSByFieldId(formValue.getDatasourceItem(),
                        addToContactsButton.getNameFieldId());
                SValue sValueAddress = DataSourceUtils.getValueFromDSByFieldId(formValue.getDatasourceItem(),
                        addToContactsButton.getAddressFieldId());
                SValue sValuePhone = DataSourceUtils.getValueFromDSByFieldId(formValue.getDatasourceItem(),
                        addToContactsButton.getPhoneFieldId());
                SValue sValueEmail = DataSourceUtils.getValueFromDSByFieldId(formValue.getDatasourceItem(),
                        addToContactsButton.getEmailFieldId());
                SValue sValueCompany = DataSourceUtils.getValueFromDSByFieldId(formValue.getDatasourceItem(),
                        addToContactsButton.getCompanyFieldId());

                String name = (sValueName != null) ? sValueName.getTextValue() : "";
                String address = (sValueAddress != null) ? sValueAddress.getTextValue() : "";
                String phone = (sValuePhone != null) ? sValuePhone.getTextValue() : "";
                String email = (sValueEmail != null) ? sValueEmail.getTextValue() : "";
                String company = (sValueCompany != null) ? sValueCompany.getTextValue() : "";
                listener = new AddToContactListener(context, name, address, phone, email, company);
            }
        } else if (control instanceof PostTwitterButton) {
            listener = new PostTwitterListener(context, (PostTwitterButton) control, formValue);
        } else if (control instanceof EmailButton) {
            EmailButton button = (EmailButton) control;
            String text = button.getEmailText();
            String address = button.getEmailAddress();
            String addressColumnId = button.getEmailFieldId();
            DatasourceItem item = formValue.getDatasourceItem();
            // A non-blank column id that the item holds a value for takes priority over the
            // configured address or text. The value is read from the item's values map by that id.
            if (item != null) {
                if (StringUtils.isNotBlank(addressColumnId) && item.getValues().get(addressColumnId) != null) {
                    address = item.getValues().get(addressColumnId).getTextValue();
                }
                String textColumnId = button.getEmailTextFieldId();
                if (StringUtils.isNotBlank(textColumnId) && item.getValues().get(textColumnId) != null) {
                    text = item.getValues().get(textColumnId).getTextValue();
                }
            }
            listener = new SendEmailListener(context, text, address);
        } else if (control instanceof PostFacebookButton) {
            PostFacebookButton button = (PostFacebookButton) control;
            listener = new PostFacebookListener(context, button, formValue);
        } else if (control instanceof EmailPhotoButton) {
            // E-mailing a photo offers two choices, camera and library, both without multi-scan;
            // the camera option gets no form value and a maximum width of 0.
            ChooseActionListener chooser = new ChooseActionListener(context);
            listener = chooser;
            chooser.add(new TakePhotoListener(context, control, false, null, 0));
            chooser.add(new ChooseFromLibraryListener(context, control, false));
        } else if (control instanceof PDFButton) {
            PDFButton pdfButton = (PDFButton) control;
            String url = null;
            // The URL comes from the item's field unless the field is marked as not used; an item
            // without that field gives no URL. Without an item, the button's own URL is used.
            if (formValue.getDatasourceItem() != null && !pdfButton.getFieldId().isDontUse()) {
                String id = pdfButton.getFieldId().getId();
                SValue sValue = DataSourceUtils.getValueFromDSByFieldId(formValue.getDatasourceItem(), id);
                url = sValue != null ? sValue.getTextValue() : null;
                // When the field yields no value, the URL passed on is null; the button's own URL
                // is not used as a fallback here.
                listener = new PDFRunListener(context, url, view);
            } else {
                listener = new PDFRunListener(context, pdfButton.getUrl(), view);
            }
        } else if (control instanceof LoginButton) {
            // Casts the context to Activity, so the clicked view must be hosted in an Activity
            // context.
            listener = new LoginClickListener((Activity) context, (LoginButton) control, parentView);
        } else if (control instanceof SignupButton) {
            listener = new SignupClickListener((Activity) context);
        } else if (control instanceof LogoutButton) {
            listener = new LogoutClickListener((LogoutButton) control, context);
        } else if (control instanceof RemoveAccountButton) {
            listener = new RemoveAccountButtonListener(context);
        } else if (control instanceof SubmitButton) {
            listener = new SubmitButtonListener((SubmitButton) control, parentView);
        } else if (control instanceof ResetButton) {
            listener = new ResetButtonListener(parentView);
        } else if (control instanceof ClearButton) {
            listener = new ClearButtonListener(parentView);
        } else if (control instanceof TrackingButton) {
            listener = new TrackingButtonListener(context, parentView,
                    (STrackingButtonViewContract) view, (TrackingButton) control);
        } else if (control instanceof StopTrackingButton) {
            listener = new StopTrackingButtonListener((StopTrackingButton) control, context,
                    parentView);
        } else if (control instanceof ForgotPasswordButton) {
            // Returns directly instead of going through the shared return; parentView must be a
            // FormView, because its controls are passed on.
            return new ForgotPasswordListener(view, formValue, ((FormView) parentView).getControls(), requestor);
        } else if (control instanceof CallButton) {
            DatasourceItem item = formValue.getDatasourceItem();
            String phoneNumber = null;
            // The item's phone field is used only if an item exists and the button names a
            // non-blank field id, and then the method returns early. Example: an item with a blank
            // field id falls through to the number configured on the button.
            if (item != null) {
                CallButton button = (CallButton) control;
                if (StringUtils.isNotBlank(button.getPhoneFieldId())) {
                    SValue sValue = DataSourceUtils.getValueFromDSByFieldId(item, button.getPhoneFieldId());
                    phoneNumber = sValue != null ? sValue.getTextValue() : "Error";
                    listener = new CallButtonClick(context, phoneNumber);
                    return listener;
                }
            }
            listener = new CallButtonClick(context, ((CallButton) control).getPhoneNumber());
        } else if (control instanceof SendSMSButton) {
            SendSMSButton sendSMSButton = (SendSMSButton) control;
            String phoneNumber = sendSMSButton.getPhoneNumber();
            String text = sendSMSButton.getMessageText();
            String textFieldId = sendSMSButton.getMessageTextFieldId();
            String phoneFieldId = sendSMSButton.getPhoneFieldId();
            if (this.formValue.getDatasourceItem() != null) {
                // The marker _dontuse_ and empty ids both mean the field is not used; an id
                // overrides the configured value only when the item's value map contains that key.
                if (StringUtils.isNotEmpty(phoneFieldId) && !"_dontuse_".equals(phoneFieldId)) {
                    if (this.formValue.getDatasourceItem().getValues().containsKey(phoneFieldId))
                        phoneNumber = this.formValue.getDatasourceItem().getValues().get(phoneFieldId).getTextValue();
                }
                if (StringUtils.isNotEmpty(textFieldId) && !"_dontuse_".equals(textFieldId)) {
                    if (this.formValue.getDatasourceItem().getValues().containsKey(textFieldId))
                        text = this.formValue.getDatasourceItem().getValues().get(textFieldId).getTextValue();
                }
            }
            listener = new SendSMSListener(context, phoneNumber, text);
        } else if (control instanceof QRCodeButton) {
            listener = new QrCodeButtonListener(context, (QRCodeButton) control);
        } else if ((control instanceof UniversalForm) && ((UniversalForm) control).isUseInvisibleFormMode()) {
            // The key is copied into the shared form value before the listener is built, so the
            // listener sees the current key.
            formValue.setKey(key);
            // updating parent id for advanced list views
            if (parentView instanceof SAdvancedListView) {
                SAdvancedListView advancedListView = (SAdvancedListView) parentView;
                formValue.setParentControlId(advancedListView.getControlId());
            }
            // The clicked view is cast to SViewProgressWrapper, so invisible-form controls must be
            // rendered by such a view.
            InvisibleSubmitListener submitListener = new InvisibleSubmitListener(context, (UniversalForm) control, formValue,
                    getKey(), (SViewProgressWrapper) view);
            // When the parent can be invalidated, it is handed to the listener so it can refresh
            // itself after the submit.
            if (parentView instanceof InvalidateListener) {
                submitListener.setInvalidateListener((InvalidateListener) parentView);
            }
            listener = submitListener;

        } else if (control instanceof CalculateButton) {
            listener = new CalculateButtonListener((CalculateButton) control, parentView,
                    buttons, formValue);
        } else if (control instanceof GetDirectionsButton) {
            listener = new GetDirectionsButtonListener(context, formValue,
                    (GetDirectionsButton) control);
        } else if (control instanceof SubscriptionButton) {
            listener = new SubscriptionButtonClick((SubscriptionButton) control, context);
        } else if (control instanceof NavigationButton) {
            // A parent that is not a FormView is passed as null.
            listener = new SNavigationButtonClick(context,
                    (NavigationButton) control, parentView instanceof FormView ? (FormView) parentView : null);
        } else if (control instanceof AddToFavoritesButton && view instanceof SAddToFavoritesButtonView) {
            listener = new SAddToFavoritesClick(context,
                    (SAddToFavoritesButtonView) view, parentView,
                    control, formValue);
        } else if (PdfFormControl.isPdfFormControl(control)) {
            listener = new SPdfButtonFormClick(context, control, formValue);
        } else if (BrowserButton.isBrowserControl(control)) {
            BrowserButton browserButton = BrowserButton.getBrowserControl(control);
            // Download mode selects a separate file-download listener; otherwise the browser
            // listener also gets whether the control is a container.
            if (browserButton.isFileDownload()) {
                listener = new SBrowserDownloadFileListener(context, control, formValue);
            } else {
                listener = new BrowserButtonClickListener(control.getControlId(),
                        browserButton, context, formValue, control.isControlContainer());
            }
        } else if (control instanceof SelectButton) {
            listener = new SelectButtonClick(context, (SelectButton) control, parentView,
                    (SViewProgressWrapper) view);
        } else if (control instanceof FileUploadInput) {
            listener = new DataUploadButtonListener(context, view, control, formValue);
        } else if (control instanceof TableInput) {
            listener = new TableInputAddClick(context, (STableInputView) view, (TableInput) control, formValue);
        } else if (control instanceof PhotoInput) {
            PhotoInput photoInput = (PhotoInput) control;
            ChooseActionListener chooser = null;
            boolean allowMultiScan = false;
            int maxWidth = 0;
            // With any other view, multi-scan stays off and the maximum width stays 0.
            if (view instanceof SImageInputView) {
                SImageInputView imageInputView = (SImageInputView) view;
                allowMultiScan = imageInputView.allowMultiScan;
                maxWidth = imageInputView.resolution;
            }
            chooser = new ChooseActionListener(context);
            listener = chooser;
            // Options are added in a fixed order: camera, library, scan, cloud, drawing, clear. If
            // no option is allowed and the view is empty, the chooser has no entries.
            if (photoInput.isAllowTakePhoto()) {
                chooser.add(new TakePhotoListener(context, photoInput, allowMultiScan, formValue, maxWidth));
            }
            if (photoInput.isAllowChooseFromLibrary()) {
                chooser.add(new ChooseFromLibraryListener(context, photoInput, allowMultiScan));
            }

            if (photoInput.isAllowScan()) {
                chooser.add(new ScanPhotoListener(context, photoInput, formValue, allowMultiScan));
            }

            if (photoInput.isAllowCloud()) {
                chooser.add(new CloudPhotoListener(context, photoInput, allowMultiScan));
            }

            if (photoInput.isAllowMemos()) {
                // The drawing option casts the view to SImageInputView unconditionally, so memos
                // need that view type.
                DrawListener drawListener = new DrawListener(context, photoInput, (SImageInputView) view);
                //noinspection unchecked
                drawListener.setTransparent(photoInput.getPdfFrame() != null);
                chooser.add(drawListener);
            }

            // A clear option is offered only when the view currently holds a non-empty value.
            SValue value = view.getValue();
            if (value != null && !value.isEmpty()) {
                //noinspection unchecked
                chooser.add(new ClearListener((SCanBeCleared) view));
            }

        } else if (control instanceof DrawingInput) {
            DrawingInput drawingInput = (DrawingInput) control;
            ChooseActionListener chooser = new ChooseActionListener(context);
            DrawListener drawListener = new DrawListener(context, control, (SImageInputView) view);
            // Unlike the photo memo option, a drawing input keeps its aspect ratio and offers only
            // drawing, plus clear when it has a value.
            drawListener.setKeepAspectRatio(true);
            drawListener.setTransparent(drawingInput.getPdfFrame() != null);
            chooser.add(drawListener);
            listener = chooser;
            SValue value = view.getValue();
            if (value != null && !value.isEmpty()) {
                //noinspection unchecked
                chooser.add(new ClearListener((SCanBeCleared) view));
            }
        } else if (control instanceof AudioInput) {
            listener = new AudioInputClickListener(context, (AudioInput) control, (SAudioInputView) view);
        } else if (control instanceof DocumentUploadInput) {
            DocumentUploadInput uploadInput = (DocumentUploadInput) control;
            // PDF documents get a dedicated listener; every other document type uses the generic
            // one.
            if (uploadInput.getDocumentType() == DocumentUploadInput.DocumentType.PDF) {
                listener = new PdfDocumentInputClickListener(context, (DocumentUploadInput) control, (SDocumentInputView) view);
            } else {
                listener = new AnyDocumentInputClickListener(context, uploadInput, (SDocumentInputView) view);
            }
        } else if (control instanceof LocationInput) {
            listener = new LocationInputClickListener(context, (LocationInput) control, (SLocationInputView) view);
        } else if (control instanceof CodeInput) {
            listener = new CodeInputClickListener(context, (CodeInput) control);
        } else if (control instanceof VideoInput) {
            listener = new VideoInputClickListener(context, (VideoInput) control, (SVideoInputView) view);
        } else if ((control instanceof ReminderButton) || wrappedControl instanceof ReminderButton) {
            listener = new RemindersClickListener(context, control, formValue);
        } else if (control instanceof DataPreloadButton) {
            DataPreloadButton button = (DataPreloadButton) control;
            // Buttons with offline mode get a switchable listener, which needs the offline
            // progress view.
            if (button.hasOfflineMode()) {
                listener = new DataPreloadSwitchableClickListener(context, button,
                        (SOfflineButtonProgressView) view);
            } else {
                listener = new DataPreloadClickListener(context, button, view);
            }
        } else if (control instanceof ServerFilteredControl || wrappedControl instanceof ServerFilteredControl) {
            ServerFilteredControl filteredControl;
            // The control itself takes priority; the wrapped control is used only when the outer
            // one is not server-filtered.
            if (control instanceof ServerFilteredControl) {
                filteredControl = (ServerFilteredControl) control;
            } else {
                filteredControl = (ServerFilteredControl) wrappedControl;
            }
            // Multiple-choice lists skip the filter-readiness check entirely.
            if (filteredControl instanceof MultipleChoiceList) {
                listener = new MultichoiceClickListener(((MultipleChoiceList) filteredControl).getControlId(),
                        buttons, parentView, view, formValue);
            } else {
                // Readiness is checked against the current key; if the filter is not ready, the
                // click shows a localized alert instead of running the control.
                if (!filteredControl.isFilterReady(getKey())) {
                    listener = new AlertExecutor(context, Utils.getLocalString("emptyRequieredSearchFilter",
                            "Not enough information. Please, make sure all the necessary fields are filled out to be able "
                                    + "to apply a search filter."));
                } else {
                    // The table-selection test looks at the outer control, not at the filtered
                    // control chosen above.
                    if (TableSelectionControl.isTableSelectionControl(control)) {
                        listener = new TableSelectionClick(control, formValue);
                    } else {
                        if (filteredControl instanceof PaymentControl) {
                            listener = new SPaymentFormButtonClick(context, control, formValue, getKey());
                        } else {
                            listener = new SFormButtonClick(control, formValue, getKey(), parentView);
                        }
                    }
                }
            }
        } else if (control instanceof AddToCartButton) {
            // The datasource item may be null when the form value has none; the form value itself
            // must be set.
            listener = new SAddToCartClickListener(context, (AddToCartButton) control, formValue.getDatasourceItem());
        } else {
            // Default branch: only a parent advanced list causes the form value to be adjusted
            // first; with no form value set, null is passed on together with the key.
            SFormValue buttonFormValue = formValue;
            if (buttonFormValue != null) {
                if (parentView instanceof SAdvancedListView) {
                    buttonFormValue = prepareFormValueForAdvancedListButton(control, buttonFormValue);
                }
                listener = new SFormButtonClick(control, buttonFormValue, getKey());
            } else {
                listener = new SFormButtonClick(control, null, getKey());
            }
        }
        return listener;
    }

    /**
     * Every setter stores its value and returns this so calls can be chained; the value stays in
     * use for later getListener calls until it is replaced.
     */
    public SButtonActionFactory setButtons(List buttons) {
        this.buttons = buttons;
        return this;
    }

    public SButtonActionFactory setFormValue(SFormValue formValue) {
        this.formValue = formValue;
        return this;
    }

    public SButtonActionFactory setKey(String key) {
        this.key = key;
        return this;
    }

    public SButtonActionFactory setParentView(View parentView) {
        this.parentView = parentView;
        return this;
    }

    public SButtonActionFactory setRequestor(NewSnappiiRequestor requestor) {
        this.requestor = requestor;
        return this;
    }
}
