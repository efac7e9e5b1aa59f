package com.solrafen.snappii.ui.view;

import android.content.Context;

import com.solrafen.snappii.config.controls.Control;

/**
 * Add-to-favourites button; shown selected while the item is a favourite.
 */
public class SAddToFavoritesButtonView extends SButtonView {

    public SAddToFavoritesButtonView(Context context, Control control) {
        super(context, control);
    }

    public void setFavorite(boolean favorite) {
        setSelected(favorite);
    }
}
