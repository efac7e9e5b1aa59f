/*
 * Dialog that lets the signed-in user change name, email and password. onCreate creates the
 * requestor, while onCreateView inflates the form, prefills name and email from the app's user
 * info and wires the save button. The button validates the fields, builds a UserUpdateCommand and
 * runs it through SnappiiApiClient on an IO thread, delivering the answer on the main thread to a
 * LoginResponseHandler. That handler's listener either re-enables the form on error or closes the
 * dialog, shows a toast and passes the new login info to the optional LoginListener. onDestroy
 * releases the requestor and disposes the pending request.
 */
package com.solrafen.snappii.ui.fragments;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.snappii_corp.my_daily_report_app.R;
import com.solrafen.snappii.SnappiiApplication;
import com.solrafen.snappii.config.Config;
import com.solrafen.snappii.config.UserLoginInfo;
import com.solrafen.snappii.interfaces.LoginListener;
import com.solrafen.snappii.network.NewSnappiiRequestor;
import com.solrafen.snappii.network.SnappiiApiClient;
import com.solrafen.snappii.network.commands.UserUpdateCommand;
import com.solrafen.snappii.network.responses.UserLoginResponse;
import com.solrafen.snappii.ui.BasicLoginResponseHandler;
import com.solrafen.snappii.ui.LoginResponseHandler;
import com.solrafen.snappii.utils.LoginUtils;
import com.solrafen.snappii.utils.Utils;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import timber.log.Timber;

public class UpdateUserFragment extends DialogFragment {
    Config config = null;
    Button btnSave = null;
    EditText txtUserName;
    EditText txtEmail;

    private LoginListener loginListener;

    private NewSnappiiRequestor requestor;

    /**
     * Subscription of the latest update request, kept so onDestroy can dispose it; a later press
     * replaces it.
     */
    private Disposable updateRequest;

    /**
     * Optional; without a listener a successful update still closes the dialog and shows the
     * success toast.
     */
    public void setLoginListener(LoginListener loginListener) {
        this.loginListener = loginListener;
    }

