/*
 * Wraps the library dispatcher so that requestReport emits PermissionsReport values; the cast
 * makes the stream fail with a ClassCastException if the dispatcher emits an item of any other
 * type.
 */
package com.solrafen.snappii.utils;

import io.reactivex.Observable;

import snappii.store2phone.com.permissiondispatcher.PermissionsReport;
import snappii.store2phone.com.permissiondispatcher.RxPermissionDispatcher;
import snappii.store2phone.com.permissiondispatcher.RxPermissionDispatcherActivity;

/**
 * Permission dispatcher whose reports come typed.
 */
public class RxPermissionDispatcherCustom {

    private final RxPermissionDispatcher dispatcher;

    public RxPermissionDispatcherCustom(RxPermissionDispatcherActivity activity) {
        dispatcher = new RxPermissionDispatcher(activity);
    }

    public Observable<PermissionsReport> requestReport(String... permissions) {
        return dispatcher.requestReport(permissions).cast(PermissionsReport.class);
    }
}
