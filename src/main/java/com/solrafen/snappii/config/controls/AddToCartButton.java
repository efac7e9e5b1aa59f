package com.solrafen.snappii.config.controls;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Button that adds the current data-source item to the cart data source ("dataSourceId"),
 * with the quantity taken from the item's "quantityFieldId" field when set.
 */
public class AddToCartButton extends SnappiiButton {

    private int dataSourceId;
    private String quantityFieldId;

    public AddToCartButton(SnappiiButton base, JsonObject obj) {
        super(base);
        JsonElement dataSourceIdElement = obj.get("dataSourceId");
        if (dataSourceIdElement != null) {
            dataSourceId = dataSourceIdElement.getAsInt();
        }
        JsonElement quantityElement = obj.get("quantityFieldId");
        if (quantityElement != null) {
            quantityFieldId = quantityElement.getAsString().replace("<", "").replace(">", "");
        }
    }

    public int getDataSourceId() {
        return dataSourceId;
    }

    public String getQuantityFieldId() {
        return quantityFieldId;
    }
}
