package com.solrafen.snappii.application.activityresultbus;

import android.content.Intent;

import com.solrafen.snappii.SnappiiApplication;
import com.solrafen.snappii.ui.view.SBundle;
import com.solrafen.snappii.ui.view.WaitActivityResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Routes activity results to the waiting views: a request code stands for the SBundle stored with it.
 * One bus per application instance.
 */
public class ActivityResultBus {

    private static ActivityResultBus instance;
    private static Object owner;

    private final Map<Integer, SBundle> pending = new HashMap<>();
    private final List<WaitActivityResult> receivers = new ArrayList<>();
    private int lastCode;

    public static synchronized ActivityResultBus getInstance() {
        if (instance == null || owner != SnappiiApplication.getInstance()) {
            instance = new ActivityResultBus();
            owner = SnappiiApplication.getInstance();
        }
        return instance;
    }

    /** Stores the bundle under a new request code (1..0xFFFF) and returns the code. */
    public synchronized int generateRequestCode(SBundle bundle) {
        lastCode = lastCode % 0xFFFF + 1;
        pending.put(lastCode, bundle);
        return lastCode;
    }

    public synchronized void register(WaitActivityResult receiver) {
        if (!receivers.contains(receiver)) {
            receivers.add(receiver);
        }
    }

    public synchronized void unregister(WaitActivityResult receiver) {
        receivers.remove(receiver);
    }

    /** Offers the result to the registered views in order; returns whether one took it. */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        SBundle bundle;
        List<WaitActivityResult> targets;
        synchronized (this) {
            bundle = pending.remove(requestCode);
            targets = new ArrayList<>(receivers);
        }
        if (bundle == null) {
            return false;
        }
        bundle.setResultCode(resultCode);
        bundle.setData(data);
        for (WaitActivityResult target : targets) {
            if (target.onActivityResult(bundle)) {
                return true;
            }
        }
        return false;
    }
}
