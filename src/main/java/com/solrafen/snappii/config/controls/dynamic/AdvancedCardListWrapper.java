/*
 * Wraps a card list in a full-screen launcher with a newly generated id, taking its title from the
 * card input.
 */
package com.solrafen.snappii.config.controls.dynamic;

import com.solrafen.snappii.config.controls.CardInput;
import com.solrafen.snappii.config.controls.ControlType;
import com.solrafen.snappii.config.controls.SnappiiButton;
import com.solrafen.snappii.utils.Utils;

/**
 * Full-screen launcher (generated id) of a card input's card list.
 */
public class AdvancedCardListWrapper extends SnappiiButton {

    public AdvancedCardListWrapper(CardInput input, AdvancedCardList list) {
        setControlId(Utils.guid());
        // The title comes from the input, which AdvancedCardList also copies, so the two titles
        // match.
        setTitle(input.getTitle());
        setControlType(ControlType.FULL_SCREEN);
        setControl(list);
    }
}
