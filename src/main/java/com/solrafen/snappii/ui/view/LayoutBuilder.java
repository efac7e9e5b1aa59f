/*
 * Builds a LinearLayout from a list of controls. It asks the SViewFactory for each view, applies
 * the app font size and the sizing rules, and notifies the listener after each view is added. Form
 * layouts stack full-width views vertically, and table cells place them side by side with equal
 * weight.
 */
package com.solrafen.snappii.ui.view;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrafen.snappii.SnappiiApplication;
import com.solrafen.snappii.config.controls.Control;
import com.solrafen.snappii.ui.SnappiiContext;
import com.solrafen.snappii.values.SFormValue;

import java.util.List;

/**
 * Lays out the views of controls: one under another for a form, side by side for a table cell.
 */
public class LayoutBuilder {

    private static final int IMAGE_HEIGHT_DP = 120;

    public ViewGroup buildLayout(List<Control> controls, Context context, Object formValue, boolean isTableCell,
                                 SViewFactory factory, ViewCreatedListener listener) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(isTableCell ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
        // A formValue of any other type reaches the factory as null.
        SFormValue value = formValue instanceof SFormValue ? (SFormValue) formValue : null;
        // The context must be a SnappiiContext, which supplies the font size and the display
        // scale.
        SnappiiContext snappiiContext = (SnappiiContext) context;
        float fontSize = snappiiContext.getFontSize(SnappiiApplication.getConfig().getInitTextSize());
        for (Control control : controls) {
            SView sView = factory.createView(control, value);
            // Controls the factory returns no view for are skipped.
            if (sView == null) {
                continue;
            }
            View view = (View) sView;
            // Buttons keep their own text size; other text views get the app font size in pixels.
            if (view instanceof TextView && !(view instanceof Button)) {
                ((TextView) view).setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
            }
            // Images get a fixed height of 120 dp converted to pixels, so a scale of 2 gives 240
            // px; other views wrap their content.
            int height = view instanceof ImageView
                    ? (int) (IMAGE_HEIGHT_DP * snappiiContext.getSnappiiResources().getScale())
                    : ViewGroup.LayoutParams.WRAP_CONTENT;
            // In a table cell, width 0 with weight 1 splits the row evenly: three views each get a
            // third.
            layout.addView(view, isTableCell ? new LinearLayout.LayoutParams(0, height, 1f)
                    : new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
            if (listener != null) {
                listener.onViewCreated(sView);
            }
        }
        return layout;
    }

    /** Told about each view built. */
    public interface ViewCreatedListener {
        void onViewCreated(SView view);
    }
}
