/*
 * Shared steps for the click-action tests: launch the app, make another app handle an intent,
 * click and check the started intent, find launcher views, build data source items and read
 * backend records. The launched activity is kept in a static field, so start must run before app
 * or go.
 */
package com.solrafen.snappii.actions;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.*;
import android.view.View;

import com.google.gson.*;
import com.solrafen.snappii.SnappiiApplication;
import com.solrafen.snappii.TestApp;
import com.solrafen.snappii.config.controls.Control;
import com.solrafen.snappii.database.DatasourceItem;
import com.solrafen.snappii.network.NewSnappiiRequestor;
import com.solrafen.snappii.ui.activities.MainActivity;
import com.solrafen.snappii.ui.view.SView;
import com.solrafen.snappii.values.SValue;

import java.util.*;

/** Shared steps of the click-action tests: other apps, launcher buttons, backend records. */
final class Acts {
    static MainActivity a;

    static void start(boolean more) {
        a = TestApp.launch();
        if (more) {
            TestApp.form().showPage("more");
        }
    }

    /**
     * Registers a resolver entry for exactly this intent under another package, so code looking
     * for a handling app finds one.
     */
    static void app(Intent i) {
        ResolveInfo r = new ResolveInfo();
        r.activityInfo = new ActivityInfo();
        r.activityInfo.packageName = "other.app";
        r.activityInfo.name = "other.app.Main";
        shadowOf(a.getPackageManager()).addResolveInfoForIntent(i, r);
    }

    static Intent go(String id, Intent want) {
        return go(TestApp.view(id), want);
    }

    /** Clicks v with an app for want installed; returns the started intent, checked against want. */
    static Intent go(View v, Intent want) {
        app(want);
        v.performClick();
        TestApp.idle();
        Intent got = TestApp.nextStarted(a);
        // filterEquals compares action, data, type, component, package and categories but not
        // extras, so callers check extras on the returned intent. On failure the message shows the
        // started intent, or "null" when none was started.
        assertTrue(String.valueOf(got), want.filterEquals(got));
        return got;
    }

    static View launcher(String id) {
        for (SView v : TestApp.form().getSViews()) {
            // Matches the id of the control that the configured control wraps, not the view's own
            // control id; returns null when nothing matches.
            Control w = SnappiiApplication.getConfig().getControlById(v.getControlId()).getWrappedControl();
            if (w != null && id.equals(w.getControlId())) {
                return (View) v;
            }
        }
        return null;
    }

    static DatasourceItem item(String id, String... kv) {
        DatasourceItem item = new DatasourceItem(1);
        item.setId(id);
        // Arguments come as field id and text pairs, so an odd count throws on the missing text.
        // Each value is non-empty unless its text is empty.
        for (int i = 0; i < kv.length; i += 2) {
            item.getValues().put(kv[i], new SValue(kv[i], kv[i + 1]));
        }
        return item;
    }

    static List<JsonObject> records(int ds) throws Exception {
        JsonObject body = new JsonObject();
        body.addProperty("dataSourceId", ds);
        List<JsonObject> out = new ArrayList<>();
        // Posts a select for the data source id and keeps each record's values object.
        for (JsonElement e : NewSnappiiRequestor.getSharedInstance().post("data/select", body).getAsJsonArray("data")) {
            out.add(e.getAsJsonObject().getAsJsonObject("values"));
        }
        return out;
    }

    static boolean has(int ds, String field, String value) throws Exception {
        // True when some record has the field and its string form equals value exactly.
        return records(ds).stream().anyMatch(r -> r.has(field) && value.equals(r.get(field).getAsString()));
    }

    static String text(String id) {
        return ((SView) TestApp.view(id)).getValue().getTextValue();
    }
}
