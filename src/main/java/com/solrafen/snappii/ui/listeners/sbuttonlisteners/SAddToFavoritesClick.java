/*
 * execute and show both end in toggle, which runs on an io thread. toggle selects the favourites
 * data source and finds the favourite whose "itemId" equals the form item's id, then reports it,
 * removes it or inserts a new copy. Its boolean result goes to view.setFavorite on the main
 * thread, so the view reflects the stored state after any change. show(false) only queries, so a
 * view can show the current state without changing data.
 */
package com.solrafen.snappii.ui.listeners.sbuttonlisteners;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.solrafen.snappii.config.controls.AddToFavoritesButton;
import com.solrafen.snappii.config.controls.Control;
import com.solrafen.snappii.database.DataSourceManager;
import com.solrafen.snappii.database.DataSourceUtils;
import com.solrafen.snappii.database.DatasourceItem;
import com.solrafen.snappii.database.query.RemoveDataQuery;
import com.solrafen.snappii.ui.view.SAddToFavoritesButtonView;
import com.solrafen.snappii.utils.Utils;
import com.solrafen.snappii.values.SFormValue;
import com.solrafen.snappii.values.SValue;

import java.util.Map;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import timber.log.Timber;

/**
 * Toggles the form's data-source item in the favourites data source: a copy of its values (with
 * "itemId" naming it) is inserted when absent and removed when present; the view shows the result.
 */
public class SAddToFavoritesClick implements Executor {
    /**
     * Field key on a favourite record that holds the id of the item it copies; toggle matches the
     * form item's id against it.
     */
    private static final String ITEM_ID = "itemId";
    private final Context context;
    private final SAddToFavoritesButtonView view;
    private final AddToFavoritesButton button;
    private final SFormValue formValue;

    public SAddToFavoritesClick(Context context, SAddToFavoritesButtonView view, View parentView, Control control,
                                SFormValue formValue) {
        this.context = context;
        this.view = view;
        this.button = (AddToFavoritesButton) control;
        this.formValue = formValue;
    }

    @Override
    public void execute() {
        // show returns false before any database work when there is no form value, item or item
        // id; only in that case is the toast shown.
        if (!show(true)) {
            Toast.makeText(context, Utils.getLocalString("nothingToAdd", "No item to add"), Toast.LENGTH_SHORT).show();
        }
    }

    /** Shows on the view whether the form's item is a favourite, toggling it first when asked; false without an item. */
    public boolean show(boolean toggle) {
        DatasourceItem item = formValue != null ? formValue.getDatasourceItem() : null;
        if (item == null || item.getId() == null) {
            return false;
        }
        Single.fromCallable(() -> toggle(item, toggle))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(view::setFavorite, Timber::e);
        return true;
    }

    /** Returns whether the item is a favourite afterwards. */
    private boolean toggle(DatasourceItem item, boolean toggle) {
        DataSourceManager manager = DataSourceManager.getInstance();
        int dataSourceId = button.getDataSourceId();
        // This is a linear scan over every favourite, and the first match decides, so any later
        // duplicates are left alone.
        for (DatasourceItem favorite : manager.select(DataSourceUtils.composeChildDataSourceSelectQuery(null, dataSourceId))) {
            SValue itemId = DataSourceUtils.getValueFromDSByFieldId(favorite, ITEM_ID);
            if (itemId != null && item.getId().equals(itemId.getTextValue())) {
                // In query-only mode, a match means the item is already a favourite.
                if (!toggle) {
                    return true;
                }
                RemoveDataQuery query = new RemoveDataQuery();
                query.setDataSourceId(dataSourceId);
                query.setItemId(favorite.getId());
                // Once the matching favourite is removed, false tells the view the item is no
                // longer a favourite.
                manager.removeSync(query);
                return false;
            }
        }
        if (!toggle) {
            return false;
        }
        DatasourceItem favorite = new DatasourceItem(dataSourceId);
        for (Map.Entry<String, SValue> e : item.getValues().entrySet()) {
            favorite.getValues().put(e.getKey(), e.getValue().clone(e.getKey()));
        }
        // This is put after the copied values, so "itemId" overrides any field of the item with
        // the same name.
        favorite.getValues().put(ITEM_ID, new SValue(ITEM_ID, item.getId()));
        manager.insert(favorite);
        return true;
    }
}
