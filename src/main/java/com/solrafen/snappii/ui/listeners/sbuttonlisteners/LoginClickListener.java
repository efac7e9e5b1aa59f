package com.solrafen.snappii.ui.listeners.sbuttonlisteners;

import android.app.Activity;
import android.view.View;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.solrafen.snappii.SnappiiApplication;
import com.solrafen.snappii.config.UserLoginInfo;
import com.solrafen.snappii.config.controls.Control;
import com.solrafen.snappii.config.controls.DataType;
import com.solrafen.snappii.config.controls.FormInput;
import com.solrafen.snappii.config.controls.LoginButton;
import com.solrafen.snappii.network.NewSnappiiRequestor;
import com.solrafen.snappii.ui.BasicLoginResponseHandler;
import com.solrafen.snappii.ui.LoginResponseHandler;
import com.solrafen.snappii.ui.fragments.UpdateUserFragment;
import com.solrafen.snappii.ui.view.form.FormView;
import com.solrafen.snappii.utils.LoginUtils;
import com.solrafen.snappii.utils.Utils;
import com.solrafen.snappii.values.SFormValue;
import com.solrafen.snappii.values.SValue;

import java.util.ArrayList;
import java.util.List;

/**
 * Logs in with the email and password of the page showing; when a user is already logged in, opens
 * the dialog that edits that user instead.
 */
public class LoginClickListener implements Executor {
    private final Activity activity;
    private final View parentView;

    public LoginClickListener(Activity activity, LoginButton button, View parentView) {
        this.activity = activity;
        this.parentView = parentView;
    }

    @Override
    public void execute() {
        if (SnappiiApplication.getInstance().getUserInfo() != null) {
            UpdateUserFragment dialog = new UpdateUserFragment();
            if (parentView instanceof FormView) {
                dialog.setLoginListener(info -> ((FormView) parentView).invalidateForm());
            }
            dialog.show(activity.getFragmentManager(), "updateUser");
        } else if (parentView instanceof FormView) {
            FormView form = (FormView) parentView;
            send(activity, "/user/login", form.getFormValue(), form.getControls(), () -> Toast.makeText(activity,
                    Utils.getLocalString("loginSuccessMessage", "You are logged in."), Toast.LENGTH_LONG).show());
        }
    }

    /**
     * Posts the credentials of the given inputs to path; a user in the reply is stored, then onLogin runs.
     * Without a valid email, shows the message and sends nothing.
     */
    static void send(Activity activity, String path, SFormValue value, List<Control> controls, Runnable onLogin) {
        String[] credentials = credentials(value, controls);
        if (!LoginUtils.isValidEmail(credentials[1])) {
            Toast.makeText(activity, Utils.getLocalString("invalidEmailMessage", "Please enter a valid email address."),
                    Toast.LENGTH_LONG).show();
            return;
        }
        JsonObject body = new JsonObject();
        body.addProperty("name", credentials[0]);
        body.addProperty("email", credentials[1]);
        body.addProperty("password", credentials[2]);
        LoginResponseHandler handler = new LoginResponseHandler(activity, credentials[1],
                new BasicLoginResponseHandler.LoginResponseListener() {
                    @Override
                    public void onError() {
                    }

                    @Override
                    public void onLogin(UserLoginInfo userLoginInfo) {
                        onLogin.run();
                    }
                });
        NewSnappiiRequestor.getSharedInstance().call(path, body).subscribe(handler::parseResponse, handler::onError);
    }

    /**
     * {name, email, password} of the given inputs of the form value: email and password by data
     * type, the name is the first other text value; each is null when no such input has a value.
     */
    static String[] credentials(SFormValue value, List<Control> controls) {
        String email = null;
        String password = null;
        List<String> texts = new ArrayList<>();
        for (Control control : controls) {
            SValue v = value.getValueByControlId(control.getControlId());
            if (!(control instanceof FormInput) || v == null || v.isEmpty()) {
                continue;
            }
            DataType type = ((FormInput) control).getDataType();
            if (type == DataType.EMAIL && email == null) {
                email = v.getTextValue();
            } else if (type == DataType.PASSWORD && password == null) {
                password = v.getTextValue();
            } else if (type != DataType.PASSWORD) {
                texts.add(v.getTextValue());
            }
        }
        return new String[] {texts.isEmpty() ? null : texts.get(0), email, password};
    }
}
