package com.solrafen.snappii.config.controls.dynamic;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.solrafen.snappii.config.Config;
import com.solrafen.snappii.config.controls.AddressInput;
import com.solrafen.snappii.config.controls.SnappiiButton;
import com.solrafen.snappii.utils.Utils;

/**
 * List of the user's saved addresses from which an address input takes its value.
 */
public class AdvancedAddressList extends SnappiiButton {

    public AdvancedAddressList(AddressInput input) {
        setControlId(Utils.guid());
        setTitle(input.getTitle());
    }

    /**
     * "addressListTitle", when given, titles the list instead of the input's title.
     */
    public void fromJson(JsonObject obj, Config config, Gson gson) {
        if (obj.has("addressListTitle")) {
            setTitle(obj.get("addressListTitle").getAsString());
        }
    }
}
