package com.solrafen.snappii.config.controls.dynamic;

import com.solrafen.snappii.config.Config;
import com.solrafen.snappii.config.controls.CardInput;
import com.solrafen.snappii.config.controls.SnappiiButton;
import com.solrafen.snappii.utils.Utils;

import timber.log.Timber;

/**
 * List of the user's saved payment cards (data source -6) from which a card input takes its value.
 */
public class AdvancedCardList extends SnappiiButton {

    public AdvancedCardList(CardInput input, Config config) {
        setControlId(Utils.guid());
        setTitle(input.getTitle());
        // -6 is the id of the user cards data source
        if (config.getDataSourceById(-6) == null) {
            Timber.w("The config has no user cards data source");
        }
    }
}
