package com.solrafen.snappii.utils;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Fixed parameters (name to value) that a server-filtered list adds to every select request.
 */
public class RequestParams {
    private final Map<String, String> params = new LinkedHashMap<>();

    public Map<String, String> getParams() {
        return params;
    }
}
