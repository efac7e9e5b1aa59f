/*
 * Launches MainActivity under Robolectric and checks the first page, formulas, rotation, the
 * activity result bus and the form stack. Typed text flows into formula fields. A location pick
 * returns through an activity result. Table rows are added by pushing a row form and popping it
 * back. type and text write and read views by control id, at builds a result intent with an
 * address extra, and f evaluates a formula against a form value and its parent.
 */
package com.solrafen.snappii.app;

import static com.solrafen.snappii.TestApp.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solrafen.snappii.SnappiiApplication;
import com.solrafen.snappii.application.activityresultbus.ActivityResultBus;
import com.solrafen.snappii.config.controls.Control;
import com.solrafen.snappii.formulas.ControlValueFormulasManager;
import com.solrafen.snappii.navigation.FormManager;
import com.solrafen.snappii.navigation.NavigationAction;
import com.solrafen.snappii.ui.activities.LocationPickerActivity;
import com.solrafen.snappii.ui.activities.MainActivity;
import com.solrafen.snappii.ui.view.SBundle;
import com.solrafen.snappii.ui.view.SView;
import com.solrafen.snappii.values.SFormValue;
import com.solrafen.snappii.values.STableInputValue;
import com.solrafen.snappii.values.SValue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    static void type(String id, String text) {
        ((TextView) view(id)).setText(text);
    }

    static String text(String id) {
        // Reads the control's stored value, not the widget text.
        return ((SView) view(id)).getValue().getTextValue();
    }

    // First page built, typed values feed the formula, a click runs its action, results come back.
    @Test
    public void start() {
        MainActivity a = launch();
        for (Control c : SnappiiApplication.getConfig().getPages().get(0).getControls()) {
            // The control id is used as the message, so a missing view names its control.
            assertNotNull(c.getControlId(), view(c.getControlId()));
        }
        type("qty", "3");
        type("price", "2.5");
        type("name", "Ann");
        // 3 × 2.5 = 7.5 shows in total straight after typing, with no click.
        assertEquals("7.5", ((TextView) view("total")).getText().toString());
        assertEquals("Hello Ann", ((TextView) view("greeting")).getText().toString());
        click("location");
        Intent pick = nextStarted(a);
        assertEquals(LocationPickerActivity.class.getName(), pick.getComponent().getClassName());
        // The address extra of the result becomes the location value.
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, at("Dock 4"));
        assertEquals("Dock 4", text("location"));
        ((ViewGroup) view("orders")).getChildAt(2).performClick();
        idle();
        FormManager fm = SnappiiApplication.getFormManager();
        // The row form sits on top of the root page, so the depth is 2.
        assertEquals(2, fm.getDepth());
        type("item", "Bricks");
        click("order_done");
        assertEquals(1, fm.getDepth());
        STableInputValue rows = (STableInputValue) ((SView) view("orders")).getValue();
        assertEquals(1, rows.size());
        // A row prints its values joined by ", ", here the typed item and 1.
        assertEquals("Bricks, 1", rows.getValues().get(0).toString());
    }

    // Rotation: the launcher handles it itself, so the form and its typed value stay.
    @Test
    public void rotationKeepsForm() {
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        type("name", "Ann");
        RuntimeEnvironment.setQualifiers("+land");
        c.configurationChange();
        // The activity reports the change it handled in place, and the typed name is still there.
        assertTrue(c.get().isOrientationChanged());
        assertEquals("Ann", text("name"));
    }

    static Intent at(String address) {
        return new Intent().putExtra("address", address);
    }

    // Bus: a result for another control or an unknown/used request code is not taken.
    @Test
    public void resultRouting() {
        launch();
        ActivityResultBus bus = ActivityResultBus.getInstance();
        String before = text("location");
        assertFalse(bus.onActivityResult(bus.generateRequestCode(new SBundle("photo_x")), Activity.RESULT_OK, at("A")));
        // 0xFFFF was never generated, so no control takes it.
        assertFalse(bus.onActivityResult(0xFFFF, Activity.RESULT_OK, at("B")));
        assertEquals(before, text("location"));
        int code = bus.generateRequestCode(new SBundle("location"));
        bus.onActivityResult(code, Activity.RESULT_OK, at("C"));
        assertEquals("C", text("location"));
        // A code can be used once: the second result with it is ignored, so location stays C.
        bus.onActivityResult(code, Activity.RESULT_OK, at("D"));
        assertEquals("C", text("location"));
    }

    // Form stack: popping without applying leaves the table; an edit result lands at its position.
    @Test
    public void formStack() {
        launch();
        FormManager fm = SnappiiApplication.getFormManager();
        STableInputValue rows = (STableInputValue) ((SView) view("orders")).getValue();
        ((ViewGroup) view("orders")).getChildAt(2).performClick();
        type("item", "X");
        // popForm with false discards the row form, and no row is added.
        fm.popForm(null, false);
        assertEquals(1, fm.getDepth());
        assertTrue(rows.isEmpty());
        rows.add(new SFormValue("orders"));
        rows.add(new SFormValue("orders"));
        Bundle b = new Bundle();
        b.putString("table_id", "orders");
        b.putInt("position", 1);
        // The bundle names the table and row 1, so applying this edit form replaces that row.
        fm.pushFormForResult(new SFormValue("orders"), NavigationAction.ENTER_TABLE_EDIT_FORM, b);
        type("item", "Y");
        // The edit lands in place: the size stays 2, and row 1 now holds Y.
        fm.popForm(null, true);
        assertEquals(2, rows.size());
        assertEquals("Y", rows.getValues().get(1).getValueByControlId("item").getTextValue());
        // A form pushed with pushForm, not for result, adds no row when it is popped with a value.
        fm.pushForm(SnappiiApplication.getConfig().getControlById("orders"), new SFormValue("orders"));
        assertEquals(2, fm.getDepth());
        fm.popForm(new SFormValue("orders"), true);
        assertEquals(2, rows.size());
    }

    static String f(String formula, SFormValue v) {
        return ControlValueFormulasManager.evaluate(formula, v);
    }

    // Formulas: arithmetic, references (own, field id, parent), text join, ROW(), errors give empty.
    @Test
    public void formulas() {
        SFormValue form = new SFormValue("home");
        form.addControlValue(new SValue("price", "2.5"));
        form.addControlValue(new SValue("name", "Ann"));
        SFormValue row = new SFormValue("orders");
        row.setParentValue(form);
        row.addControlValue(new SValue("row_qty", "4"));
        // tableIndex 3 makes ROW()*10 yield 30.
        row.tableIndex = 3;
        assertEquals("7", f("1+2*3", row));
        assertEquals("9", f("(1+2)*3", row));
        assertEquals("-0.5", f("2-10/4", row));
        // row has no qty control, yet the result 10 = 4 × 2.5 shows that qty resolves to row_qty's
        // 4 and price to the parent's 2.5.
        assertEquals("10", f("<qty>*<price>", row));
        // & joins text: "Hi " plus Ann plus "!".
        assertEquals("Hi Ann!", f("\"Hi \"&<name>&\"!\"", row));
        assertEquals("30", f("ROW()*10", row));
        // A division by zero (2.5 - 2.5) gives an empty result rather than a number.
        assertEquals("", f("1/(<price>-2.5)", row));
        assertEquals("", f("<nope>+1", row));
        assertEquals("", f("(1+2", row));
    }
}
