/*
 * Parses controls from JSON with ControlParser into a fresh Config. It checks the resulting class,
 * the registration by id, validations, table and calculated-field options, document and photo
 * settings, and the error raised for a missing required key. p wraps the common keys (controlType,
 * controlId 'id', name 'n', title 't') together with optional extra keys. t makes a TextInput with
 * scrollable set. ok reports whether every validation of an input returns status 0 for a given
 * text. One test instead launches the app and drives the shipped signup form.
 */
package com.solrafen.snappii.config;

import static org.junit.Assert.*;

import android.widget.EditText;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.solrafen.snappii.SnappiiApplication;
import com.solrafen.snappii.TestApp;
import com.solrafen.snappii.config.controls.*;
import com.solrafen.snappii.config.parsers.ControlParser;
import com.solrafen.snappii.database.DatasourceItem;
import com.solrafen.snappii.database.SortOption;
import com.solrafen.snappii.database.query.SelectDataQuery;
import com.solrafen.snappii.ui.validation.Validation;
import com.solrafen.snappii.values.SValue;

import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ControlParserTest {

    /**
     * JUnit creates a new instance for each test method, so each test starts with an empty Config;
     * controls parsed by p register here and can be found with getControlById.
     */
    private final Config cfg = new Config();

    private Control p(String type, String extra) {
        // JsonParser accepts the unquoted keys and single quotes used here; an empty extra adds no
        // trailing comma.
        String json = "{controlType:'" + type + "',controlId:'id',name:'n',title:'t'" + (extra.isEmpty() ? "" : "," + extra) + "}";
        return ControlParser.parse(JsonParser.parseString(json).getAsJsonObject(), new Gson(), cfg);
    }

    private TextInput t(String extra) {
        // p("TextInput", "") fails to parse, so t always adds scrollable to get the validation
        // tests past parsing.
        return (TextInput) p("TextInput", "scrollable:'0'," + extra);
    }

    private static boolean ok(TextInput in, String text) {
        for (Validation v : in.getValidations()) {
            // Any status other than 0 counts as a failure, and an input with no validations
            // accepts every text.
            if (v.validate(new SValue("x", text)).getStatus() != 0) {
                return false;
            }
        }
        return true;
    }

    // Through the app: the shipped config's email input rejects "abc" on submit.
    @Test
    public void shippedEmailInputRejectsTypedText() {
        TestApp.launch();
        assertTrue(SnappiiApplication.getConfig().getControlById("su_email") instanceof TextInput);
        // The signup form is reached from the second page.
        TestApp.click("to_more");
        TestApp.click("signup_form");
        ((EditText) TestApp.view("su_email")).setText("abc");
        TestApp.click("su_submit");
        assertEquals("Please enter a valid email address", ShadowToast.getTextOfLatestToast());
    }

    // Every controlType becomes its class; '*' = launcher with generated id wrapping the target.
    @Test
    public void everyTypeBecomesItsClass() {
        // Each row reads "type target|extra". An empty target expects the class named by the type.
        // A leading * expects a launcher wrapping a control of the class after the *, or of the
        // type itself when nothing follows. For example, "Video *VideoButton|" expects a launcher
        // that wraps a VideoButton.
        String[] rows = {
                "DataPreloadButton |", "EmailButton |", "SendEmailButton EmailButton|",
                "VideoButton *|", "Video *VideoButton|", "Label |color:{red:0,green:0,blue:0},fontSize:9", "Image |",
                "AudioPlayer |", "VideoPlayer |", "LoginButton |",
                "SignupButton |", "BrowserButton *|", "BrowserButton |type:'view'",
                "CallButton |", "SendTextButton SendSMSButton|", "AddToContactsButton |",
                "PostFacebookButton |", "PostTwitterButton |imageUrl:'u'",
                "RSSReaderButton *|initNavigationBarTitle:'r'", "TextInput |scrollable:'1'",
                "CountInput |", "AdvancedCardInput CardInput|", "AddressInput |",
                "AudioInput |maxDuration:5,quality:'low'", "VideoInput |maxDuration:5,quality:'low'",
                "DSCalculatedField |", "NumberCalculatedField CalculatedField|formula:'1'",
                "DatetimeInput |", "DocumentUploadInput |",
                "EmailPhotoButton |emailAddress:'a',subject:'s'", "PhotoInput |allowMemos:1",
                "LocationInput |addressParameterName:'a',includeMapImage:'1',latitudeParameterName:'a',longitudeParameterName:'o'",
                "BarCodeInput CodeInput|imageParameterName:'i'", "QRCodeInput CodeInput|imageParameterName:'i'",
                "CustomButton |initNavigationBarTitle:'c'", "MultipleChoiceList |",
                "NearbyNoCategoriesButton *|dataSource:'d',initNavigationBarTitle:'x'",
                "NearbyButton *|dataSource:'d',initNavigationBarTitle:'x'", "SearchButton *|searchType:'web'",
                "AdvancedListButton AdvancedControl|", "CalendarButton AdvancedControl|",
                "TableSelectionInput TableSelectionControl|", "QRScannerButton *|loadQRCodeList:'1',showScanButton:'0',notShowActions:'0'",
                "QRCodeButton |qrCodeContent:'q',qrCodeImageUrl:'u'", "DrawingButton *|",
                "DrawingInput |", "UniversalFormButton UniversalFormControl|", "FormButton UniversalFormControl|",
                "SignupFormButton SignUpControl|", "LoginFormButton LoginControl|", "PDFormButton *PdfFormControl|",
                "PaymentFormButton PaymentControl|", "CalculatorButton UniversalFormControl|formView:{controls:[]}",
                "ClearButton ResetButton|", "Clear ClearButton|", "TrackingButton |",
                "StopTrackingButton |", "ForgotPasswordButton |",
                "BooleanInput |", "LogoutButton |", "RemoveAccountButton |",
                "SubmitButton |", "PDFViewer PDFViewerControl|type:'view'", "PDFViewer PDFButton|",
                "ShareButton |emailAddress:'a',subject:'s',message:'m',shareOptions:['sms','']",
                "SelectContactButton |", "SubscriptionButton |",
                "CalculateButton |", "GetDirectionsButton |",
                "NavigationButton |", "AddToFavoritesButton |",
                "SelectButton |", "DataUploadButton FileUploadInput|", "ChartButton *ChartControl|",
                "ChartButton ChartControl|frameType:'fullScreenView'", "ReminderButton *|",
                "RadioInput |", "RadioGroup |", "SectionBreak SectionBreaker|",
                "MultilineEntry MultilineEntryInput|", "TableInput |", "AddToCartButton |",
                "AdvancedLabel |", "MultiTab MultiTabControl|", "MultiplePhotoInput |"};
        for (String row : rows) {
            // Splitting on a space or | with limit 3 gives type, target and extra; "EmailButton |"
            // gives EmailButton and two empty strings, while "VideoButton *|" gives VideoButton, *
            // and an empty string.
            String[] r = row.split("[ |]", 3);
            Control c = p(r[0], r[2]);
            boolean launcher = r[1].startsWith("*");
            Control target = launcher ? c.getWrappedControl() : c;
            String cls = r[1].replace("*", "");
            assertEquals(row, cls.isEmpty() ? r[0] : cls, target.getClass().getSimpleName());
            // A launcher gets a generated id, so only the wrapped control keeps "id".
            assertEquals(row, launcher, !"id".equals(c.getControlId()));
            // Every row registers a control under "id" in the same cfg, and the check passes each
            // time, so the most recent registration is the one found.
            assertSame(row, target, cfg.getControlById("id"));
            if (launcher) {
                // The launcher is also registered under its own generated id.
                assertSame(row, c, cfg.getControlById(c.getControlId()));
            }
        }
    }

    // Text inputs get the validations of their data type.
    @Test
    public void textInputValidationsByDataType() {
        assertFalse(ok(t("dataType:'email'"), "abc"));
        assertTrue(ok(t("dataType:'email'"), "a@b.co"));
        TextInput num = t("dataType:'number',maxValue:500");
        // maxValue bounds the number: 501 fails and 500 passes; without maxValue, 99999 passes.
        assertFalse(ok(num, "501"));
        assertTrue(ok(num, "500"));
        assertTrue(ok(t("dataType:'number'"), "99999"));
        // On a plain text input, maxValue:3 rejects four characters.
        assertFalse(ok(t("maxValue:3"), "abcd"));
        // "a1" contains a digit yet fails [0-9]+, so the whole text has to match.
        assertFalse(ok(t("dataType:'custom',instructions:{validationRegex:'[0-9]+'}"), "a1"));
        assertTrue(ok(t("dataType:'password'"), "a"));
        // The short password fails only when isSignupField is set.
        assertFalse(ok(t("dataType:'password',isSignupField:1"), "a"));
        assertFalse(ok(t("dataType:'zip'"), "12"));
    }

    // A missing required key names the control and keeps the cause.
    @Test
    public void missingRequiredKeyNamesTheControl() {
        try {
            p("TextInput", "");
            fail();
        } catch (IllegalArgumentException e) {
            // The message is a fixed prefix followed by type, title and name, each separated by
            // two spaces, and the NullPointerException from the absent key is kept as the cause.
            assertEquals("Invalid config. Cannot parse controls. Error at TextInput  t  n", e.getMessage());
            assertTrue(e.getCause() instanceof NullPointerException);
        }
    }

    // Table cells, cell height, search and sort options and the select query.
    @Test
    public void tableInputCellsSearchSortAndQuery() {
        // The table uses data source 2 and Label and Image cells 40 high; it searches on <item>
        // with the fixed request param qty=2 and has one descending sort on <item> marked for
        // reordering.
        TableInput t = (TableInput) p("TableInput", "dataSourceId:2,tableCellView:{cellHeight:40,cellControls:["
                + "{controlType:'Label',controlId:'l',color:{red:0,green:0,blue:0},fontSize:9},{controlType:'Image',controlId:'i'}]},"
                + "listSearchOptions:{isEnabled:true,variables:['<item>'],requestParams:{qty:'2'}},"
                + "listSortOptions:{isReorderingEnabled:1,sortOptions:[{fieldId:'<item>',ascending:false}]}");
        List cells = t.getCellControls();
        assertTrue(cells.get(0) instanceof Label && cells.get(1) instanceof Image);
        assertEquals(40, t.getCellHeight());
        assertTrue(t.isHasServerSearchSettings());
        HashMap<String, String> values = new HashMap<>();
        values.put("item", "Bolt");
        // The same "w" is passed to getSelectQuery below, which then carries the Bolt filter.
        t.setFilterValues(values, "w");
        DatasourceItem parent = new DatasourceItem(1);
        parent.setId("c1");
        SelectDataQuery q = t.getSelectQuery("w", parent);
        assertEquals(2, q.getDataSourceId());
        assertEquals("c1", q.getParentItemId());
        assertEquals("Bolt", q.getFilter().get("item"));
        // The filter holds both the typed search value and the fixed request param.
        assertEquals("2", q.getFilter().get("qty"));
        SortOption s = q.getSortOptions().get(0);
        // The angle brackets are stripped, so <item> becomes item.
        assertEquals("item", s.getFieldId());
        assertFalse(s.isAscending());
        // The reordering sort option is the same object as the query's first sort option.
        assertSame(s, t.getReorderingSortOption());
        // A table without listSortOptions has no reordering sort option.
        assertNull(((TableInput) p("TableInput", "")).getReorderingSortOption());
    }

    // Calculated fields of the text, number and date-time kinds.
    @Test
    public void calculatedFieldKinds() {
        CalculatedField tx = (CalculatedField) p("TextCalculatedField", "formula:'<a>&<b>',textCalculatedFieldId:'<s>'");
        assertEquals(DataType.TEXT, tx.getFieldType());
        // textCalculatedFieldId <s> becomes field id s.
        assertEquals("s", tx.getFieldId().getId());
        assertEquals("<a>&<b>", tx.getFormula());
        CalculatedField nm = (CalculatedField) p("NumberCalculatedField", "formula:'ROW()',numberCalculatedFieldId:'<n>',textCalculatedFieldId:'<s>'");
        assertEquals(DataType.NUMBER, nm.getFieldType());
        // A number field takes numberCalculatedFieldId even when textCalculatedFieldId is also
        // present, and its ROW() formula makes it a row-item formula.
        assertEquals("n", nm.getFieldId().getId());
        assertTrue(nm.isRowItemFormula());
        // resultFormat 'date' gives DATE; without it, a datetime field is DATETIME.
        assertEquals(DataType.DATE, ((CalculatedField) p("DatetimeCalculatedField", "formula:'1',resultFormat:'date'")).getFieldType());
        assertEquals(DataType.DATETIME, ((CalculatedField) p("DatetimeCalculatedField", "formula:'1'")).getFieldType());
        try {
            // Without its own keys, NumberCalculatedField fails, and the error carries a cause.
            p("NumberCalculatedField", "");
            fail();
        } catch (IllegalArgumentException e) {
            assertNotNull(e.getCause());
        }
    }

    // Document type and help mode of document inputs.
    @Test
    public void documentTypeAndHelpMode() {
        DocumentUploadInput d = (DocumentUploadInput) p("DocumentUploadInput", "documentType:'PDF',helpMode:2,helpMessageUrl:'h'");
        assertEquals(DocumentUploadInput.DocumentType.PDF, d.getDocumentType());
        // helpMode 2 maps to ALWAYS.
        assertEquals(HelpMessageMode.ALWAYS, d.getHelpMessageMode());
        assertEquals("h", d.getHelpMessageUrl());
        assertEquals(DocumentUploadInput.DocumentType.ANY, ((DocumentUploadInput) p("DocumentUploadInput", "documentType:'Any'")).getDocumentType());
        d = (DocumentUploadInput) p("DocumentUploadInput", "documentType:'pdf'");
        // The lower-case 'pdf' does not match and gives INVALID, and with no helpMode the mode is
        // null.
        assertEquals(DocumentUploadInput.DocumentType.INVALID, d.getDocumentType());
        assertNull(d.getHelpMessageMode());
        try {
            // helpMode 1 alone fails to parse, and the message ends with the control's type, title
            // and name.
            p("DocumentUploadInput", "helpMode:1");
            fail();
        } catch (IllegalArgumentException e) {
            assertTrue(e.getMessage().endsWith("DocumentUploadInput  t  n"));
        }
    }

    // The allowed image sources keep the low four bits.
    @Test
    public void photoAllowedSourcesMask() {
        PhotoInput ph = (PhotoInput) p("PhotoInput", "allowMemos:1,allowedImageSource:21");
        // Of 21 = 16 + 4 + 1, only 4 + 1 pass the mask: take photo and cloud are on, while library
        // and scan are off; memos come from allowMemos, not from the mask.
        assertTrue(ph.isAllowTakePhoto() && ph.isAllowCloud() && ph.isAllowMemos());
        assertFalse(ph.isAllowChooseFromLibrary() || ph.isAllowScan() || ph.isReadOnly());
        ph = (PhotoInput) p("PhotoInput", "allowMemos:0,allowedImageSource:16");
        // 16 masks to 0, which allows no source, and the input reads as read-only.
        assertTrue(ph.isReadOnly());
        assertFalse(ph.isAllowMemos());
    }
}
