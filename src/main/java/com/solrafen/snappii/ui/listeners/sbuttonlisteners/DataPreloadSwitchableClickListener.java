/*
 * Toggles the data source manager's offline mode from a button. When offline mode is already on, a
 * click turns it off at once in both the view and the manager. Otherwise it shows progress and
 * preloads the button's data sources via DataPreloadClickListener.preload. Only after a successful
 * load does it turn offline mode on and toast. A failed load hides progress and leaves offline
 * mode off.
 */
package com.solrafen.snappii.ui.listeners.sbuttonlisteners;

import android.content.Context;
import android.widget.Toast;

import com.solrafen.snappii.config.controls.DataPreloadButton;
import com.solrafen.snappii.database.DataSourceManager;
import com.solrafen.snappii.ui.view.SOfflineButtonProgressView;
import com.solrafen.snappii.utils.Utils;

/**
 * Toggles offline mode: switching on preloads the button's data sources (with progress shown)
 * and then works from the local cache; switching off goes back to the backend.
 */
public class DataPreloadSwitchableClickListener implements Executor {
    private final Context context;
    private final DataPreloadButton button;
    private final SOfflineButtonProgressView view;

    public DataPreloadSwitchableClickListener(Context context, DataPreloadButton button, SOfflineButtonProgressView view) {
        this.context = context;
        this.button = button;
        this.view = view;
    }

    @Override
    public void execute() {
        if (DataSourceManager.getInstance().isOfflineMode()) {
            setOfflineMode(false);
            return;
        }
        view.showProgress(true);
        DataPreloadClickListener.preload(button).subscribe(() -> {
            view.showProgress(false);
            setOfflineMode(true);
            Toast.makeText(context, Utils.getLocalString("offlineModeOn", "Offline mode on"), Toast.LENGTH_SHORT).show();
        }, e -> {
            view.showProgress(false);
            DataPreloadClickListener.toastFailure(context, e);
        });
    }

    /**
     * Keeps the button's displayed state and the manager's flag in step by always setting both
     * together.
     */
    private void setOfflineMode(boolean offline) {
        view.setOfflineMode(offline);
        DataSourceManager.getInstance().setOfflineMode(offline);
    }
}
