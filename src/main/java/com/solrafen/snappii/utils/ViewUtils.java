package com.solrafen.snappii.utils;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

/**
 * View helpers: visibility, background, swapping one view for another in its parent.
 */
public final class ViewUtils {

    private ViewUtils() {
    }

    public static boolean isVisible(View view) {
        return view.getVisibility() == View.VISIBLE;
    }

    public static void setVisible(View view, boolean visible) {
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /** Puts newView where oldView is: same parent, index and layout params. */
    public static void replaceView(View oldView, View newView) {
        ViewGroup parent = oldView != null ? (ViewGroup) oldView.getParent() : null;
        if (parent == null) {
            return;
        }
        int index = parent.indexOfChild(oldView);
        ViewGroup.LayoutParams params = oldView.getLayoutParams();
        parent.removeViewAt(index);
        parent.addView(newView, index, params);
    }

    public static void setBackgroundDrawable(View view, Drawable drawable) {
        view.setBackground(drawable);
    }
}
