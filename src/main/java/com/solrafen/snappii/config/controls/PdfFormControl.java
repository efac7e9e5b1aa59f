package com.solrafen.snappii.config.controls;

/**
 * Form whose pages are rendered to a PDF; always shown full screen.
 */
public class PdfFormControl extends UniversalFormControl {

    public PdfFormControl(SnappiiButton base) {
        super(base);
    }

    /** True for a PDF form or a launcher that wraps one. */
    public static boolean isPdfFormControl(Control control) {
        return control instanceof PdfFormControl
                || control != null && control.getWrappedControl() instanceof PdfFormControl;
    }
}
