/*
 * Drives account features through the launched app's form controls and dialogs against the local
 * backend server: sign-up, the profile update dialog, log out, log in, password reset, account
 * removal and a subscriber-only control. Each test launches a fresh activity, clicks controls and
 * types into text views. Outcomes are checked through the latest toast, the latest alert dialog or
 * the application's current user.
 */
package com.solrafen.snappii.account;

import static com.solrafen.snappii.TestApp.click;
import static com.solrafen.snappii.TestApp.form;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.snappii_corp.my_daily_report_app.R;
import com.solrafen.snappii.SnappiiApplication;
import com.solrafen.snappii.TestApp;
import com.solrafen.snappii.config.UserLoginInfo;
import com.solrafen.snappii.ui.activities.MainActivity;
import com.solrafen.snappii.ui.fragments.UpdateUserFragment;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.plugins.RxJavaPlugins;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    private MainActivity a;

    /**
     * Types into a view found by resource id inside the given root; the update dialog's fields are
     * reached this way rather than by control id.
     */
    private static void type(View v, int id, String text) {
        ((TextView) v.findViewById(id)).setText(text);
    }

    private static void type(String controlId, String text) {
        ((TextView) TestApp.view(controlId)).setText(text);
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    private static UserLoginInfo user() {
        return SnappiiApplication.getInstance().getUserInfo();
    }

    private static String alert() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    /**
     * Confirms the latest dialog, then idles so the confirmed action's background work and posted
     * results finish before the next check.
     */
    private static void yes() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestApp.idle();
    }

    /**
     * Launches, types a login email on the first page, goes to page "more", opens sign-up and
     * submits the name, the given email and password "secret1". Later steps reuse that password as
     * the current one.
     */
    private void signUp(String email) {
        a = TestApp.launch();
        type("email", "site.office@corp.test");
        click("to_more");
        click("signup");
        type("su_name", "Ann");
        type("su_email", email);
        type("su_password", "secret1");
        click("su_submit");
    }

    /**
     * While a user is signed in, clicking login opens the update dialog, which is looked up by its
     * fragment tag; the result is null when no dialog is shown.
     */
    private UpdateUserFragment openUpdate() {
        click("login");
        return (UpdateUserFragment) a.getFragmentManager().findFragmentByTag("updateUser");
    }

    /**
     * After the request settles, returns true when the save button is enabled and the dialog is
     * still cancelable. The tests read true as a refused save with the form handed back; a
     * successful save closes the dialog instead.
     */
    private static boolean save(UpdateUserFragment f) {
        View b = f.getView().findViewById(R.id.btn_save);
        b.performClick();
        TestApp.idle();
        return b.isEnabled() && f.isCancelable();
    }

    // A signed-up user clicks login, gets the update dialog worded and pre-filled, and changes name and email
    @Test
    public void updateDialogChangesSignedUpUser() {
        signUp("t4ann@example.com");
        UpdateUserFragment f = openUpdate();
        View v = f.getView();
        // Each label must be filled in, with none still ending in the layout's placeholder text.
        for (int id : new int[] {R.id.textView1, R.id.textView2, R.id.textView3, R.id.textView4, R.id.textView5}) {
            assertFalse(((TextView) v.findViewById(id)).getText().toString().endsWith("Placeholder"));
        }
        assertEquals("User name", ((TextView) v.findViewById(R.id.textView1)).getText().toString());
        assertEquals("Ann", ((TextView) v.findViewById(R.id.txt_signup_username)).getText().toString());
        assertEquals("t4ann@example.com", ((TextView) v.findViewById(R.id.txt_signup_email)).getText().toString());
        type(v, R.id.txt_signup_username, "Anna");
        type(v, R.id.txt_signup_email, "t4anna@example.com");
        save(f);
        assertEquals("Your profile was updated successfully.", toast());
        assertFalse(f.isAdded());
        assertEquals("Anna", user().getName());
        assertEquals("t4anna@example.com", user().getEmail());
    }

    // Mismatched passwords, bad email, server refusal re-enable the form; success reaches the LoginListener,
    // unless the activity is gone by then
    @Test
    public void updateDialogErrorsAndListener() {
        signUp("t4cid@example.com");
        UpdateUserFragment f = openUpdate();
        List<UserLoginInfo> heard = new ArrayList<>();
        // The listener records each user it is given, so its size counts the saves that reached
        // it.
        f.setLoginListener(heard::add);
        View v = f.getView();
        type(v, R.id.txt_signup_password, "newpass1");
        type(v, R.id.txt_signup_verify_password, "newpass2");
        assertTrue(save(f));
        assertEquals("Passwords do not match.", toast());
        type(v, R.id.txt_signup_verify_password, "newpass1");
        type(v, R.id.txt_signup_email, "not-an-email");
        assertTrue(save(f));
        assertEquals("Please enter a valid email address.", toast());
        type(v, R.id.txt_signup_email, "t4cid@example.com");
        type(v, R.id.txt_current_password, "wrong");
        assertTrue(save(f));
        assertEquals("Old password is wrong", toast());
        assertTrue(heard.isEmpty());
        type(v, R.id.txt_current_password, "secret1");
        save(f);
        assertEquals("t4cid@example.com", heard.get(0).getEmail());
        f = openUpdate();
        f.setLoginListener(heard::add);
        // This save is started but not idled, so its response can only arrive after the activity
        // is destroyed below.
        f.getView().findViewById(R.id.btn_save).performClick();
        List<Throwable> crashes = new ArrayList<>();
        // Errors RxJava cannot deliver after the destruction are collected here instead of
        // crashing the test. The handler is reset afterwards so later tests get the default
        // behaviour.
        RxJavaPlugins.setErrorHandler(crashes::add);
        TestApp.launched.pause().stop().destroy();
        TestApp.idle();
        RxJavaPlugins.setErrorHandler(null);
        assertEquals("[]", crashes.toString());
        // Still one: the save that finished after destruction must not call the listener.
        assertEquals(1, heard.size());
    }

    // Account buttons: sign-up (empty email refused), log out after asking, wrong then right password on page
    // "more" with an email typed on the first page, forgot password (empty email refused), remove account
    @Test
    public void signUpLogoutLoginForgotAndRemove() {
        // An empty email is refused and leaves no user. The other sign-up fields keep their text,
        // so after returning to the first page only the email is retyped.
        signUp("");
        assertEquals("Please enter a valid email address.", toast());
        assertNull(user());
        form().showPage(0);
        type("su_email", "t4bob@example.com");
        click("su_submit");
        assertEquals("Ann", user().getName());
        assertEquals(1, SnappiiApplication.getFormManager().getDepth());
        click("logout");
        yes();
        assertNull(user());
        assertEquals("You are logged out.", toast());
        // The email typed on the first page is the one used by the login clicked later on page
        // "more".
        type("login_email", "t4bob@example.com");
        type("login_password", "bad");
        click("login");
        assertEquals("Invalid email or password", toast());
        type("login_password", "secret1");
        form().showPage("more");
        click("login");
        assertEquals("t4bob@example.com", user().getEmail());
        click("forgot");
        assertEquals("Password reset instructions were sent to your email.", toast());
        // Removal needs confirmation. Afterwards, password reset for the same email finds no
        // account, and an emptied email is refused.
        click("remove_account");
        yes();
        assertNull(user());
        assertEquals("Your account was removed.", toast());
        form().showPage("more");
        click("forgot");
        assertEquals("No account with this email", toast());
        type("login_email", "");
        form().showPage("more");
        click("forgot");
        assertEquals("Please enter a valid email address.", toast());
    }

    // Subscriptions: a subscriber-only control and the subscribe button end in the prompt, unpaid
    @Test
    public void subscriberOnlyControlAsksForSubscription() {
        TestApp.launch();
        click("to_more");
        // The subscriber-only control shows the subscription prompt and, as the depth check shows,
        // opens no new form. Dialogs are reset so the subscribe button's prompt is checked on its
        // own dialog.
        click("pro_screen");
        assertEquals("This feature needs a subscription.", alert());
        assertEquals(1, SnappiiApplication.getFormManager().getDepth());
        ShadowAlertDialog.reset();
        click("subscribe");
        assertEquals("This feature needs a subscription.", alert());
    }
}
