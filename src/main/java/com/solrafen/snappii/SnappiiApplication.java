/*
 * Starts the app by storing its instance in a static field, planting a debug log tree once and
 * parsing assets/config.json into the Config that the static getters return. Settings live in
 * private SharedPreferences: the processor URL is looked up in three places, and the signed-in
 * user is stored there as Gson JSON. The static getters read the instance field, so they work only
 * after onCreate has run.
 */
package com.solrafen.snappii;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationManager;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.solrafen.snappii.config.Config;
import com.solrafen.snappii.config.UserLoginInfo;
import com.solrafen.snappii.config.themes.AppTheme;
import com.solrafen.snappii.navigation.FormManager;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;

import org.apache.commons.lang3.StringUtils;

import timber.log.Timber;

/**
 * The application: loads the app config from assets/config.json at start and holds the app-wide parts.
 */
public class SnappiiApplication extends Application {

    private static final String SETTINGS = "snappii_settings";
    private static final String PROCESSOR_URL = "processorUrl";
    private static final String USER = "snappii_user";

    /**
     * Set in onCreate; the static getters dereference it, so calling getConfig or getFormManager
     * before then throws NullPointerException.
     */
    private static SnappiiApplication instance;

    private final FormManager formManager = new FormManager();
    private final AppModule appModule = new AppModule();
    private Config config;

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned first so the static accessors work as soon as onCreate runs.
        instance = this;
        // Checking the tree count keeps a second DebugTree from being planted, which would log
        // every message twice.
        if (Timber.treeCount() == 0) {
            Timber.plant(new Timber.DebugTree());
        }
        // try-with-resources closes the asset stream even when parsing fails; a missing or
        // unreadable file stops app start with IllegalStateException.
        try (Reader reader = new InputStreamReader(getAssets().open("config.json"), StandardCharsets.UTF_8)) {
            config = Config.parse(JsonParser.parseReader(reader).getAsJsonObject());
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read assets/config.json", e);
        }
    }

    public static SnappiiApplication getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance;
    }

    public static Config getConfig() {
        return instance.config;
    }

    public static AppTheme getAppTheme() {
        return getConfig().getAppTheme();
    }

    public static FormManager getFormManager() {
        return instance.formManager;
    }

    public AppModule getAppModule() {
        return appModule;
    }

    /** Last known GPS location, else network location, else null. */
    public Location getLocation() {
        LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        Location location = null;
        // Without location permission getLastKnownLocation throws SecurityException, a
        // RuntimeException, which is logged and yields null.
        try {
            location = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (location == null) {
                location = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            }
        } catch (RuntimeException e) {
            Timber.w("No location: " + e);
        }
        return location;
    }

    /** The processor URL setting, else the system property "snappii.processorUrl", else the config's URL. */
    public String getProcessorUrl() {
        // StringUtils.isEmpty treats null and "" alike, so a stored empty string falls through;
        // with no setting and no system property the config's URL is returned, which may itself be
        // null.
        String url = getSharedPreferences(SETTINGS, MODE_PRIVATE).getString(PROCESSOR_URL, null);
        if (StringUtils.isEmpty(url)) {
            url = System.getProperty("snappii.processorUrl");
        }
        return StringUtils.isEmpty(url) ? config.getProcessorUrl() : url;
    }

    /** The signed-in user, or null when logged out. */
    public UserLoginInfo getUserInfo() {
        String json = getSharedPreferences(USER, MODE_PRIVATE).getString(USER, null);
        // A missing entry gives null; otherwise the stored JSON is read back into UserLoginInfo
        // through a fresh Gson.
        return json == null ? null : new Gson().fromJson(json, UserLoginInfo.class);
    }

    public void setUserInfo(UserLoginInfo user) {
        SharedPreferences.Editor editor = getSharedPreferences(USER, MODE_PRIVATE).edit();
        // Null logs the user out by removing the entry; apply updates memory at once and writes to
        // disk in the background.
        if (user == null) {
            editor.remove(USER);
        } else {
            editor.putString(USER, new Gson().toJson(user));
        }
        editor.apply();
    }
}
