package com.solrafen.snappii.config.controls;

import com.google.gson.JsonObject;
import com.solrafen.snappii.config.Config;

/**
 * Radio choice input (config type "RadioInput"); same settings as a radio group.
 */
public class RadioInput extends RadioGroup {

    public RadioInput(SnappiiButton base, JsonObject obj, Config config) {
        super(base, obj, config);
    }
}
