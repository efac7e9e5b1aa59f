/*
 * Serves record reads and writes for data sources through one process-wide instance. select
 * refreshes a source's records from the backend via preload unless offline, then filters and sorts
 * the cached list in memory. insert, update and removeSync post to the backend first and then
 * mirror the change into the cache. Every backend call goes through call, which turns a null reply
 * or a status other than ok into an IOException.
 */
package com.solrafen.snappii.database;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.solrafen.snappii.database.query.RemoveDataQuery;
import com.solrafen.snappii.database.query.SelectDataQuery;
import com.solrafen.snappii.network.NewSnappiiRequestor;
import com.solrafen.snappii.values.SValue;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.math.NumberUtils;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import timber.log.Timber;

/**
 * Keeps the records of each data source in a local cache and writes changes to the backend.
 * Network calls run on the caller's thread.
 */
public class DataSourceManager {
    private static final DataSourceManager INSTANCE = new DataSourceManager();
    /**
     * Maps a data source id to its records. A missing key means the source was never loaded. The
     * lists are CopyOnWriteArrayList, so select can iterate one while another thread adds, sets or
     * removes.
     */
    private final Map<Integer, List<DatasourceItem>> cache = new ConcurrentHashMap<>();
    /**
     * volatile so that a switch made on one thread is seen by other threads calling select or
     * insert.
     */
    private volatile boolean offlineMode;

    public static DataSourceManager getInstance() {
        return INSTANCE;
    }

    public boolean isOfflineMode() {
        return offlineMode;
    }

    public void setOfflineMode(boolean offlineMode) {
        this.offlineMode = offlineMode;
    }

