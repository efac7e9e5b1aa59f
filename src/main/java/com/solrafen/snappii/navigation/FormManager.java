package com.solrafen.snappii.navigation;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.solrafen.snappii.SnappiiApplication;
import com.solrafen.snappii.config.controls.Control;
import com.solrafen.snappii.config.controls.SnappiiPage;
import com.solrafen.snappii.ui.view.form.FormView;
import com.solrafen.snappii.values.SFormValue;
import com.solrafen.snappii.values.STableInputValue;
import com.solrafen.snappii.values.SValue;

import java.util.ArrayDeque;
import java.util.Collections;
import java.util.Deque;
import java.util.List;

/**
 * The stack of open forms in the hosting activity: a pushed form covers the one below until it is popped; a form
 * pushed for a table row hands the row back to the table of the form below.
 */
public class FormManager {

    private final Deque<Entry> stack = new ArrayDeque<>();
    private Activity host;
    private ViewGroup container;

    public void attach(Activity host, ViewGroup container) {
        for (Entry entry : stack) {
            entry.form.release();
        }
        stack.clear();
        this.host = host;
        this.container = container;
    }

    public Activity getHost() {
        return host;
    }

    public FormView getCurrentForm() {
        Entry top = stack.peek();
        return top != null ? top.form : null;
    }

    public int getDepth() {
        return stack.size();
    }

    /** Shows the pages as the only (root) form. */
    public void showPages(List<SnappiiPage> pages, SFormValue value) {
        while (!stack.isEmpty()) {
            remove(stack.pop());
        }
        push(new Entry(new FormView(host, null, pages, value), null, null));
    }

    public void pushForm(Control formControl, SFormValue value) {
        push(new Entry(new FormView(host, formControl, pagesOf(formControl), value), null, null));
    }

    /** Pushes the form of the value's control; popping it with applyResult writes the row back (see popForm). */
    public void pushFormForResult(SFormValue value, NavigationAction action, Bundle bundle) {
        Control control = SnappiiApplication.getConfig().getControlById(value.getControlId());
        push(new Entry(new FormView(host, control, pagesOf(control), value), action, bundle));
    }

    /**
     * Removes the top form and shows the one below. With applyResult, a form pushed for a table row puts the result
     * (or its own value when result is null) into the table "table_id" of the form below: at "position" for
     * ENTER_TABLE_EDIT_FORM, as a new row for ADD_TABLE_ROW. The form below is then rebuilt from its value.
     */
    public void popForm(SFormValue result, boolean applyResult) {
        if (stack.isEmpty()) {
            return;
        }
        Entry top = stack.pop();
        SFormValue row = result != null ? result : top.form.getFormValue();
        remove(top);
        FormView below = getCurrentForm();
        if (below == null) {
            return;
        }
        below.setVisibility(View.VISIBLE);
        if (applyResult && top.action != null) {
            SValue table = below.getFormValue().getValueByControlId(top.bundle.getString("table_id"));
            if (table instanceof STableInputValue) {
                if (top.action == NavigationAction.ENTER_TABLE_EDIT_FORM) {
                    ((STableInputValue) table).set(top.bundle.getInt("position"), row);
                } else {
                    ((STableInputValue) table).add(row);
                }
            }
        }
        below.invalidateForm();
    }

    private void push(Entry entry) {
        FormView top = getCurrentForm();
        if (top != null) {
            top.setVisibility(View.GONE);
        }
        container.addView(entry.form, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        stack.push(entry);
    }

    private void remove(Entry entry) {
        entry.form.release();
        container.removeView(entry.form);
    }

    /** The control's pages, else those of the control it wraps, else none. */
    private static List<SnappiiPage> pagesOf(Control control) {
        if ((control.getPages() == null || control.getPages().isEmpty()) && control.isControlContainer()) {
            return pagesOf(control.getWrappedControl());
        }
        return control.getPages() != null ? control.getPages() : Collections.<SnappiiPage>emptyList();
    }

    /** An open form and why it was pushed. */
    private static final class Entry {
        final FormView form;
        final NavigationAction action;
        final Bundle bundle;

        Entry(FormView form, NavigationAction action, Bundle bundle) {
            this.form = form;
            this.action = action;
            this.bundle = bundle;
        }
    }
}
