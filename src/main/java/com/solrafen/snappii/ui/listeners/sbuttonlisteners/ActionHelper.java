package com.solrafen.snappii.ui.listeners.sbuttonlisteners;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.solrafen.snappii.application.activityresultbus.ActivityResultBus;
import com.solrafen.snappii.database.DataSourceUtils;
import com.solrafen.snappii.ui.view.SBundle;
import com.solrafen.snappii.values.SFormValue;
import com.solrafen.snappii.values.SValue;

import org.apache.commons.lang3.StringUtils;

import timber.log.Timber;

/**
 * Shared steps of the intent actions: starting an intent (or telling the user no app handles it)
 * and reading a field's text from a form value or its datasource item.
 */
final class ActionHelper {

    private ActionHelper() {
    }

    /**
     * SBundle for controlId whose result type tag is resultType.
     */
    static SBundle bundle(String controlId, String resultType) {
        SBundle sBundle = new SBundle(controlId);
        sBundle.getBundle().putString("activityResultType", resultType);
        return sBundle;
    }

    /**
     * Starts the intent, for result when forResult is set (the result comes back with it through
     * ActivityResultBus). Toasts notFound when no app handles the intent.
     */
    static void start(Context context, Intent intent, SBundle forResult, String notFound) {
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            Timber.e(notFound);
            Toast.makeText(context, notFound, Toast.LENGTH_LONG).show();
        } else if (forResult == null) {
            context.startActivity(intent);
        } else {
            ((Activity) context).startActivityForResult(intent, ActivityResultBus.getInstance().generateRequestCode(forResult));
        }
    }

    /**
     * Text of the field: the form value's value with that id, else the datasource item's field;
     * fallback when the id is blank or "_dontuse_" or nothing is found.
     */
    static String fieldText(SFormValue formValue, String fieldId, String fallback) {
        if (formValue == null || StringUtils.isBlank(fieldId) || "_dontuse_".equals(fieldId)) {
            return fallback;
        }
        SValue value = formValue.getValueByControlId(fieldId);
        if (value == null && formValue.getDatasourceItem() != null) {
            value = DataSourceUtils.getValueFromDSByFieldId(formValue.getDatasourceItem(), fieldId);
        }
        return value != null && !value.isEmpty() ? value.getTextValue() : fallback;
    }
}
