package com.solrafen.snappii.config.controls;

/**
 * Table selection input: picks records of its data source into the form.
 */
public class TableSelectionControl extends AdvancedControl {

    public TableSelectionControl(SnappiiButton base, int dataSourceId) {
        super(base, dataSourceId);
    }

    /** True for a table selection control or a launcher that wraps one. */
    public static boolean isTableSelectionControl(Control control) {
        return control instanceof TableSelectionControl
                || control != null && control.getWrappedControl() instanceof TableSelectionControl;
    }
}
