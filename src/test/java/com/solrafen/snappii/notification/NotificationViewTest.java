/*
 * Robolectric tests that build NotificationViewActivity from an intent carrying image_url,
 * message, web_link, app_name, app_id and notificationId extras. They check which sections are
 * visible, the action bar title, and which activities the buttons start. One start overload builds
 * the activity from any intent. The other fills all six extras with a fixed app name, id and
 * notification id, so each test varies only the image, message and link. Started intents are read
 * back from the activity's shadow in the order they were started.
 */
package com.solrafen.snappii.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.snappii_corp.my_daily_report_app.R;
import com.solrafen.snappii.ui.activities.MainActivity;
import com.solrafen.snappii.ui.activities.NotificationViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NotificationViewTest {
    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * setup() runs the activity through create, start, post-create, resume and visible, so its
     * views exist and accept clicks before any assertion.
     */
    private NotificationViewActivity start(Intent i) {
        return Robolectric.buildActivity(NotificationViewActivity.class, i).setup().get();
    }

    /**
     * A null String is still stored under its key, so the second test can pass null image and
     * message through this overload.
     */
    private NotificationViewActivity start(String img, String msg, String link) {
        return start(new Intent(app, NotificationViewActivity.class).putExtra("image_url", img).putExtra("message", msg)
                .putExtra("web_link", link).putExtra("app_name", "Daily").putExtra("app_id", 7L).putExtra("notificationId", "n1"));
    }

    private static int shown(NotificationViewActivity a, int id) {
        return a.findViewById(id).getVisibility();
    }

    // A notification with message, image and link shows them, opens the link and the app
    @Test
    public void viewerShowsSectionsAndOpensLinkAndApp() {
        String link = "https://example.com/offer";
        ResolveInfo ri = new ResolveInfo();
        ri.activityInfo = new ActivityInfo();
        ri.activityInfo.packageName = "browser";
        ri.activityInfo.name = "browser.Main";
        // By default Robolectric's package manager resolves nothing. Registering a ResolveInfo for
        // this exact VIEW intent makes the link openable, while the second test leaves its link
        // unregistered.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(link)), ri);
        NotificationViewActivity a = start("https://example.com/i.png", "Help at https://example.com/help", link);
        TextView msg = a.findViewById(R.id.msg_notification);
        assertEquals(View.VISIBLE, msg.getVisibility());
        // getUrls returns the URL spans in the shown text, so this proves the address inside the
        // message became a link rather than the whole message.
        assertEquals("https://example.com/help", msg.getUrls()[0].getURL());
        assertEquals(View.VISIBLE, shown(a, R.id.img_notification));
        assertEquals(View.VISIBLE, shown(a, R.id.web_link_group));
        assertEquals(link, ((TextView) a.findViewById(R.id.url_web_link_notification)).getText().toString());
        assertEquals("Daily", a.getSupportActionBar().getTitle().toString());
        a.findViewById(R.id.btn_web_link_notification).performClick();
        // getNextStartedActivity removes the oldest recorded intent, so this call yields the web
        // intent and the later call yields the one from the open-app button.
        Intent web = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals(link, web.getDataString());
        a.findViewById(R.id.btn_open_app_notification).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // Opening the app also finishes the viewer, not just starts MainActivity.
        assertTrue(a.isFinishing());
    }

    // Blank values hide sections, an unresolvable link opens nothing, no extras give an empty title, close finishes
    @Test
    public void blankValuesNoExtrasAndCloseIcon() {
        // Whitespace-only image and link count as blank, just like the empty message, so all three
        // sections are GONE.
        NotificationViewActivity a = start(" ", "", " ");
        assertEquals(View.GONE, shown(a, R.id.msg_notification));
        assertEquals(View.GONE, shown(a, R.id.img_notification));
        assertEquals(View.GONE, shown(a, R.id.web_link_group));
        NotificationViewActivity b = start(null, null, "https://nowhere.example.com");
        b.findViewById(R.id.btn_web_link_notification).performClick();
        // Null means no intent was recorded at all, because the link has no resolver registered.
        assertNull(shadowOf(b).getNextStartedActivity());
        NotificationViewActivity c = start(new Intent(app, NotificationViewActivity.class));
        // With no extras the title is an empty string rather than null; a null title would throw
        // here on toString().
        assertEquals("", c.getSupportActionBar().getTitle().toString());
        // Clicking android.R.id.home simulates the action bar's close icon.
        shadowOf(c).clickMenuItem(android.R.id.home);
        assertTrue(c.isFinishing());
    }
}
