/*
 * When the button fires, execute builds a new DatasourceItem for the button's data source from the
 * source item's values. It then inserts that item on an io thread through RxJava and shows the
 * confirmation toast back on the main thread. Insert failures are only logged with Timber.
 */
package com.solrafen.snappii.ui.listeners.sbuttonlisteners;

import android.content.Context;
import android.widget.Toast;

import com.solrafen.snappii.config.controls.AddToCartButton;
import com.solrafen.snappii.database.DataSourceManager;
import com.solrafen.snappii.database.DatasourceItem;
import com.solrafen.snappii.utils.Utils;
import com.solrafen.snappii.values.SValue;

import org.apache.commons.lang3.StringUtils;

import java.util.Map;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import timber.log.Timber;

/**
 * Adds a copy of the item's values to the button's cart data source, with quantity 1 when the item holds none.
 */
public class SAddToCartClickListener implements Executor {
    private final Context context;
    private final AddToCartButton button;
    private final DatasourceItem item;

    public SAddToCartClickListener(Context context, AddToCartButton button, DatasourceItem item) {
        this.context = context;
        this.button = button;
        this.item = item;
    }

    @Override
    public void execute() {
        // A null item means there is nothing to copy, so the user gets a toast and no insert
        // happens.
        if (item == null) {
            Toast.makeText(context, Utils.getLocalString("nothingToAdd", "No item to add"), Toast.LENGTH_SHORT).show();
            return;
        }
        DatasourceItem cartItem = new DatasourceItem(button.getDataSourceId());
        // Each value goes in as a clone made with its key rather than the item's own SValue
        // object.
        for (Map.Entry<String, SValue> e : item.getValues().entrySet()) {
            cartItem.getValues().put(e.getKey(), e.getValue().clone(e.getKey()));
        }
        String quantityId = StringUtils.defaultIfBlank(button.getQuantityFieldId(), "quantity");
        // putIfAbsent keeps a quantity the item already carries. For example, a blank quantity
        // field id gives the key "quantity", which is set to "1" only if the copied values lack
        // it.
        cartItem.getValues().putIfAbsent(quantityId, new SValue(quantityId, "1"));
        Completable.fromAction(() -> DataSourceManager.getInstance().insert(cartItem))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> Toast.makeText(context, Utils.getLocalString("addedToCart", "Added to cart"),
                        Toast.LENGTH_SHORT).show(), Timber::e);
    }
}
