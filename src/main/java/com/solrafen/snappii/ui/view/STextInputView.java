/*
 * Edits a form input's text in an EditText. The keyboard type follows the input's data type, and
 * multiline inputs get a multi-line text box. The value is not stored: getValue wraps the current
 * text on each call, and setValue replaces the text only when it differs. Each text change goes to
 * the SViewListener when that listener wants to receive, and to the UserInputListener only while
 * the field has focus. validate runs the TextInput's validations in order over the current value.
 */
package com.solrafen.snappii.ui.view;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.widget.EditText;

import com.solrafen.snappii.config.controls.FormInput;
import com.solrafen.snappii.config.controls.MultilineEntryInput;
import com.solrafen.snappii.config.controls.TextInput;
import com.solrafen.snappii.interfaces.SViewListener;
import com.solrafen.snappii.ui.listeners.UserInputListener;
import com.solrafen.snappii.ui.validation.Validation;
import com.solrafen.snappii.ui.validation.ValidationResult;
import com.solrafen.snappii.values.SValue;

import java.util.ArrayList;
import java.util.List;

/**
 * Text entry of a form input; checks its text with the input's validations.
 */
public class STextInputView extends EditText implements SView, SCanBeChanged, SCanBeCleared {

    private String controlId;
    private final List<Validation> validations;
    private SViewListener listener = SViewListener.DUMMY;
    private UserInputListener userInputListener;

    public STextInputView(Context context, FormInput input) {
        super(context);
        controlId = input.getControlId();
        // Inputs that are not a TextInput get an empty list, so validate returns null for them.
        validations = input instanceof TextInput ? ((TextInput) input).getValidations() : new ArrayList<Validation>();
        setHint(input.getPlaceHolder());
        if (input instanceof MultilineEntryInput) {
            setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
            // At least three lines tall, even when empty.
            setMinLines(3);
        } else {
            setInputType(inputType(input));
        }
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // This runs for text set by code as well as for typing, so setValue and clear also
                // notify the view listener.
                if (listener.wantReceive()) {
                    listener.onValueChanged(getValue());
                }
                // Focus separates typing from text set by code: setValue on an unfocused field is
                // not reported as user input.
                if (userInputListener != null && hasFocus()) {
                    userInputListener.onUserInput();
                }
            }
        });
    }

    private static int inputType(FormInput input) {
        // NUMBER and CURRENCY both allow a decimal point and a minus sign; any data type not
        // listed gets plain text.
        switch (input.getDataType()) {
            case NUMBER:
            case CURRENCY:
                return InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED;
            case EMAIL:
                return InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS;
            case PHONE:
                return InputType.TYPE_CLASS_PHONE;
            case PASSWORD:
                return InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD;
            default:
                return InputType.TYPE_CLASS_TEXT;
        }
    }

    /** The message of the first failing validation, or null when the text is valid. */
    public String validate() {
        for (Validation validation : validations) {
            ValidationResult result = validation.validate(getValue());
            // Any status other than 0 counts as a failure, and the loop stops at the first one, so
            // later validations do not run.
            if (result.getStatus() != 0) {
                return result.getMessage();
            }
        }
        return null;
    }

    @Override
    public String getControlId() {
        return controlId;
    }

    @Override
    public void setControlId(String controlId) {
        this.controlId = controlId;
    }

    @Override
    public SValue getValue() {
        // A new value on each call, built from the current text.
        return new SValue(controlId, getText().toString());
    }

    @Override
    public void setValue(SValue value) {
        // A null value or null text clears the field.
        String text = value == null || value.getTextValue() == null ? "" : value.getTextValue();
        // Skipping equal text avoids resetting the text and firing the watcher and its listeners
        // when nothing changed.
        if (!text.equals(getText().toString())) {
            setText(text);
        }
    }

    @Override
    public void setSViewListener(SViewListener listener) {
        this.listener = listener != null ? listener : SViewListener.DUMMY;
    }

    @Override
    public void setUserInputListener(UserInputListener listener) {
        this.userInputListener = listener;
    }

    @Override
    public boolean isEmpty() {
        return getText().length() == 0;
    }

    @Override
    public void clear() {
        // Goes through the text watcher, so the listeners hear of the cleared value.
        setText("");
    }
}
