/*
 * Picks the form subclass from the config type, then applies the shared form settings and the
 * pages to it; an unknown type gives a plain UniversalFormControl.
 */
package com.solrafen.snappii.config.parsers;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.solrafen.snappii.config.Config;
import com.solrafen.snappii.config.controls.LoginControl;
import com.solrafen.snappii.config.controls.PaymentControl;
import com.solrafen.snappii.config.controls.PdfFormControl;
import com.solrafen.snappii.config.controls.SignUpControl;
import com.solrafen.snappii.config.controls.SnappiiButton;
import com.solrafen.snappii.config.controls.UniversalFormControl;

/**
 * Builds a form control of the kind its config type names, with its form settings and pages.
 */
public class FormParser {

    public static UniversalFormControl parse(String type, JsonObject obj, SnappiiButton base, Gson gson, Config config) {
        // Only the value 1 counts as default; for example "isDefault": 1 on a "SignupFormButton"
        // makes the app's sign-up form, and only login and sign-up forms take this flag.
        boolean isDefault = obj.has("isDefault") && obj.get("isDefault").getAsInt() == 1;
        UniversalFormControl form;
        switch (type) {
            case "LoginFormButton":
                form = new LoginControl(base, isDefault);
                break;
            case "SignupFormButton":
                form = new SignUpControl(base, isDefault);
                break;
            case "PDFormButton":
                form = new PdfFormControl(base);
                break;
            case "PaymentFormButton":
                form = new PaymentControl(base, obj);
                break;
            default:
                form = new UniversalFormControl(base);
        }
        // Runs after construction for every kind, so the JSON settings apply on top of whatever
        // each constructor sets, and pages are attached last.
        form.parseSettings(obj);
        form.setPages(PagesParser.parseFormPages(obj, gson, config));
        return form;
    }
}
