/*
 * Holds everything read from the app config JSON and serves lookups of controls, data sources and
 * strings by id. parse fills the scalar settings, strings, theme and data sources, then hands the
 * partly built Config to the page parser, so control parsing can already look up those data
 * sources, as AddToFavoritesButton does. Form ids, fonts and the web view flag are filled later
 * through setters.
 */
package com.solrafen.snappii.config;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.solrafen.snappii.config.controls.Control;
import com.solrafen.snappii.config.controls.NavigationButton;
import com.solrafen.snappii.config.controls.SnappiiPage;
import com.solrafen.snappii.config.parsers.PagesParser;
import com.solrafen.snappii.config.themes.AppTheme;
import com.solrafen.snappii.database.DataSource;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The parsed app config: pages, every control by id, data sources, theme, strings and app-wide form ids.
 */
public class Config {

    /**
     * Keyed by control id in insertion order; a later control with the same id replaces the
     * earlier one.
     */
    private final Map<String, Control> controls = new LinkedHashMap<>();
    /**
     * Searched only when controls has no entry for the id.
     */
    private final Map<String, Control> dynamicControls = new HashMap<>();
    private final Set<String> fonts = new LinkedHashSet<>();
    private final Map<Integer, DataSource> dataSources = new LinkedHashMap<>();
    private final List<NavigationButton> navigationButtons = new ArrayList<>();
    private final Map<String, String> strings = new HashMap<>();
    private List<SnappiiPage> pages = new ArrayList<>();
    private AppTheme appTheme;
    /**
     * Default used when the config has no "initTextSize".
     */
    private float initTextSize = 14;
    private String defaultLoginFormId;
    private String defaultSignUpFormId;
    private String autoUpdateFormId;
    private boolean webViewExist;
    private String processorUrl;

    /** Reads the whole config file; the theme and data sources come before the pages that use them. */
    public static Config parse(JsonObject root) {
        Config config = new Config();
        if (root.has("initTextSize")) {
            // getAsFloat also accepts a numeric string such as "16"; any other text throws and
            // aborts parsing.
            config.initTextSize = root.get("initTextSize").getAsFloat();
        }
        if (root.has("processorUrl")) {
            config.processorUrl = root.get("processorUrl").getAsString();
        }
        if (root.has("strings")) {
            for (Map.Entry<String, JsonElement> e : root.getAsJsonObject("strings").entrySet()) {
                // Each value must be a JSON primitive; a nested object or array makes getAsString
                // throw.
                config.strings.put(e.getKey(), e.getValue().getAsString());
            }
        }
        // A missing "appTheme" is parsed from an empty object rather than skipped.
        config.appTheme = AppTheme.parseFromJson(root.has("appTheme") ? root.getAsJsonObject("appTheme") : new JsonObject());
        if (root.has("dataSources")) {
            for (JsonElement e : root.getAsJsonArray("dataSources")) {
                DataSource dataSource = DataSource.parseFromJson(e.getAsJsonObject());
                // Keyed by the parsed id; two sources with the same id leave only the later one.
                config.dataSources.put(dataSource.getId(), dataSource);
            }
        }
        // Replaces the empty default list; whatever list the parser returns is what getPages
        // returns.
        config.pages = PagesParser.parseSnappiiPage(new SnappiiPageExtendedParser(), root, new Gson(), config);
        return config;
    }

    public void addControlToControlMap(Control control) {
        controls.put(control.getControlId(), control);
    }

    public void addDynamicControl(String id, Control control) {
        dynamicControls.put(id, control);
    }

    /** A registered control, else a dynamic one, else null. */
    public Control getControlById(String id) {
        Control control = controls.get(id);
        // Example: if "btn1" is in both maps, the registered control wins; if it is in neither,
        // the result is null.
        return control != null ? control : dynamicControls.get(id);
    }

    public void addFont(String font) {
        // Null and empty names are ignored; the set drops repeats and keeps first-seen order.
        if (font != null && !font.isEmpty()) {
            fonts.add(font);
        }
    }

    public DataSource getDataSourceById(int id) {
        return dataSources.get(id);
    }

    public List<NavigationButton> getNavigationButtons() {
        // The live list is returned, so changes made by a caller show up in the config.
        return navigationButtons;
    }

    public List<SnappiiPage> getPages() {
        return pages;
    }

    public AppTheme getAppTheme() {
        return appTheme;
    }

    public Map<String, String> getStrings() {
        return strings;
    }

    public float getInitTextSize() {
        return initTextSize;
    }

    public String getProcessorUrl() {
        return processorUrl;
    }

    public void setDefaultLoginFormId(String id) {
        defaultLoginFormId = id;
    }

    public String getDefaultSignUpFormId() {
        return defaultSignUpFormId;
    }

    public void setDefaultSignUpFormId(String id) {
        defaultSignUpFormId = id;
    }

    public String getAutoUpdateFormId() {
        return autoUpdateFormId;
    }

    public void setAutoUpdateFormId(String id) {
        autoUpdateFormId = id;
    }

    public void setWebViewExist(boolean webViewExist) {
        this.webViewExist = webViewExist;
    }
}
