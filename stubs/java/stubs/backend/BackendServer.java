// Stand-in for the app maker's backend server (accounts and data-source records), run on loopback.
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Small HTTP server answering the app's account and data calls from memory. Every call is a POST
 * of JSON; the reply is {"status":"ok"|"error","message":..,"data":..}.
 */
public class BackendServer {
    private final HttpServer server;
    private final Map<String, JsonObject> users = new LinkedHashMap<>();
    private final Map<String, JsonArray> records = new LinkedHashMap<>();

    private BackendServer(HttpServer server) {
        this.server = server;
    }

    /** Starts on the loopback address; port 0 picks a free port; dataFile seeds the records. */
    public static BackendServer start(int port, File dataFile) throws IOException {
        BackendServer backend = new BackendServer(
                HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0));
        if (dataFile != null) {
            String text = new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8);
            for (Map.Entry<String, JsonElement> e : JsonParser.parseString(text).getAsJsonObject().entrySet()) {
                backend.records.put(e.getKey(), e.getValue().getAsJsonArray());
            }
        }
        backend.server.createContext("/", backend::handle);
        backend.server.start();
        return backend;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        BackendServer backend = start(port, args.length > 1 ? new File(args[1]) : null);
        System.out.println("Backend stand-in listening at " + backend.getUrl());
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public String getUrl() {
        return "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        JsonObject reply = new JsonObject();
        try {
            JsonObject body = JsonParser.parseReader(new InputStreamReader(exchange.getRequestBody(),
                    StandardCharsets.UTF_8)).getAsJsonObject();
            String path = exchange.getRequestURI().getPath().replaceAll("^/+", "");
            reply.add("data", answer(path, body));
            reply.addProperty("status", "ok");
        } catch (RuntimeException e) {
            reply.addProperty("status", "error");
            reply.addProperty("message", e.getMessage() != null ? e.getMessage() : "Bad request");
        }
        byte[] bytes = reply.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private JsonElement answer(String path, JsonObject body) {
        switch (path) {
            case "user/signup":
                if (findUser(str(body, "email")) != null) {
                    throw new IllegalArgumentException("This email is already registered");
                }
                JsonObject user = new JsonObject();
                user.addProperty("id", UUID.randomUUID().toString());
                user.addProperty("name", str(body, "name"));
                user.addProperty("email", require(body, "email"));
                user.addProperty("password", require(body, "password"));
                users.put(str(user, "id"), user);
                return publicUser(user);
            case "user/login":
                JsonObject found = findUser(str(body, "email"));
                if (found == null || !str(found, "password").equals(str(body, "password"))) {
                    throw new IllegalArgumentException("Invalid email or password");
                }
                return publicUser(found);
            case "user/update":
                return updateUser(body);
            case "user/logout":
                userById(body);
                return null;
            case "user/forgot":
                if (findUser(str(body, "email")) == null) {
                    throw new IllegalArgumentException("No account with this email");
                }
                return null;
            case "user/remove":
                users.remove(str(userById(body), "id"));
                return null;
            case "data/select":
                JsonArray result = new JsonArray();
                for (JsonElement record : table(body)) {
                    if (str(body, "parentId").isEmpty() || str(body, "parentId").equals(str(record.getAsJsonObject(), "parentId"))) {
                        result.add(record);
                    }
                }
                return result;
            case "data/insert":
                JsonObject record = new JsonObject();
                record.addProperty("id", UUID.randomUUID().toString());
                if (!str(body, "parentId").isEmpty()) {
                    record.addProperty("parentId", str(body, "parentId"));
                }
                record.add("values", body.getAsJsonObject("values"));
                table(body).add(record);
                return record;
            case "data/update":
                for (JsonElement e : table(body)) {
                    if (str(e.getAsJsonObject(), "id").equals(str(body, "id"))) {
                        e.getAsJsonObject().add("values", body.getAsJsonObject("values"));
                        return e;
                    }
                }
                throw new IllegalArgumentException("No record " + str(body, "id"));
            case "data/remove":
                Iterator<JsonElement> it = table(body).iterator();
                while (it.hasNext()) {
                    String id = str(it.next().getAsJsonObject(), "id");
                    if (str(body, "id").isEmpty() || id.equals(str(body, "id"))) {
                        it.remove();
                    }
                }
                return null;
            default:
                throw new IllegalArgumentException("Unknown call " + path);
        }
    }

    private JsonObject updateUser(JsonObject body) {
        JsonObject user = userById(body);
        String email = str(body, "email");
        JsonObject other = findUser(email);
        if (other != null && other != user) {
            throw new IllegalArgumentException("This email is already registered");
        }
        if (!str(body, "password").isEmpty()) {
            if (!str(user, "password").equals(str(body, "oldPassword"))) {
                throw new IllegalArgumentException("Old password is wrong");
            }
            user.addProperty("password", str(body, "password"));
        }
        if (!email.isEmpty()) {
            user.addProperty("email", email);
        }
        if (!str(body, "name").isEmpty()) {
            user.addProperty("name", str(body, "name"));
        }
        return publicUser(user);
    }

    private JsonArray table(JsonObject body) {
        return records.computeIfAbsent(require(body, "dataSourceId"), k -> new JsonArray());
    }

    private JsonObject findUser(String email) {
        for (JsonObject user : users.values()) {
            if (str(user, "email").equalsIgnoreCase(email)) {
                return user;
            }
        }
        return null;
    }

    private JsonObject userById(JsonObject body) {
        JsonObject user = users.get(str(body, "id"));
        if (user == null) {
            throw new IllegalArgumentException("Unknown user");
        }
        return user;
    }

    private static JsonObject publicUser(JsonObject user) {
        JsonObject copy = user.deepCopy();
        copy.remove("password");
        return copy;
    }

    private static String require(JsonObject obj, String key) {
        String value = str(obj, key);
        if (value.isEmpty()) {
            throw new IllegalArgumentException("Missing " + key);
        }
        return value;
    }

    private static String str(JsonObject obj, String key) {
        JsonElement e = obj.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }
}
