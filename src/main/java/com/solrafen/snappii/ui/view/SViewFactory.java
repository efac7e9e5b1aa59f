/*
 * Picks the view class for a control in one if-else chain over its id and its type, and returns
 * the first match. A control that no branch matches gets a plain SButtonView. Order matters,
 * because a later check never sees a control that an earlier branch took. The form value reaches
 * only image inputs, advanced lists and add-to-favourites buttons.
 */
package com.solrafen.snappii.ui.view;

import android.content.Context;

import com.solrafen.snappii.config.controls.AddToFavoritesButton;
import com.solrafen.snappii.config.controls.AdvancedControl;
import com.solrafen.snappii.config.controls.AudioInput;
import com.solrafen.snappii.config.controls.CalculatedField;
import com.solrafen.snappii.config.controls.Control;
import com.solrafen.snappii.config.controls.CountInput;
import com.solrafen.snappii.config.controls.DSCalculatedField;
import com.solrafen.snappii.config.controls.DataPreloadButton;
import com.solrafen.snappii.config.controls.DatetimeInput;
import com.solrafen.snappii.config.controls.DocumentUploadInput;
import com.solrafen.snappii.config.controls.DrawingInput;
import com.solrafen.snappii.config.controls.EmailPhotoButton;
import com.solrafen.snappii.config.controls.FormInput;
import com.solrafen.snappii.config.controls.Image;
import com.solrafen.snappii.config.controls.Label;
import com.solrafen.snappii.config.controls.LocationInput;
import com.solrafen.snappii.config.controls.MultilineEntryInput;
import com.solrafen.snappii.config.controls.PhotoInput;
import com.solrafen.snappii.config.controls.SelectContactButton;
import com.solrafen.snappii.config.controls.TableInput;
import com.solrafen.snappii.config.controls.TableSelectionControl;
import com.solrafen.snappii.config.controls.TextInput;
import com.solrafen.snappii.config.controls.VideoInput;
import com.solrafen.snappii.database.DataSourceManager;
import com.solrafen.snappii.network.NewSnappiiRequestor;
import com.solrafen.snappii.ui.listeners.sbuttonlisteners.SAddToFavoritesClick;
import com.solrafen.snappii.ui.view.advanced.list.view.SAdvancedListView;
import com.solrafen.snappii.values.SFormValue;

/**
 * Makes the view of a control: inputs, labels, images, tables, inline lists; any other control is a button.
 */
public class SViewFactory {

    private final Context context;

    public SViewFactory(Context context, NewSnappiiRequestor requestor) {
        this.context = context;
    }

    public SView createView(Control control, SFormValue formValue) {
        // The id is checked before any type, so this id gets the notification item view whatever
        // type the control has.
        if ("notification-item".equals(control.getControlId())) {
            return new SNotificationItemView(context);
        } else if (control instanceof DataPreloadButton && ((DataPreloadButton) control).hasOfflineMode()) {
            SButtonView view = new SButtonView(context, control);
            // Starts in the data source manager's current offline state.
            view.setOfflineMode(DataSourceManager.getInstance().isOfflineMode());
            return view;
        } else if (control instanceof PhotoInput || control instanceof DrawingInput) {
            SImageInputView view = SImageInputView.createView(context, control);
            // The image input keeps the form value in a field set directly here.
            view.formValue = formValue;
            return view;
        } else if (control instanceof LocationInput) {
            return SLocationInputView.createView(context, (LocationInput) control);
        } else if (control instanceof TableInput) {
            return new STableInputView(context, (TableInput) control);
        } else if (control instanceof AudioInput) {
            return new SAudioInputView(context, control);
        } else if (control instanceof VideoInput) {
            return new SVideoInputView(context, control);
        } else if (control instanceof DocumentUploadInput) {
            return new SDocumentInputView(context, control);
        } else if (control instanceof Image) {
            return new SImageView(context, control);
        } else if (control instanceof Label) {
            return new SLabelView(context, control.getControlId(), ((Label) control).getText());
        } else if (control instanceof CalculatedField || control instanceof DSCalculatedField) {
            // Calculated fields start with empty text; their text comes from the value passed to
            // setValue.
            return new SLabelView(context, control.getControlId(), "");
        } else if (control instanceof TextInput || control instanceof CountInput || control instanceof DatetimeInput
                || control instanceof MultilineEntryInput) {
            // All four types get a text field; the cast expects each of them to be a FormInput.
            return new STextInputView(context, (FormInput) control);
        } else if (control instanceof AdvancedControl && !(control instanceof TableSelectionControl)) {
            return new SAdvancedListView(context, (AdvancedControl) control,
                    formValue != null ? formValue.getDatasourceItem() : null);
        } else if (control instanceof EmailPhotoButton) {
            return new SEmailPhotoButtonView(context, (EmailPhotoButton) control);
        } else if (control instanceof AddToFavoritesButton) {
            SAddToFavoritesButtonView view = new SAddToFavoritesButtonView(context, control);
            // SAddToFavoritesClick is created and show(false) is called at once, with this view,
            // the control and the form value.
            new SAddToFavoritesClick(context, view, null, control, formValue).show(false);
            return view;
        } else if (control instanceof SelectContactButton) {
            return new SSelectContactButtonView(context, (SelectContactButton) control);
        }
        return new SButtonView(context, control);
    }
}
