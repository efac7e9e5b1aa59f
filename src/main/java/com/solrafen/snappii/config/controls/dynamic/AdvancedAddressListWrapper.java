/*
 * Wraps an address list in a full-screen launcher with a newly generated id.
 */
package com.solrafen.snappii.config.controls.dynamic;

import com.solrafen.snappii.config.controls.ControlType;
import com.solrafen.snappii.config.controls.SnappiiButton;
import com.solrafen.snappii.utils.Utils;

/**
 * Full-screen launcher (generated id) of an address list.
 */
public class AdvancedAddressListWrapper extends SnappiiButton {

    public AdvancedAddressListWrapper(AdvancedAddressList list) {
        setControlId(Utils.guid());
        // The title is copied once here, so the list's fromJson must run first for an
        // "addressListTitle" to reach the wrapper.
        setTitle(list.getTitle());
        setControlType(ControlType.FULL_SCREEN);
        setControl(list);
    }
}
