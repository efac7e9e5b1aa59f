/*
 * execute shows progress and selects all records of dataSourceId on an io thread. Back on the main
 * thread it hides progress, then either shows the picker or an error toast. choose turns each
 * record into a comma-joined row and shows the rows in an AlertDialog. fill applies the tapped
 * record to the parent FormView with a single putValues call. The package-private constructor lets
 * a caller that is not a SelectButton supply the data source id.
 */
package com.solrafen.snappii.ui.listeners.sbuttonlisteners;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.solrafen.snappii.config.controls.Control;
import com.solrafen.snappii.config.controls.SelectButton;
import com.solrafen.snappii.config.controls.SnappiiPage;
import com.solrafen.snappii.database.DataSourceManager;
import com.solrafen.snappii.database.DatasourceItem;
import com.solrafen.snappii.database.query.SelectDataQuery;
import com.solrafen.snappii.ui.view.SViewProgressWrapper;
import com.solrafen.snappii.ui.view.form.FormView;
import com.solrafen.snappii.utils.Utils;
import com.solrafen.snappii.values.SValue;

import org.apache.commons.lang3.StringUtils;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import timber.log.Timber;

/**
 * Lists the records of the button's (or a table selection input's) data source; the picked record becomes
 * the parent form's item and the picker's value, and its fields fill the form's fields (all pages) bound to
 * the same field ids.
 */
public class SelectButtonClick implements Executor {
    private final Context context;
    private final Control button;
    /**
     * This is fixed at construction, and the SelectButton constructor copies it from the button at
     * that moment.
     */
    private final int dataSourceId;
    private final View parentView;
    private final SViewProgressWrapper progress;

    public SelectButtonClick(Context context, SelectButton button, View parentView, SViewProgressWrapper progress) {
        this(context, button, button.getDataSourceId(), parentView, progress);
    }

    SelectButtonClick(Context context, Control button, int dataSourceId, View parentView, SViewProgressWrapper progress) {
        this.context = context;
        this.button = button;
        this.dataSourceId = dataSourceId;
        this.parentView = parentView;
        this.progress = progress;
    }

    @Override
    public void execute() {
        SelectDataQuery query = new SelectDataQuery();
        query.setDataSourceId(dataSourceId);
        // Both the success handler and the error handler hide this progress again.
        progress.showProgress(true);
        Single.fromCallable(() -> DataSourceManager.getInstance().select(query))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(items -> {
                    progress.showProgress(false);
                    choose(items);
                }, e -> {
                    progress.showProgress(false);
                    Timber.e(e, "Select from data source %d failed", query.getDataSourceId());
                    Toast.makeText(context, Utils.getLocalString("loadErrorMessage", "Could not load the records."),
                            Toast.LENGTH_LONG).show();
                });
    }

    private void choose(List<DatasourceItem> items) {
        String[] rows = new String[items.size()];
        for (int i = 0; i < rows.length; i++) {
            // The row text is the record's values joined with ", ", each through its toString, in
            // the map's iteration order.
            rows[i] = StringUtils.join(items.get(i).getValues().values(), ", ");
        }
        new AlertDialog.Builder(context).setTitle(button.getTitle())
                .setItems(rows, (dialog, which) -> fill(items.get(which), rows[which])).show();
    }

    private void fill(DatasourceItem item, String row) {
        // Outside a FormView the pick is ignored.
        if (!(parentView instanceof FormView)) {
            return;
        }
        FormView form = (FormView) parentView;
        form.getFormValue().setDatasourceItem(item);
        List<SValue> values = new ArrayList<>();
        // The picker's own value is the row text shown in the dialog.
        values.add(new SValue(button.getControlId(), row));
        for (SnappiiPage page : form.getPages()) {
            for (Control control : page.getControls()) {
                // Form controls are matched to record fields through their data source field id. A
                // control with no field id, or whose field the record lacks, is skipped.
                String fieldId = SubmitButtonListener.fieldId(control);
                SValue value = fieldId == null ? null : item.getValues().get(fieldId);
                if (value != null) {
                    // The value is cloned under the form control's id so that it lands on that
                    // control rather than under the field id.
                    values.add(value.clone(control.getControlId()));
                }
            }
        }
        form.putValues(values);
    }
}
