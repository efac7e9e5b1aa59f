/*
 * execute resolves the button's refer control id in two steps. It first looks for a page of the
 * current form, or of the config's top-level pages when the form has no control, and shows that
 * page in place. Failing that, it looks up any control in the config and opens it via
 * SFormButtonClick, with the current form's value and key as parent.
 */
package com.solrafen.snappii.ui.listeners.sbuttonlisteners;

import android.content.Context;

import com.solrafen.snappii.SnappiiApplication;
import com.solrafen.snappii.config.controls.Control;
import com.solrafen.snappii.config.controls.NavigationButton;
import com.solrafen.snappii.config.controls.SnappiiPage;
import com.solrafen.snappii.ui.view.form.FormView;

import java.util.List;

import timber.log.Timber;

/**
 * Shows the referred page of the current form, or opens the referred control's form.
 */
public class SNavigationButtonClick implements Executor {
    private final NavigationButton button;
    private final FormView formView;

    public SNavigationButtonClick(Context context, NavigationButton button, FormView formView) {
        this.button = button;
        this.formView = formView;
    }

    @Override
    public void execute() {
        String id = button.getReferControlId();
        // A button with no target does nothing.
        if (id == null) {
            return;
        }
        if (formView != null && hasPage(formView.getFormControl(), id)) {
            formView.showPage(id);
            return;
        }
        Control target = SnappiiApplication.getConfig().getControlById(id);
        if (target == null) {
            Timber.w("Navigation target %s not found", id);
            return;
        }
        new SFormButtonClick(target, formView != null ? formView.getFormValue() : null,
                formView != null ? formView.getKey() : null).execute();
    }

    private static boolean hasPage(Control formControl, String id) {
        // When the FormView's form control is null, the config's own page list is searched
        // instead.
        List<SnappiiPage> pages = formControl != null ? formControl.getPages() : SnappiiApplication.getConfig().getPages();
        if (pages != null) {
            for (SnappiiPage page : pages) {
                if (id.equals(page.getControlId())) {
                    return true;
                }
            }
        }
        return false;
    }
}
