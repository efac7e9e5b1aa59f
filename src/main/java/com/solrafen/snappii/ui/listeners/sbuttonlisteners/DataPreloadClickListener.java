/*
 * Preloads a button's data sources through the data source manager, showing progress on the
 * button's view when that view supports it. preload wraps the loop in a Completable that runs on
 * the IO scheduler and delivers on the main thread, so the toasts are shown from the UI thread.
 * The offline-mode toggle reuses both preload and toastFailure.
 */
package com.solrafen.snappii.ui.listeners.sbuttonlisteners;

import android.content.Context;
import android.widget.Toast;

import com.solrafen.snappii.config.controls.DataPreloadButton;
import com.solrafen.snappii.database.DataSourceManager;
import com.solrafen.snappii.ui.view.SView;
import com.solrafen.snappii.ui.view.SViewProgressWrapper;
import com.solrafen.snappii.utils.Utils;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import timber.log.Timber;

/**
 * Fetches every data source of the button from the backend into the local cache, then toasts.
 */
public class DataPreloadClickListener implements Executor {
    private final Context context;
    private final DataPreloadButton button;
    private final SView view;

    public DataPreloadClickListener(Context context, DataPreloadButton button, SView view) {
        this.context = context;
        this.button = button;
        this.view = view;
    }

    /** Preloads the button's data sources on an IO thread; completes on the main thread. */
    static Completable preload(DataPreloadButton button) {
        return Completable.fromAction(() -> {
            // Sources load one after another; the first one that throws stops the rest and reaches
            // the failure callback.
            for (int dataSourceId : button.getDataSourceIds()) {
                DataSourceManager.getInstance().preload(dataSourceId);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    static void toastFailure(Context context, Throwable e) {
        Timber.e(e, "Data preload failed");
        Toast.makeText(context, Utils.getLocalString("dataPreloadFailed", "Could not load data"), Toast.LENGTH_LONG).show();
    }

    @Override
    public void execute() {
        // Progress is switched on before subscribing and off in both callbacks, so it is turned
        // off whichever way the load ends.
        showProgress(true);
        preload(button).subscribe(() -> {
            showProgress(false);
            Toast.makeText(context, Utils.getLocalString("dataPreloaded", "Data loaded"), Toast.LENGTH_SHORT).show();
        }, e -> {
            showProgress(false);
            toastFailure(context, e);
        });
    }

    private void showProgress(boolean show) {
        if (view instanceof SViewProgressWrapper) {
            ((SViewProgressWrapper) view).showProgress(show);
        }
    }
}
