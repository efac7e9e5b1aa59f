/*
 * Checks what a payment control reports when it is marked as the default form: the action after
 * submit, the submit label and the button flags, and whether clearing user cards removes the
 * records of data source -6. The helper cards() counts those records by posting a select through
 * the shared requestor. The test compares that count before and after each clear.
 */
package com.solrafen.snappii.config;

import static org.junit.Assert.*;

import com.google.gson.JsonObject;
import com.solrafen.snappii.SnappiiApplication;
import com.solrafen.snappii.TestApp;
import com.solrafen.snappii.config.controls.PaymentControl;
import com.solrafen.snappii.config.controls.UniversalForm;
import com.solrafen.snappii.network.NewSnappiiRequestor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PaymentControlTest {

    /**
     * Counts the rows by posting a select for data source -6 and taking the size of the "data"
     * array in the response.
     */
    private static int cards() throws Exception {
        JsonObject body = new JsonObject();
        body.addProperty("dataSourceId", -6);
        return NewSnappiiRequestor.getSharedInstance().post("data/select", body).getAsJsonArray("data").size();
    }

    // Default-form overrides; clearing user cards removes the records of data source -6 only for a non-default form.
    @Test
    public void defaultFormOverridesAndClearUserCards() throws Exception {
        TestApp.launch();
        PaymentControl pay = (PaymentControl) SnappiiApplication.getConfig().getControlById("pay");
        JsonObject card = new JsonObject();
        card.addProperty("dataSourceId", -6);
        card.add("values", new JsonObject());
        // Inserts one empty card first so the later clear has a row to remove; without it, the
        // final count of 0 would hold even if nothing were cleared.
        NewSnappiiRequestor.getSharedInstance().post("data/insert", card);
        int before = cards();
        pay.setDefaultForm(true);
        assertEquals(UniversalForm.ActionAfterSubmit.CLOSE, pay.getActionAfterSubmit());
        assertEquals("Pay", pay.getSubmitButtonLabel());
        assertTrue(pay.isShowMessages() && pay.isShowSubmitButton() && pay.isShowClearButton());
        // With the default form on, clearing must leave the count where it was.
        pay.clearUserCards();
        assertEquals(before, cards());
        pay.setDefaultForm(false);
        assertFalse(pay.isShowClearButton());
        pay.clearUserCards();
        assertEquals(0, cards());
    }
}