    /** Fetches every record of the data source from the backend into the cache. */
    public void preload(int dataSourceId) {
        JsonObject body = new JsonObject();
        body.addProperty("dataSourceId", dataSourceId);
        try {
            // The new list is complete before the put, so a failure part-way through leaves the
            // previous cached list in place.
            List<DatasourceItem> items = new CopyOnWriteArrayList<>();
            for (JsonElement record : call("data/select", body).getAsJsonArray()) {
                items.add(fromJson(dataSourceId, record.getAsJsonObject()));
            }
            // Replaces the whole list, so records held only in the cache, such as ones inserted
            // offline with local ids, are dropped.
            cache.put(dataSourceId, items);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Records matching the query, fetched into the cache first when not offline. */
    public List<DatasourceItem> select(SelectDataQuery q) {
        // Online, a failed refresh is only logged and the existing cached list is still used.
        // Offline, the cache is read as it is.
        if (!offlineMode) {
            try {
                preload(q.getDataSourceId());
            } catch (RuntimeException e) {
                Timber.e(e, "select from data source %d", q.getDataSourceId());
            }
        }
        List<DatasourceItem> result = new ArrayList<>();
        List<DatasourceItem> items = cache.get(q.getDataSourceId());
        // A source that was never loaded gives an empty result, not null.
        if (items == null) {
            return result;
        }
        for (DatasourceItem item : items) {
            if (matches(item, q)) {
                result.add(item);
            }
        }
        // Comparators are chained in the order of the sort options, each one breaking the ties of
        // the ones before. Every option in the list is applied; isChecked is not consulted. For
        // example, [price asc, name desc] orders by price, then by name reversed.
        Comparator<DatasourceItem> order = null;
        for (SortOption option : q.getSortOptions()) {
            Comparator<DatasourceItem> c = (a, b) -> compare(text(a, option.getFieldId()), text(b, option.getFieldId()));
            c = option.isAscending() ? c : c.reversed();
            order = order == null ? c : order.thenComparing(c);
        }
        if (order != null) {
            // List.sort is stable, so records tied on every option keep their cache order.
            result.sort(order);
        }
        return result;
    }

    /** Stores a new record; it gets the backend's id (offline, a local one when the backend fails). */
    public DatasourceItem insert(DatasourceItem item) {
        try {
            // The reply's data must be an object carrying an id. A missing id throws here and is
            // handled like a failed call.
            item.setId(call("data/insert", toJson(item)).getAsJsonObject().get("id").getAsString());
        } catch (IOException | RuntimeException e) {
            Timber.e(e, "insert into data source %d", item.getDataSourceId());
            // Online, the failure is rethrown and nothing is cached. Offline, the record gets a
            // random UUID and its source gets a cache list if it had none, so the record can be
            // read back by select.
            if (!offlineMode) {
                throw new IllegalStateException(e);
            }
            item.setId(UUID.randomUUID().toString());
            cache.putIfAbsent(item.getDataSourceId(), new CopyOnWriteArrayList<DatasourceItem>());
        }
        // Online, the record is added only when its source has been loaded before.
        List<DatasourceItem> items = cache.get(item.getDataSourceId());
        if (items != null) {
            items.add(item);
        }
        return item;
    }

    public void update(DatasourceItem item) {
        JsonObject body = toJson(item);
        body.addProperty("id", item.getId());
        try {
            call("data/update", body);
        } catch (IOException | RuntimeException e) {
            Timber.e(e, "update in data source %d", item.getDataSourceId());
        }
        List<DatasourceItem> items = cache.get(item.getDataSourceId());
        if (items != null) {
            for (int i = 0; i < items.size(); i++) {
                // Objects.equals also matches two null ids, and every matching entry is replaced,
                // not just the first.
                if (Objects.equals(items.get(i).getId(), item.getId())) {
                    items.set(i, item);
                }
            }
        }
    }

    /** Removes the query's record, or every record of the data source when it names none. */
    public void removeSync(RemoveDataQuery q) {
        JsonObject body = new JsonObject();
        body.addProperty("dataSourceId", q.getDataSourceId());
        if (q.getItemId() != null) {
            body.addProperty("id", q.getItemId());
        }
        try {
            call("data/remove", body);
        } catch (IOException | RuntimeException e) {
            Timber.e(e, "remove from data source %d", q.getDataSourceId());
        }
        // With no item id, the cached list is replaced by an empty one, even for a source that was
        // never loaded and even when the backend call failed.
        if (q.getItemId() == null) {
            cache.put(q.getDataSourceId(), new CopyOnWriteArrayList<DatasourceItem>());
        } else if (cache.containsKey(q.getDataSourceId())) {
            cache.get(q.getDataSourceId()).removeIf(item -> q.getItemId().equals(item.getId()));
        }
    }

    private static JsonElement call(String path, JsonObject body) throws IOException {
        JsonObject reply = NewSnappiiRequestor.getSharedInstance().post(path, body);
        // Only the status "ok" counts as success; the exception message includes the whole reply.
        // A reply without data returns null.
        if (reply == null || !reply.has("status") || !"ok".equals(reply.get("status").getAsString())) {
            throw new IOException(path + " failed: " + reply);
        }
        return reply.get("data");
    }

    private static boolean matches(DatasourceItem item, SelectDataQuery q) {
        // With a parent id set, only equal parent ids match, so records without a parent are
        // excluded.
        if (q.getParentItemId() != null && !q.getParentItemId().equals(item.getParentId())) {
            return false;
        }
        for (Map.Entry<String, String> e : q.getFilter().entrySet()) {
            // Empty filter values are ignored. Others must occur in the field text regardless of
            // case; for example, name=ann matches "Joanna". A missing field reads as empty text,
            // so it fails any non-empty filter.
            if (StringUtils.isNotEmpty(e.getValue()) && !StringUtils.containsIgnoreCase(text(item, e.getKey()), e.getValue())) {
                return false;
            }
        }
        return true;
    }

    private static String text(DatasourceItem item, String fieldId) {
        SValue value = item.getValues().get(fieldId);
        // Missing values read as "", which sorts before any non-empty text.
        return value == null ? "" : value.toString();
    }

    private static int compare(String a, String b) {
        // Compares by number only when both texts parse as numbers, so "9" sorts before "10".
        // Otherwise the two are compared as text, ignoring case.
        if (NumberUtils.isCreatable(a) && NumberUtils.isCreatable(b)) {
            return Double.compare(NumberUtils.toDouble(a), NumberUtils.toDouble(b));
        }
        return a.compareToIgnoreCase(b);
    }

    private static JsonObject toJson(DatasourceItem item) {
        JsonObject body = new JsonObject();
        body.addProperty("dataSourceId", item.getDataSourceId());
        // A null parent id is sent as JSON null.
        body.addProperty("parentId", item.getParentId());
        JsonObject values = new JsonObject();
        for (Map.Entry<String, SValue> e : item.getValues().entrySet()) {
            // Every value is sent as text, and null values become empty strings.
            values.addProperty(e.getKey(), e.getValue() == null ? "" : e.getValue().toString());
        }
        body.add("values", values);
        return body;
    }

    private static DatasourceItem fromJson(int dataSourceId, JsonObject record) {
        DatasourceItem item = new DatasourceItem(dataSourceId);
        item.setId(record.get("id").getAsString());
        JsonElement parentId = record.get("parentId");
        // A missing or JSON-null parentId both become null, the form that the parent filter in
        // matches treats as having no parent.
        item.setParentId(parentId == null || parentId.isJsonNull() ? null : parentId.getAsString());
        for (Map.Entry<String, JsonElement> e : record.getAsJsonObject("values").entrySet()) {
            // Values are read with getAsString, so a nested object, array or JSON null throws, and
            // the whole preload fails.
            item.getValues().put(e.getKey(), new SValue(e.getKey(), e.getValue().getAsString()));
        }
        return item;
    }
}
