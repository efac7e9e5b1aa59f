package com.solrafen.snappii.navigation;

/**
 * Why a form was pushed for a result: what popping it writes back into the form below.
 */
public enum NavigationAction {
    ENTER_TABLE_EDIT_FORM,
    ADD_TABLE_ROW
}
