package com.solrafen.snappii.logger;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

/**
 * Local analytics: events are logged through Timber and kept in memory (no outside service).
 */
public final class Analytics {
    private static final List<ContentViewEvent> EVENTS = new ArrayList<>();

    private Analytics() {
    }

    public static synchronized void logEvent(ContentViewEvent event) {
        EVENTS.add(event);
        Timber.i("Analytics: %s", event);
    }

    public static synchronized List<ContentViewEvent> getLoggedEvents() {
        return new ArrayList<>(EVENTS);
    }
}
