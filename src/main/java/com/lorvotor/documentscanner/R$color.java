/*
 * Holds the Android resource ID of the done button's inner-circle color.
 */
package com.lorvotor.documentscanner;

public abstract class R$color {

    public static final int done_button_inner_circle_color = 2131099751;
}
