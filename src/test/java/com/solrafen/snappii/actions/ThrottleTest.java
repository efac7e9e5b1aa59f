/*
 * Checks that two quick clicks on the call button start only one dial intent and log a single
 * analytics event with content type CallButton, and that the listener factory rejects the share
 * view with InvalidParameterException.
 */
package com.solrafen.snappii.actions;

import static com.solrafen.snappii.TestApp.*;
import static org.junit.Assert.*;

import android.content.Intent;
import android.net.Uri;

import com.solrafen.snappii.logger.Analytics;
import com.solrafen.snappii.ui.listeners.sbuttonlisteners.SButtonActionFactory;
import com.solrafen.snappii.ui.view.SView;

import java.security.InvalidParameterException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ThrottleTest {

    @Test
    public void secondClickInWindowIgnoredAndClicksLogged() {
        Acts.start(false);
        Acts.app(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:555-0199")));
        int n = Analytics.getLoggedEvents().size();
        view("call").performClick();
        view("call").performClick();
        idle();
        assertNotNull(nextStarted(Acts.a));
        // The second click fell inside the window, so nothing else was started.
        assertNull(nextStarted(Acts.a));
        // Only the accepted click is logged: exactly one event is added after n.
        assertEquals(n + 1, Analytics.getLoggedEvents().size());
        assertEquals("CallButton", Analytics.getLoggedEvents().get(n).getContentType());
        assertThrows(InvalidParameterException.class,
                () -> new SButtonActionFactory().setFormValue(form().getFormValue()).getListener((SView) view("share")));
    }
}
