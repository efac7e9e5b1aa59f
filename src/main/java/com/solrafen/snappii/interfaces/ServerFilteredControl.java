package com.solrafen.snappii.interfaces;

import java.util.HashMap;
import java.util.List;

/**
 * A control whose records are selected on the server through search filter values, kept per
 * widget (form key).
 */
public interface ServerFilteredControl {
    void clearFilterValues();

    HashMap getFilterValues(String widgetId);

    List getFilterVariables();

    boolean isFilterReady(String widgetId);

    void setFilterValues(HashMap values, String widgetId);
}
