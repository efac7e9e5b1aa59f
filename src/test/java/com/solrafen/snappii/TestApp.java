package com.solrafen.snappii;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.solrafen.snappii.ui.activities.MainActivity;
import com.solrafen.snappii.ui.view.form.FormView;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.concurrent.atomic.AtomicInteger;

import io.reactivex.plugins.RxJavaPlugins;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stubs.backend.BackendServer;

/** Test support: the backend stand-in on loopback, the launcher activity and the views of its current form. */
public final class TestApp {

    private static BackendServer backend;

    /** The controller of the last launched activity, to destroy it at once. */
    public static ActivityController<MainActivity> launched;

    private TestApp() {
    }

    public static synchronized BackendServer backend() {
        if (backend == null) {
            try {
                backend = BackendServer.start(0, new File("stubs/backend/data.json"));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return backend;
    }

    /** Starts the launcher as a user would, with the processor URL setting pointed at the stand-in and location allowed. */
    public static MainActivity launch() {
        System.setProperty("snappii.processorUrl", backend().getUrl());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        launched = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = launched.get();
        idle();
        return activity;
    }

    public static FormView form() {
        return SnappiiApplication.getFormManager().getCurrentForm();
    }

    public static View view(String controlId) {
        return (View) form().findSView(controlId);
    }

    /** Clicks the view of a control of the current form, after the click throttle window. */
    public static void click(String controlId) {
        view(controlId).performClick();
        idle();
    }

    /** RxJava tasks running on background threads (network calls), counted from their start to their end. */
    private static final AtomicInteger RUNNING = new AtomicInteger();

    static {
        RxJavaPlugins.setScheduleHandler(task -> () -> {
            RUNNING.incrementAndGet();
            try {
                task.run();
            } finally {
                RUNNING.decrementAndGet();
            }
        });
    }

    /** Runs the main looper until it is idle, waiting (10 s at most) for background work that posts back to it. */
    public static void idle() {
        long end = System.currentTimeMillis() + 10000;
        for (int i = 0; i < 20 || RUNNING.get() > 0 && System.currentTimeMillis() < end; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static Intent nextStarted(MainActivity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }
}
