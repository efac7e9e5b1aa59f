/*
 * Sends a JSON body by HTTP POST and parses the reply body as a JSON object. It works
 * synchronously through post, and through call on an io thread with the parsed LoginData delivered
 * on the main thread. One lazily created shared instance keeps the connection in progress in a
 * volatile field, so destroy can disconnect it from another thread, and post clears that field
 * when it ends.
 */
package com.solrafen.snappii.network;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.solrafen.snappii.SnappiiApplication;
import com.solrafen.snappii.network.responses.LoginData;

import org.apache.commons.lang3.StringUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Posts JSON to the backend at the app's processor URL and returns the reply JSON.
 */
public class NewSnappiiRequestor {
    private static NewSnappiiRequestor sharedInstance;
    private volatile HttpURLConnection connection;

    public static synchronized NewSnappiiRequestor getSharedInstance() {
        if (sharedInstance == null) {
            sharedInstance = new NewSnappiiRequestor();
        }
        return sharedInstance;
    }

    public JsonObject post(String path, JsonObject body) throws IOException {
        return post(SnappiiApplication.getInstance().getProcessorUrl(), path, body);
    }

    JsonObject post(String baseUrl, String path, JsonObject body) throws IOException {
        // Joins base and path with exactly one slash: "base/" and "/user/update" both lose their
        // edge slash and give "base/user/update".
        URL url = new URL(StringUtils.removeEnd(baseUrl, "/") + "/" + StringUtils.removeStart(path, "/"));
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        connection = conn;
        try {
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(30000);
            conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            try (OutputStream out = conn.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            // A status of 400 or more reads the error stream, so a JSON error reply is still
            // parsed and returned rather than thrown; a reply that is not a JSON object makes the
            // parse throw.
            InputStream in = conn.getResponseCode() >= 400 ? conn.getErrorStream() : conn.getInputStream();
            if (in == null) {
                throw new IOException("HTTP " + conn.getResponseCode() + " from " + url);
            }
            try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                return JsonParser.parseReader(reader).getAsJsonObject();
            }
        } finally {
            // Runs on success and on failure alike, so the connection is always closed and destroy
            // has nothing left to cancel.
            conn.disconnect();
            connection = null;
        }
    }

    /** Account call: post on an io thread, the reply's status and message delivered on the main thread. */
    public Single<LoginData> call(String path, JsonObject body) {
        return Single.fromCallable(() -> new LoginData(post(path, body)))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /** Cancels the request in progress, if any. */
    public void destroy() {
        HttpURLConnection conn = connection;
        if (conn != null) {
            conn.disconnect();
        }
    }
}
