package com.solrafen.snappii.utils;

import com.solrafen.snappii.database.query.SelectDataQuery;

import org.apache.commons.lang3.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Server search filter of a list: the field ids that need values (variables) and, per widget
 * (form key), the values entered for them.
 */
public class ServerSearchConditions {
    public RequestParams requestParams;
    private final List<String> variables = new ArrayList<>();
    private final Map<String, HashMap> filterValues = new HashMap<>();

    public List<String> getVariables() {
        return variables;
    }

    public HashMap getSearchFilterValues(String widgetId) {
        HashMap values = filterValues.get(widgetId);
        return values != null ? values : new HashMap();
    }

    public void setSearchFilterValues(HashMap values, String widgetId) {
        filterValues.put(widgetId, values);
    }

    public void clearValues() {
        filterValues.clear();
    }

    /** True when every variable has a non-blank value for the widget (always, without variables). */
    public boolean isFilterReady(String widgetId) {
        HashMap values = getSearchFilterValues(widgetId);
        for (String variable : variables) {
            Object value = values.get(variable);
            if (value == null || StringUtils.isBlank(value.toString())) {
                return false;
            }
        }
        return true;
    }

    /** Sets the query filter: the request params, then the widget's filter values. */
    public void assignToQuery(String widgetId, SelectDataQuery query) {
        Map<String, String> filter = new HashMap<>();
        if (requestParams != null) {
            filter.putAll(requestParams.getParams());
        }
        for (Object entry : getSearchFilterValues(widgetId).entrySet()) {
            Map.Entry e = (Map.Entry) entry;
            if (e.getValue() != null) {
                filter.put(String.valueOf(e.getKey()), String.valueOf(e.getValue()));
            }
        }
        query.setFilter(filter);
    }
}
