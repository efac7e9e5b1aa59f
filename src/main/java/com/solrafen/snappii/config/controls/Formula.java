package com.solrafen.snappii.config.controls;

/**
 * Enable or show formula of a control; when inverted, a true result disables or hides it.
 */
public class Formula {

    private String formula;
    private boolean inverted;

    public String getFormula() {
        return formula;
    }

    public void setFormula(String formula) {
        this.formula = formula;
    }

    public void setInverted(boolean inverted) {
        this.inverted = inverted;
    }
}
