/*
 * Tests the sort dialog of the contact_list control. open clicks the list's first child, lets the
 * main looper run and returns the view of the fragment tagged "sort". The dialog's choices are
 * read back through control(), which returns the config object holding the client sort options.
 * Both tests store the launched activity in the field a, which open reads, so launch must run
 * before open. texts turns a group's children into their strings for order checks.
 */
package com.solrafen.snappii.sort;

import static com.solrafen.snappii.TestApp.*;
import static org.junit.Assert.*;

import android.app.DialogFragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.snappii_corp.my_daily_report_app.R;
import com.solrafen.snappii.SnappiiApplication;
import com.solrafen.snappii.config.controls.AdvancedControl;
import com.solrafen.snappii.database.DataSourceManager;
import com.solrafen.snappii.database.DatasourceItem;
import com.solrafen.snappii.database.SortOption;
import com.solrafen.snappii.database.query.RemoveDataQuery;
import com.solrafen.snappii.ui.activities.MainActivity;
import com.solrafen.snappii.ui.view.draganddrop.DropListener;
import com.solrafen.snappii.values.SValue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class SortDialogTest {

    MainActivity a;

    View open() {
        ((ViewGroup) view("contact_list")).getChildAt(0).performClick();
        idle();
        // Fragment transactions commit asynchronously, so idle() must run before the lookup or the
        // tag would not be found.
        return a.getFragmentManager().findFragmentByTag("sort").getView();
    }

    /**
     * Each child from the given index on must be a TextView, or the cast fails.
     */
    static List<String> texts(ViewGroup g, int from) {
        List<String> r = new ArrayList<>();
        for (int i = from; i < g.getChildCount(); i++) {
            r.add(((TextView) g.getChildAt(i)).getText().toString());
        }
        return r;
    }

    static AdvancedControl control() {
        return (AdvancedControl) SnappiiApplication.getConfig().getControlById("contact_list");
    }

    // Sortable fields listed, drag reorders, checked fields sort the list in that order.
    @Test
    public void sort() {
        a = launch();
        DatasourceItem bob = new DatasourceItem(1);
        bob.getValues().put("name", new SValue("name", "Bob Zed"));
        bob.getValues().put("company", new SValue("company", "Acme"));
        // The extra row is removed in the finally block even when an assertion fails, so it does
        // not stay in the data source.
        DataSourceManager.getInstance().insert(bob);
        try {
            View d = open();
            ListView list = d.findViewById(R.id.list);
            assertEquals(List.of("name", "phone", "company"), texts(list, 0));
            ((DropListener) ReflectionHelpers.getField(list, "dropListener")).onDrop(2, 0);
            idle();
            assertEquals(List.of("company", "name", "phone"), texts(list, 0));
            // Checking rows 0 and 1 selects company and name and leaves phone unchecked, which is
            // what the stored options are checked against.
            list.getChildAt(0).performClick();
            list.getChildAt(1).performClick();
            d.findViewById(R.id.sort_button).performClick();
            idle();
            // The stored options keep the dialog's order together with each checked flag.
            List<SortOption> stored = control().getClientSortOptions();
            assertEquals("company", stored.get(0).getFieldId());
            assertTrue(stored.get(0).isChecked() && stored.get(1).isChecked() && !stored.get(2).isChecked());
            List<String> rows = texts((ViewGroup) ((ViewGroup) view("contact_list")).getChildAt(1), 0);
            String order = rows.toString();
            // Only the relative positions of the three rows within the joined row text are
            // compared, so anything else in the rows does not matter. The failure message shows
            // the full order.
            assertTrue(order, order.indexOf("Bob Zed, Acme") < order.indexOf("Anna Berg") && order.indexOf("Anna Berg") < order.indexOf("Carl Dunn"));
        } finally {
            RemoveDataQuery q = new RemoveDataQuery();
            q.setDataSourceId(1);
            q.setItemId(bob.getId());
            // removeSync finishes the removal before the test returns.
            DataSourceManager.getInstance().removeSync(q);
        }
    }

    static SortOption opt(String field, boolean checked) {
        SortOption o = new SortOption();
        o.setFieldId(field);
        o.setChecked(checked);
        return o;
    }

    // Stored sort reopens in its order; closing without sort keeps it; sort with none checked resets to null.
    @Test
    public void storedSortAndReset() {
        a = launch();
        // Only phone (checked) and name (unchecked) are stored, and the dialog then lists exactly
        // those two in that order.
        control().setClientSortOptions(new ArrayList<>(List.of(opt("phone", true), opt("name", false))));
        ListView list = open().findViewById(R.id.list);
        assertEquals(List.of("phone", "name"), texts(list, 0));
        assertTrue(((CheckBox) list.getChildAt(0)).isChecked());
        // Unchecking phone and then dismissing without Sort leaves the stored option checked, so
        // changes are saved only by the sort button.
        list.getChildAt(0).performClick();
        ((DialogFragment) a.getFragmentManager().findFragmentByTag("sort")).dismiss();
        idle();
        assertTrue(((SortOption) control().getClientSortOptions().get(0)).isChecked());
        View d = open();
        ((ListView) d.findViewById(R.id.list)).getChildAt(0).performClick();
        d.findViewById(R.id.sort_button).performClick();
        idle();
        // Sorting with nothing checked clears the options to null, and the next open falls back to
        // the three default fields in default order.
        assertNull(control().getClientSortOptions());
        assertEquals(List.of("name", "phone", "company"), texts(open().findViewById(R.id.list), 0));
    }
}
