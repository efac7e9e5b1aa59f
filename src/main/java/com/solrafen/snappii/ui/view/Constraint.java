package com.solrafen.snappii.ui.view;

/**
 * Layout constraint of a control as the config gives it (built by gson): item.attribute = toItem.toAttribute *
 * multiplier + constant.
 */
public class Constraint {

    private String item;
    private String attribute;
    private String toItem;
    private String toAttribute;
    private double multiplier = 1;
    private double constant;
}
