/*
 * Reads the list's options from the app config by control id and the current value from the view.
 * It splits that value on ", " to decide which options start checked, then shows a multi-choice
 * dialog. Toggles change only the local checked array. OK rebuilds the value from the checked
 * options in the list's order and sets it on the view, while Cancel leaves the view as it was.
 */
package com.solrafen.snappii.ui.listeners.sbuttonlisteners;

import android.app.AlertDialog;
import android.view.View;

import com.solrafen.snappii.SnappiiApplication;
import com.solrafen.snappii.config.controls.MultipleChoiceList;
import com.solrafen.snappii.ui.view.SView;
import com.solrafen.snappii.utils.Utils;
import com.solrafen.snappii.values.SFormValue;
import com.solrafen.snappii.values.SValue;

import org.apache.commons.lang3.StringUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Lets the user check options of a multiple choice list; the checked ones, joined with ", ",
 * become the view's value.
 */
public class MultichoiceClickListener implements Executor {
    private final String controlId;
    private final SView view;

    public MultichoiceClickListener(String controlId, List buttons, View parentView, SView view, SFormValue formValue) {
        this.controlId = controlId;
        this.view = view;
    }

    @Override
    public void execute() {
        MultipleChoiceList list = (MultipleChoiceList) SnappiiApplication.getConfig().getControlById(controlId);
        String[] options = list.getOptions().toArray(new String[0]);
        SValue current = view.getValue();
        // A null or empty value checks nothing. For example, "Red, Blue" splits into [Red, Blue]
        // and checks those two options if they appear in the list exactly as written.
        List<String> chosen = current == null || current.isEmpty() ? new ArrayList<String>()
                : Arrays.asList(StringUtils.splitByWholeSeparator(current.getTextValue(), ", "));
        boolean[] checked = new boolean[options.length];
        for (int i = 0; i < options.length; i++) {
            // Matching is exact, so a stored entry that is not among the options is dropped the
            // next time OK is pressed.
            checked[i] = chosen.contains(options[i]);
        }
        new AlertDialog.Builder(((View) view).getContext())
                .setTitle(list.getTitle())
                .setMultiChoiceItems(options, checked, (dialog, which, isChecked) -> checked[which] = isChecked)
                .setPositiveButton(Utils.getLocalString("okButton", "OK"), (dialog, which) -> {
                    List<String> picked = new ArrayList<>();
                    for (int i = 0; i < options.length; i++) {
                        if (checked[i]) {
                            picked.add(options[i]);
                        }
                    }
                    view.setValue(new SValue(view.getControlId(), StringUtils.join(picked, ", ")));
                })
                .setNegativeButton(Utils.getLocalString("cancelButton", "Cancel"), null)
                .show();
    }
}
