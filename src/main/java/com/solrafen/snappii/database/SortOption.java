package com.solrafen.snappii.database;

/**
 * Sorting by one field of a data source, ascending or descending; checked when the user picked it.
 */
public class SortOption {
    private String fieldId;
    private boolean checked;
    private boolean ascending = true;

    public SortOption() {
    }

    public SortOption(SortOption other) {
        fieldId = other.fieldId;
        checked = other.checked;
        ascending = other.ascending;
    }

    public String getFieldId() {
        return fieldId;
    }

    public void setFieldId(String fieldId) {
        this.fieldId = fieldId;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean isAscending() {
        return ascending;
    }

    public void setAscending(boolean ascending) {
        this.ascending = ascending;
    }
}
