/*
 * Tests the "orders" and "visits" table inputs on the home page. In each table view, child 1 holds
 * the row views and child 2 is the add button. add opens the row form, types into one input and
 * confirms with that table's done control. row, rowText and cell read back a row's views. find
 * searches depth-first for a view by control id, and bg reads a row's background colour. The tests
 * cover alternating row colours, the ROW() number in each row, reordering, deleting, editing
 * through the row form, backing out of an edit, and the adapter's reuse of a placeholder view.
 */
package com.solrafen.snappii.table;

import static com.solrafen.snappii.TestApp.*;
import static org.junit.Assert.*;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.snappii_corp.my_daily_report_app.R;
import com.solrafen.snappii.SnappiiApplication;
import com.solrafen.snappii.config.controls.TableInput;
import com.solrafen.snappii.config.themes.AppTheme;
import com.solrafen.snappii.ui.activities.MainActivity;
import com.solrafen.snappii.ui.adapters.STableInputItemsAdapter;
import com.solrafen.snappii.ui.view.STableInputView;
import com.solrafen.snappii.ui.view.SView;
import com.solrafen.snappii.ui.view.TableInputItemView;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TableInputTest {

    static STableInputView table(String id) {
        return (STableInputView) view(id);
    }

    static TableInputItemView row(String id, int i) {
        // Rows are the children of the table's second child, in value order.
        return (TableInputItemView) ((ViewGroup) table(id).getChildAt(1)).getChildAt(i);
    }

    static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    static void add(String table, String input, String text) {
        table(table).getChildAt(2).performClick();
        // Lets the row form open before its input is looked up.
        idle();
        ((TextView) view(input)).setText(text);
        // Each table confirms through its own done control.
        click(table.equals("orders") ? "order_done" : "visit_done");
    }

    static String rowText(String id, int i) {
        return text(row(id, i).findViewById(R.id.txt_item_text));
    }

    static String cell(int i, String cellId) {
        return text(find(row("visits", i), cellId));
    }

    /**
     * Returns the first match in pre-order, or null. For a view that is not a ViewGroup, the loop
     * condition fails at once.
     */
    static View find(View v, String id) {
        if (v instanceof SView && id.equals(((SView) v).getControlId())) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View c = find(((ViewGroup) v).getChildAt(i), id);
            if (c != null) {
                return c;
            }
        }
        return null;
    }

    static int bg(View v) {
        // Assumes the background is a ColorDrawable; any other drawable fails the cast.
        return ((ColorDrawable) v.getBackground()).getColor();
    }

    // Rows in theme colours with ROW() per row; delete, edit through the row form, reorder.
    @Test
    public void rows() {
        launch();
        add("orders", "item", "Bricks");
        add("orders", "item", "Cement");
        add("visits", "place", "Dock");
        add("visits", "place", "Yard");
        AppTheme theme = SnappiiApplication.getAppTheme();
        for (String t : new String[] {"orders", "visits"}) {
            // In both tables the first row uses the list background and the second row uses the
            // alternate one.
            assertEquals(t, theme.getListBackgroundColor(), bg(row(t, 0)));
            assertEquals(t, theme.getListAltBackgroundColor(), bg(row(t, 1)));
        }
        // The row text joins the item text with the row's number, for example "Bricks" in row 1
        // gives "Bricks, 1".
        assertEquals("Bricks, 1", rowText("orders", 0));
        assertEquals("Cement, 2", rowText("orders", 1));
        assertEquals("Yard", cell(1, "cell_place"));
        // The second visit's number cell shows 20 and the first shows 10.
        assertEquals("20", cell(1, "cell_no"));
        // The first row cannot move up and the last row cannot move down, while the first row can
        // move down.
        assertFalse(row("orders", 0).getUpReorderButton().isEnabled());
        assertTrue(row("orders", 0).getDownReorderButton().isEnabled());
        assertFalse(row("orders", 1).getDownReorderButton().isEnabled());
        // Moving row 0 down swaps the two orders and renumbers them: "Cement, 1" and "Bricks, 2".
        row("orders", 0).getDownReorderButton().performClick();
        assertEquals("Cement, 1", rowText("orders", 0));
        assertEquals("Bricks, 2", rowText("orders", 1));
        // A one-element array lets the lambda change the count, because a captured local must be
        // effectively final.
        int[] told = {0};
        table("orders").setUserInputListener(() -> told[0]++);
        // Deleting leaves one value, renumbers the remaining row to 1 and notifies the listener
        // exactly once.
        row("orders", 0).getDeleteButton().performClick();
        assertEquals(1, table("orders").getValue().size());
        assertEquals("Bricks, 1", rowText("orders", 0));
        assertEquals(1, told[0]);
        row("visits", 1).getEditButton().performClick();
        // Lets the row form open, prefilled with the row's values.
        idle();
        assertEquals("Yard", text(view("place")));
        ((TextView) view("place")).setText("Shed");
        click("visit_done");
        // The edited value is written to the same index, so the row keeps its place and the first
        // visit still shows 10.
        assertEquals("Shed", table("visits").getValue().getValues().get(1).getValueByControlId("place").getTextValue());
        assertEquals("Shed", cell(1, "cell_place"));
        assertEquals("10", cell(0, "cell_no"));
    }

    // Rows: backing out of an edit keeps the row; a lone row cannot move; no reordering hides the buttons;
    // a null row's placeholder, recycled for a later row, gets a row holder.
    @Test
    public void editBackAndEnds() {
        MainActivity a = launch();
        add("orders", "item", "Bricks");
        add("visits", "place", "Dock");
        row("orders", 0).getEditButton().performClick();
        ((TextView) view("item")).setText("Sand");
        // Going back from the form discards the typed "Sand", and the row keeps "Bricks, 1".
        a.onBackPressed();
        assertEquals("Bricks, 1", rowText("orders", 0));
        // A lone row has both reorder buttons disabled.
        assertFalse(row("orders", 0).getUpReorderButton().isEnabled());
        assertFalse(row("orders", 0).getDownReorderButton().isEnabled());
        // Visit rows hide the reorder buttons rather than disabling them.
        assertEquals(View.GONE, row("visits", 0).getUpReorderButton().getVisibility());
        row("visits", 0).getDeleteButton().performClick();
        assertTrue(table("visits").getValue().isEmpty());
        // Deleting the last row empties both the value and the row container.
        assertEquals(0, ((ViewGroup) table("visits").getChildAt(1)).getChildCount());
        STableInputView orders = table("orders");
        STableInputItemsAdapter adapter = new STableInputItemsAdapter(a, orders,
                (TableInput) SnappiiApplication.getConfig().getControlById("orders"));
        // Arrays.asList accepts nulls, so the first two entries have no row value.
        adapter.setValues(Arrays.asList(null, null, orders.getValue().getValues().get(0)));
        // A null entry yields a placeholder view. Passing it as the recycled view for position 2
        // checks that it is turned into a real row numbered 2 + 1 = 3.
        View placeholder = adapter.getView(0, null, orders);
        assertEquals("Bricks, 3", text(adapter.getView(2, placeholder, orders).findViewById(R.id.txt_item_text)));
    }
}
