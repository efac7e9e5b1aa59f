package com.solrafen.snappii.database;

import com.solrafen.snappii.database.query.SelectDataQuery;
import com.solrafen.snappii.values.SValue;

/**
 * Helpers for reading data-source records and building queries.
 */
public class DataSourceUtils {

    /** Query for the records of dsId; only the children of parent when parent is given. */
    public static SelectDataQuery composeChildDataSourceSelectQuery(DatasourceItem parent, int dsId) {
        SelectDataQuery query = new SelectDataQuery();
        query.setDataSourceId(dsId);
        if (parent != null) {
            query.setParentItemId(parent.getId());
        }
        return query;
    }

    /** The item's value for fieldId, or null when the item or the value is missing. */
    public static SValue getValueFromDSByFieldId(DatasourceItem item, String fieldId) {
        return item == null || fieldId == null ? null : item.getValues().get(fieldId);
    }
}
