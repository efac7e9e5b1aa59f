/*
 * Checks how the notification item view shows a deal and opens its link. The first test reads the
 * item already on the launched app's home page. The second builds views directly, sets SDealValue
 * objects made from text, image URL and link, clicks the link button, then checks the next started
 * intent or the latest toast.
 */
package com.solrafen.snappii.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.snappii_corp.my_daily_report_app.R;
import com.solrafen.snappii.TestApp;
import com.solrafen.snappii.ui.activities.MainActivity;
import com.solrafen.snappii.ui.view.SNotificationItemView;
import com.solrafen.snappii.values.SDealValue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DealItemTest {

    // The home page's deal shows its text, hides the blank image, opens the scheme-less link as http
    @Test
    public void homeDealOpensItsLink() {
        MainActivity a = TestApp.launch();
        View v = TestApp.view("notification-item");
        assertEquals("Deal of the day: 20% off safety gear",
                ((TextView) v.findViewById(R.id.txt_notification_text)).getText().toString());
        // A blank image URL hides the image view.
        assertEquals(View.GONE, v.findViewById(R.id.img_notification_details).getVisibility());
        Button b = v.findViewById(R.id.txt_notification_url);
        // The label shows the link as written; only the started intent gets the http scheme added.
        assertEquals("See more at example.com/deals", b.getText().toString());
        b.performClick();
        Intent i = TestApp.nextStarted(a);
        assertEquals(Intent.ACTION_VIEW, i.getAction());
        assertEquals("http://example.com/deals", i.getDataString());
    }

    // Image loads, long label cut to 40, full link kept; no link hides the button or, after one, toasts
    // Error, as does a link that no app opens
    @Test
    public void imageLongLabelAndMissingLink() {
        MainActivity a = TestApp.launch();
        SNotificationItemView none = new SNotificationItemView(a);
        // SDealValue takes text, image URL and link in that order; an empty link hides the button.
        none.setValue(new SDealValue("No link", "", ""));
        assertEquals(View.GONE, none.findViewById(R.id.txt_notification_url).getVisibility());
        SNotificationItemView v = new SNotificationItemView(a);
        String url = "https://example.com/deals/2024/gear?ref=app";
        v.setValue(new SDealValue("Deal", "https://example.com/gear.png", url));
        ImageView img = v.findViewById(R.id.img_notification_details);
        assertEquals(View.VISIBLE, img.getVisibility());
        // A non-null Glide request on the image view shows that loading the image URL has begun.
        assertNotNull(new DrawableImageViewTarget(img).getRequest());
        Button b = v.findViewById(R.id.txt_notification_url);
        // The label is "See more at " plus the link, cut to its first 37 characters and followed
        // by three dots, 40 characters in all.
        assertEquals(("See more at " + url).substring(0, 37) + "...", b.getText().toString());
        b.performClick();
        assertEquals(url, TestApp.nextStarted(a).getDataString());
        // The same view and button are reused, so the button is still visible and clickable when
        // the link is null.
        v.setValue(new SDealValue("Gone", "", null));
        b.performClick();
        assertNull(TestApp.nextStarted(a));
        assertEquals("Error", ShadowToast.getTextOfLatestToast());
        // Resets toasts so the next "Error" check can't be met by the earlier toast.
        ShadowToast.reset();
        shadowOf(a.getApplication()).checkActivities(true);
        v.setValue(new SDealValue("App", "", "deals://today"));
        b.performClick();
        assertEquals("Error", ShadowToast.getTextOfLatestToast());
    }
}
