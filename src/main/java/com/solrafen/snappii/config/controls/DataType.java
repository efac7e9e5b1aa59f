package com.solrafen.snappii.config.controls;

/**
 * Kind of data an input holds, from the config's "dataType" string.
 */
public enum DataType {
    TEXT("text"), EMAIL("email"), NUMBER("number"), CURRENCY("currency"), PHONE("phone"), ZIP("zip"), SSN("ssn"),
    WEB_SITE("webSite"), CUSTOM("custom"), PASSWORD("password"), DATE("date"), TIME("time"), DATETIME("datetime"),
    FULL_TIME("fulltime");

    private final String key;

    DataType(String key) {
        this.key = key;
    }

    /** Unknown or null names give TEXT. */
    public static DataType fromString(String s) {
        for (DataType type : values()) {
            if (type.key.equalsIgnoreCase(s)) {
                return type;
            }
        }
        return TEXT;
    }
}
