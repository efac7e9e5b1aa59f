/*
 * Hosts the app's configured pages. onCreate attaches the shared FormManager to an empty
 * FrameLayout and shows every configured page, seeding the form value with the first page's
 * control id. Activity results are forwarded to ActivityResultBus so the view that started a
 * request can claim them. Back first steps to the previous page of the current form, then pops a
 * pushed form, and only at the root form leaves the activity. The activity also serves as the
 * SnappiiContext, supplying display scaling and whether the last configuration change rotated the
 * screen.
 */
package com.solrafen.snappii.ui.activities;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.solrafen.snappii.SnappiiApplication;
import com.solrafen.snappii.application.activityresultbus.ActivityResultBus;
import com.solrafen.snappii.config.controls.SnappiiPage;
import com.solrafen.snappii.navigation.FormManager;
import com.solrafen.snappii.ui.SnappiiContext;
import com.solrafen.snappii.ui.SnappiiResources;
import com.solrafen.snappii.values.SFormValue;

import java.util.List;

import snappii.store2phone.com.permissiondispatcher.RxPermissionDispatcherActivity;

/**
 * Launcher: shows the app's pages as forms and hands activity results to the views that asked.
 */
public class MainActivity extends RxPermissionDispatcherActivity implements SnappiiContext {

    private SnappiiResources snappiiResources;
    private int orientation;
    /**
     * True only while the latest configuration change switched orientation; it starts false and is
     * recomputed on every handled change.
     */
    private boolean orientationChanged;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created from the screen density with 1f as its second argument; getFontSize and
        // getSnappiiResources both rely on it, so it must exist before any form is shown.
        snappiiResources = new SnappiiResources(getResources().getDisplayMetrics().density, 1f);
        orientation = getResources().getConfiguration().orientation;
        FrameLayout container = new FrameLayout(this);
        setContentView(container);
        FormManager formManager = SnappiiApplication.getFormManager();
        formManager.attach(this, container);
        List<SnappiiPage> pages = SnappiiApplication.getConfig().getPages();
        // pages.get(0) requires at least one configured page; an empty page list throws here.
        formManager.showPages(pages, new SFormValue(pages.get(0).getControlId()));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ActivityResultBus.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        FormManager formManager = SnappiiApplication.getFormManager();
        if (formManager.getCurrentForm().showPreviousPage()) {
            return;
        }
        // A depth above 1 means a form was pushed over the root, so back pops it, passing null and
        // false; at depth 1 the default back behaviour closes the activity.
        if (formManager.getDepth() > 1) {
            formManager.popForm(null, false);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Compared before orientation is overwritten, so the flag reflects the change from the
        // previous configuration. For example, portrait to landscape sets it true, while a change
        // that keeps the orientation sets it false.
        orientationChanged = newConfig.orientation != orientation;
        orientation = newConfig.orientation;
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public float getFontSize(float size) {
        return snappiiResources.getFontSize(size);
    }

    @Override
    public SnappiiResources getSnappiiResources() {
        return snappiiResources;
    }

    @Override
    public boolean isOrientationChanged() {
        return orientationChanged;
    }
}
