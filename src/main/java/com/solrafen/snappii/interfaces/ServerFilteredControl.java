package com.solrafen.snappii.interfaces;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * A control whose records are selected on the server through search filter values, kept per
 * widget (form key). The defaults are those of a control without search variables: always ready.
 */
public interface ServerFilteredControl {
    default void clearFilterValues() {
    }

    default HashMap getFilterValues(String widgetId) {
        return new HashMap();
    }

    default List getFilterVariables() {
        return new ArrayList();
    }

    default boolean isFilterReady(String widgetId) {
        return true;
    }

    default void setFilterValues(HashMap values, String widgetId) {
    }
}
