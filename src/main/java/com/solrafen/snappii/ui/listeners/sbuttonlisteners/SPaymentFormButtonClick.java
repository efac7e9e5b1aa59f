/*
 * execute finds the PaymentControl, reads the form value's entry for its total amount field as
 * text, and passes it to Billing.pay under the payment's control id. A true result opens the form
 * through SFormButtonClick; otherwise a declined toast is shown.
 */
package com.solrafen.snappii.ui.listeners.sbuttonlisteners;

import android.content.Context;
import android.widget.Toast;

import com.solrafen.snappii.config.controls.Control;
import com.solrafen.snappii.config.controls.PaymentControl;
import com.solrafen.snappii.utils.Utils;
import com.solrafen.snappii.values.SFormValue;
import com.solrafen.snappii.values.SValue;

import stubs.billing.Billing;

/**
 * Pays the form's total amount through billing; only a paid payment opens the payment form.
 */
public class SPaymentFormButtonClick implements Executor {
    private final Context context;
    private final Control control;
    private final SFormValue formValue;
    private final String key;

    public SPaymentFormButtonClick(Context context, Control control, SFormValue formValue, String key) {
        this.context = context;
        this.control = control;
        this.formValue = formValue;
        this.key = key;
    }

    @Override
    public void execute() {
        // The cast throws ClassCastException when neither the control nor its wrapped control is a
        // PaymentControl.
        PaymentControl payment = (PaymentControl) (control instanceof PaymentControl ? control : control.getWrappedControl());
        SValue total = formValue != null ? formValue.getValueByControlId(payment.getTotalAmountField()) : null;
        // A missing form value or total field sends an empty amount string rather than null.
        if (Billing.getInstance().pay(payment.getControlId(), total != null ? total.getTextValue() : "")) {
            new SFormButtonClick(control, formValue, key).execute();
        } else {
            Toast.makeText(context, Utils.getLocalString("paymentDeclined", "Payment declined"), Toast.LENGTH_LONG).show();
        }
    }
}