    /**
     * Fills the labels and the save button text from localized strings; btnSave must already be
     * assigned, which is why this runs after the button lookup.
     */
    private void localize(View view) {
        TextView t = view.findViewById(R.id.textView1);
        t.setText(Utils.getLocalString("userNamePlaceholder"));

        t = view.findViewById(R.id.textView2);
        t.setText(Utils.getLocalString("emailAddressPlaceholder"));

        t = view.findViewById(R.id.textView3);
        t.setText(Utils.getLocalString("newPasswordPlaceholder"));

        t = view.findViewById(R.id.textView5);
        t.setText(Utils.getLocalString("newPasswordVerifyPlaceholder"));

        t = view.findViewById(R.id.textView4);
        t.setText(Utils.getLocalString("oldpasswordPlaceholder"));

        btnSave.setText(Utils.getLocalString("saveButton"));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here so onDestroy, which follows onCreate, always has a requestor to destroy.
        requestor = new NewSnappiiRequestor();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final View view = inflater.inflate(R.layout.update_user, container, false);
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        // Any exception while wiring the form is logged and the view is still returned, possibly
        // with fields left unfilled or the button unwired.
        try {
            config = SnappiiApplication.getConfig();

            btnSave = view.findViewById(R.id.btn_save);
            btnSave.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    // The button is disabled and the dialog made non-cancelable to block a second
                    // submit or a back-dismiss while the request runs; the validation failure and
                    // the listener's onError turn both back on.
                    Utils.hideKeyboard(v.getContext(), v);
                    v.setEnabled(false);
                    setCancelable(false);

                    // Values are read at click time from the inflated view; the old password goes
                    // to the command but not to validation.
                    String passwordText = ((TextView) view.findViewById(R.id.txt_signup_password)).getText().toString();
                    String verifyPasswordText = ((TextView) view.findViewById(R.id.txt_signup_verify_password)).getText().toString();
                    String oldPasswordText = ((TextView) view.findViewById(R.id.txt_current_password)).getText().toString();
                    String emailText = ((TextView) view.findViewById(R.id.txt_signup_email)).getText().toString();
                    String usernameText = ((TextView) view.findViewById(R.id.txt_signup_username)).getText().toString();

                    final String validationMessage = LoginUtils.validateUserCredentials(emailText, usernameText, passwordText, verifyPasswordText);
                    // An empty message means the input passed; otherwise the message is shown, the
                    // form is restored and no request is sent.
                    if (!validationMessage.isEmpty()) {
                        Toast.makeText(getActivity(), validationMessage, Toast.LENGTH_LONG).show();
                        v.setEnabled(true);
                        setCancelable(true);
                        return;
                    }

                    // The handler gets the new email and this listener; onError restores the form,
                    // onLogin closes the dialog and reports the new login info.
                    final LoginResponseHandler loginResponseHandler = new LoginResponseHandler(getActivity(),
                            emailText, new BasicLoginResponseHandler.LoginResponseListener() {

                        @Override
                        public void onError() {
                            v.setEnabled(true);
                            setCancelable(true);
                        }

                        @Override
                        public void onLogin(UserLoginInfo userLoginInfo) {
                            UpdateUserFragment.this.dismiss();

                            Toast.makeText(getActivity(), Utils.getLocalString("updateLoginSuccessMessage", "Your profile was updated successfully."), Toast.LENGTH_LONG).show();
                            if (loginListener != null) {
                                loginListener.onLogin(userLoginInfo);
                            }

                        }
                    });

                    // The processor URL and user id come from the application instance, so a
                    // signed-in user with non-null user info is required here.
                    final String processorUrl = SnappiiApplication.getInstance().getProcessorUrl();

                    UserUpdateCommand command = new UserUpdateCommand.Builder(processorUrl)
                            .setUserId(SnappiiApplication.getInstance().getUserInfo().getID())
                            .setNewEmail(emailText)
                            .setNewPassword(passwordText)
                            .setOldPassword(oldPasswordText)
                            .setNewName(usernameText)
                            .build();

                    // subscribeOn(Schedulers.io()) runs the call off the main thread wherever it
                    // appears in the chain, and observeOn(mainThread) delivers the callbacks on
                    // the main thread so the handler can touch views and show toasts.
                    SnappiiApiClient.getInstance().execute(command)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribeOn(Schedulers.io())
                            .subscribe(new SingleObserver<UserLoginResponse>() {
                                @Override
                                public void onSubscribe(Disposable d) {
                                    // Stored so onDestroy can cancel delivery if the dialog goes
                                    // away first.
                                    updateRequest = d;
                                }

                                @Override
                                public void onSuccess(UserLoginResponse userLoginResponse) {
                                    // Hands the response data to the handler, whose listener then
                                    // decides between closing the dialog and restoring the form.
                                    loginResponseHandler.parseResponse(userLoginResponse.getData());
                                }

                                @Override
                                public void onError(Throwable e) {
                                    // Request failures go to the same handler rather than being
                                    // handled here.
                                    loginResponseHandler.onError(e);
                                }
                            });
                }
            });

            txtUserName = view.findViewById(R.id.txt_signup_username);
            // Prefills name and email from the current user info so only changed values need
            // typing.
            txtUserName.setText(SnappiiApplication.getInstance().getUserInfo().getName());
            txtEmail = view.findViewById(R.id.txt_signup_email);
            txtEmail.setText(SnappiiApplication.getInstance().getUserInfo().getEmail());
            localize(view);
        } catch (Exception e) {
            Timber.e(e, "On update user form");
        }

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the requestor created in onCreate, and drops a running update's answer.
        requestor.destroy();
        // Null when save was never pressed.
        if (updateRequest != null) {
            updateRequest.dispose();
        }
    }
}
