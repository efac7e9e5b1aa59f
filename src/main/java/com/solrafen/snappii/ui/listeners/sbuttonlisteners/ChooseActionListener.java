/*
 * Collects titled actions through add and, on execute, lists their titles in an AlertDialog in
 * insertion order. The tapped index maps straight back to the action at the same position, which
 * then runs. A localized Cancel button dismisses the dialog without running anything.
 */
package com.solrafen.snappii.ui.listeners.sbuttonlisteners;

import android.app.AlertDialog;
import android.content.Context;

import com.solrafen.snappii.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the titles of its actions in a list dialog and runs the one the user picks.
 */
public class ChooseActionListener implements Executor {

    private final Context context;
    private final List<TitledExecutor> executors = new ArrayList<>();

    public ChooseActionListener(Context context) {
        this.context = context;
    }

    public void add(TitledExecutor executor) {
        executors.add(executor);
    }

    @Override
    public void execute() {
        // Titles are read afresh on each execute, so actions added after an earlier execute appear
        // the next time.
        String[] titles = new String[executors.size()];
        for (int i = 0; i < titles.length; i++) {
            titles[i] = executors.get(i).getTitle();
        }
        new AlertDialog.Builder(context)
                .setItems(titles, (dialog, which) -> executors.get(which).execute())
                .setNegativeButton(Utils.getLocalString("cancelButton", "Cancel"), (dialog, id) -> dialog.cancel())
                .show();
    }
}
