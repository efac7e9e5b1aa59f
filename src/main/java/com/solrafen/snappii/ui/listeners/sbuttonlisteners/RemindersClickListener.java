/*
 * Opens the calendar's insert-event screen through an ACTION_INSERT intent on the events content
 * URI. The control's title becomes the event title, and no other event fields are set.
 */
package com.solrafen.snappii.ui.listeners.sbuttonlisteners;

import android.content.Context;
import android.content.Intent;
import android.provider.CalendarContract;

import com.solrafen.snappii.config.controls.Control;
import com.solrafen.snappii.values.SFormValue;

/**
 * Opens the calendar's new-event screen titled with the control's title.
 */
public class RemindersClickListener implements Executor {

    private final Context context;
    private final Control control;

    public RemindersClickListener(Context context, Control control, SFormValue formValue) {
        this.context = context;
        this.control = control;
    }

    @Override
    public void execute() {
        // The title is read at click time, so a title changed after construction is the one used.
        Intent intent = new Intent(Intent.ACTION_INSERT, CalendarContract.Events.CONTENT_URI)
                .putExtra(CalendarContract.Events.TITLE, control.getTitle());
        ActionHelper.start(context, intent, null, "No calendar apps found on device");
    }
}
