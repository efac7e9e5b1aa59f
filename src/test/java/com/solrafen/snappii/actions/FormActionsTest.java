/*
 * Tests the form buttons: opening and submitting forms, reset, calculate, clear, navigation and
 * back, invisible forms, table row forms, the multi-select and contact pickers, payment, PDF
 * generation, video, and launchers that push a form. type sets an EditText by control id, depth
 * reads the form stack depth, and choose clicks an item of the latest alert dialog. A depth of 1
 * means only the root page is showing.
 */
package com.solrafen.snappii.actions;

import static com.solrafen.snappii.TestApp.*;
import static com.solrafen.snappii.actions.Acts.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.view.*;
import android.widget.EditText;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.solrafen.snappii.SnappiiApplication;
import com.solrafen.snappii.config.FieldId;
import com.solrafen.snappii.config.controls.*;
import com.solrafen.snappii.config.parsers.ControlParser;
import com.solrafen.snappii.ui.listeners.sbuttonlisteners.SButtonActionFactory;
import com.solrafen.snappii.ui.view.*;
import com.solrafen.snappii.utils.FileUtils;
import com.solrafen.snappii.values.*;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class FormActionsTest {

    private static void type(String id, String text) {
        ((EditText) view(id)).setText(text);
    }

    private static int depth() {
        // Each pushed form adds one to the depth, and the root page alone counts as 1.
        return SnappiiApplication.getFormManager().getDepth();
    }

    private static void choose(int item) {
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
    }

    @Test
    public void formButtonOpensFormWhoseSubmitStoresRecord() throws Exception {
        start(true);
        click("visit_form_button");
        assertEquals("visit_form_button", form().getFormControl().getControlId());
        type("c_name", "Zoe Quill");
        click("c_submit");
        // Submitting pops back to the root page and stores the typed name in data source 1.
        assertEquals(1, depth());
        assertTrue(has(1, "name", "Zoe Quill"));
        click("visit_form_button");
        click("c_submit");
        // The reopened form has an empty name, so submit names the required field that is missing.
        assertEquals("Please fill in: Name", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void resetCalculateClearNavigateAndBack() {
        start(false);
        type("name", "Bob");
        click("reset");
        assertEquals("", text("name"));
        type("qty", "2");
        type("price", "3");
        ((SView) view("total")).setValue(new SValue("total", "x"));
        // The placeholder x in total shows that calc overwrites it: 2 × 3 gives 6.
        click("calc");
        assertEquals("6", text("total"));
        click("clear");
        assertEquals("", text("qty"));
        click("to_more");
        assertNotNull(form().findSView("auto_form"));
        // The first back leaves the second page; the second back, at the root, finishes the
        // activity.
        a.onBackPressed();
        assertNotNull(form().findSView("qty"));
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }

    @Test
    public void invisibleFormStoresRecordAndRefreshesParent() throws Exception {
        start(true);
        View before = view("auto_form");
        int n = records(3).size();
        // The click stores a record in source 3 without showing a form and rebuilds the parent, so
        // auto_form becomes a new view instance.
        click("auto_form");
        assertEquals(n + 1, records(3).size());
        assertNotSame(before, view("auto_form"));
    }

    @Test
    public void tableAddPushesRowFormAndAddsRow() {
        start(false);
        ((ViewGroup) view("orders")).getChildAt(2).performClick();
        // Child 2 of the orders table pushes a row form whose control id is orders.
        assertEquals("orders", form().getFormControl().getControlId());
        type("item", "Nails");
        click("order_done");
        assertEquals(1, depth());
        STableInputValue rows = (STableInputValue) ((SView) view("orders")).getValue();
        // The typed item becomes row 0 of the table value.
        assertEquals("Nails", rows.getValues().get(0).getValueByControlId("item").getTextValue());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void pickersPdfPaymentAndVideo() throws Exception {
        start(true);
        click("tags");
        choose(0);
        // Choosing items 0 and 2 and then confirming joins their labels as "urgent, indoor".
        choose(2);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("urgent, indoor", text("tags"));
        ((TextInput) SnappiiApplication.getConfig().getControlById("login_email")).setFieldId(FieldId.fromString("email"));
        // Binding login_email to the email field lets both contact pickers copy the picked
        // contact's email into it.
        click("select_contact");
        choose(0);
        assertEquals("anna@example.com", text("login_email"));
        click("choose_contact");
        choose(1);
        assertEquals("carl@example.com", text("login_email"));
        // choose_contact also replaces the form's record with c2, whose email becomes the email
        // control's value.
        assertTrue(text("choose_contact").startsWith("Carl Dunn") && "c2".equals(form().getFormValue().getDatasourceItem().getId()));
        assertEquals("carl@example.com", form().getFormValue().getValueByControlId("email").getTextValue());
        click("pay");
        assertEquals("Payment declined", ShadowToast.getTextOfLatestToast());
        // After the decline the stack is still at the root.
        assertEquals(1, depth());
        View button = launcher("pdf_form");
        // The PDF is written to the files directory as form_ plus the control id and is opened
        // through its FileProvider URI.
        File file = new File(a.getFilesDir(), "form_" + ((SView) button).getControlId() + ".pdf");
        go(button, new Intent(Intent.ACTION_VIEW).setDataAndType(FileUtils.convertUriForFileProvider(a, file), "application/pdf"));
        String pdf = new String(Files.readAllBytes(file.toPath()));
        // The check covers the %PDF- header and the %%EOF trailer of the written file.
        assertTrue(pdf, pdf.startsWith("%PDF-") && pdf.endsWith("%%EOF"));
        launcher("tutorial").performClick();
        // The first tutorial click finds no video player and only shows a toast.
        assertEquals("No video players found on device", ShadowToast.getTextOfLatestToast());
        // Each launcher pushes a form whose control id equals its own, and back returns to depth
        // 1.
        for (String id : new String[] {"news", "chart", "whiteboard", "nearby", "search", "scanner"}) {
            launcher(id).performClick();
            assertEquals(id, form().getFormControl().getControlId());
            a.onBackPressed();
            assertEquals(1, depth());
        }
        go(launcher("tutorial"), new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.com/video.mp4")));
    }

    @Test
    public void searchFilterNotReadyShowsAlert() {
        start(false);
        com.solrafen.snappii.config.Config config = SnappiiApplication.getConfig();
        SnappiiButton wrapper = new SnappiiButton();
        wrapper.setControlId("wrap");
        // Wraps a table whose server search needs <name>; executing the wrapper without a name
        // value raises an alert that begins with "Not enough".
        wrapper.setControl(ControlParser.parse(JsonParser.parseString("{'controlType':'TableInput','controlId':'found',"
                + "'name':'found','dataSourceId':1,'listSearchOptions':{'isEnabled':true,'variables':['<name>']}}")
                .getAsJsonObject(), new Gson(), config));
        config.addControlToControlMap(wrapper);
        new SButtonActionFactory().setFormValue(form().getFormValue()).getListener(new SButtonView(a, wrapper)).execute();
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().startsWith("Not enough"));
    }
}
