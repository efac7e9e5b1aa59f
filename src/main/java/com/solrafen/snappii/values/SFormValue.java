/*
 * Holds the ordered child values of a form or table row, with lookup and in-place replacement by
 * control id, and links to a data source item and an enclosing form value. Cloning copies each
 * child deeply but shares the item and parent references. The text form joins the children's
 * readable texts and skips media paths.
 */
package com.solrafen.snappii.values;

import com.solrafen.snappii.SnappiiApplication;
import com.solrafen.snappii.config.Config;
import com.solrafen.snappii.config.controls.CalculatedField;
import com.solrafen.snappii.config.controls.Control;
import com.solrafen.snappii.database.DatasourceItem;

import org.apache.commons.lang3.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Values of a form (or of one table row), in control order, with the form's data source item,
 * parent form value and 1-based row index.
 */
public class SFormValue extends SValue {
    private final List<SValue> values = new ArrayList<>();
    private DatasourceItem datasourceItem;
    private SFormValue parentValue;
    private String parentControlId;
    private String key;
    public int tableIndex;
    public boolean needRecalculate;

    public SFormValue(String controlId) {
        super(controlId);
    }

    public List<SValue> getValues() {
        return values;
    }

    /**
     * Linear scan that returns the first child whose id equals the argument; a null argument never
     * matches, because equals is called on the child's id.
     */
    public SValue getValueByControlId(String controlId) {
        for (SValue v : values) {
            if (v.getControlId() != null && v.getControlId().equals(controlId)) {
                return v;
            }
        }
        return null;
    }

    /** Puts the value in place of the one with the same control id, or adds it at the end. */
    public void addControlValue(SValue value) {
        // Children with a null id are never replaced, so a value with a null id is always
        // appended. For example, adding id "b" to [a, b, c] replaces the middle entry and keeps
        // the size at 3.
        for (int i = 0; i < values.size(); i++) {
            String id = values.get(i).getControlId();
            if (id != null && id.equals(value.getControlId())) {
                values.set(i, value);
                return;
            }
        }
        values.add(value);
    }

    public DatasourceItem getDatasourceItem() {
        return datasourceItem;
    }

    public void setDatasourceItem(DatasourceItem datasourceItem) {
        this.datasourceItem = datasourceItem;
    }

    public SFormValue getParentValue() {
        return parentValue;
    }

    public void setParentValue(SFormValue parentValue) {
        this.parentValue = parentValue;
    }

    public void setParentControlId(String parentControlId) {
        this.parentControlId = parentControlId;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    /** True when a calculated field of this form's control uses ROW(). */
    public boolean hasRowItemFormulaControl() {
        // Returns false rather than failing when there is no application instance, no config or no
        // control with this form's id.
        Config config = SnappiiApplication.getInstance() != null ? SnappiiApplication.getConfig() : null;
        Control form = config != null ? config.getControlById(getControlId()) : null;
        if (form == null) {
            return false;
        }
        for (Control c : form.getPageControls()) {
            if (c instanceof CalculatedField && ((CalculatedField) c).isRowItemFormula()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public SFormValue clone(String controlId) {
        SFormValue v = copyTo(new SFormValue(controlId));
        // Each child is cloned under its own id, so the copy's list can be edited without touching
        // this one.
        for (SValue value : values) {
            v.values.add(value.clone(value.getControlId()));
        }
        // These are shared, not cloned: the copy points at the same data source item and parent
        // form value.
        v.datasourceItem = datasourceItem;
        v.parentValue = parentValue;
        v.parentControlId = parentControlId;
        v.key = key;
        v.tableIndex = tableIndex;
        v.needRecalculate = needRecalculate;
        return v;
    }

    /** The non-empty texts of the values that are not media paths, joined with ", ". */
    @Override
    public String toString() {
        List<String> texts = new ArrayList<>();
        for (SValue v : values) {
            // For children with texts "Ann", an empty value, an image path and "5", only "Ann" and
            // "5" pass, giving "Ann, 5". Non-empty but blank texts such as "  " are dropped as
            // well.
            boolean media = v instanceof SImageValue || v instanceof SAudioValue || v instanceof SVideoValue;
            if (!media && !v.isEmpty() && StringUtils.isNotBlank(v.getTextValue())) {
                texts.add(v.getTextValue());
            }
        }
        return StringUtils.join(texts, ", ");
    }
}
