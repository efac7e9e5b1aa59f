/*
 * Turns one JSON control description from the app configuration into a typed Control object. parse
 * first reads the fields shared by all controls into a plain SnappiiButton, then picks a concrete
 * control from the "controlType" string. Some kinds replace that button outright, while
 * full-screen kinds keep it as a launcher that points at a separately registered target control.
 * Along the way it writes into the shared Config: fonts, the control map, dynamic controls,
 * navigation buttons and default form ids. After the type switch it applies constraints, registers
 * the result, adds input validations and sharing flags, and turns most failures into an
 * IllegalArgumentException that names the control.
 */
package com.solrafen.snappii.config.parsers;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.solrafen.snappii.config.Config;
import com.solrafen.snappii.config.FieldId;
import com.solrafen.snappii.config.HelpMessageMode;
import com.solrafen.snappii.config.SnappiiPageExtendedParser;
import com.solrafen.snappii.config.controls.AdSettings;
import com.solrafen.snappii.config.controls.AddToCartButton;
import com.solrafen.snappii.config.controls.AddToContactsButton;
import com.solrafen.snappii.config.controls.AddToFavoritesButton;
import com.solrafen.snappii.config.controls.AddressInput;
import com.solrafen.snappii.config.controls.AdvancedLabel;
import com.solrafen.snappii.config.controls.AudioInput;
import com.solrafen.snappii.config.controls.AudioPlayer;
import com.solrafen.snappii.config.controls.BooleanInput;
import com.solrafen.snappii.config.controls.BrowserButton;
import com.solrafen.snappii.config.controls.CalculateButton;
import com.solrafen.snappii.config.controls.CalculatedField;
import com.solrafen.snappii.config.controls.CallButton;
import com.solrafen.snappii.config.controls.CardInput;
import com.solrafen.snappii.config.controls.ChartControl;
import com.solrafen.snappii.config.controls.ClearButton;
import com.solrafen.snappii.config.controls.CodeInput;
import com.solrafen.snappii.config.controls.Control;
import com.solrafen.snappii.config.controls.ControlType;
import com.solrafen.snappii.config.controls.CountInput;
import com.solrafen.snappii.config.controls.CustomButton;
import com.solrafen.snappii.config.controls.DSCalculatedField;
import com.solrafen.snappii.config.controls.DataPreloadButton;
import com.solrafen.snappii.config.controls.DataType;
import com.solrafen.snappii.config.controls.DatetimeInput;
import com.solrafen.snappii.config.controls.DocumentUploadInput;
import com.solrafen.snappii.config.controls.DrawingButton;
import com.solrafen.snappii.config.controls.DrawingInput;
import com.solrafen.snappii.config.controls.EmailButton;
import com.solrafen.snappii.config.controls.EmailPhotoButton;
import com.solrafen.snappii.config.controls.FileUploadInput;
import com.solrafen.snappii.config.controls.ForgotPasswordButton;
import com.solrafen.snappii.config.controls.FormInput;
import com.solrafen.snappii.config.controls.Formula;
import com.solrafen.snappii.config.controls.GetDirectionsButton;
import com.solrafen.snappii.config.controls.Image;
import com.solrafen.snappii.config.controls.ImageScaleType;
import com.solrafen.snappii.config.controls.Instructions;
import com.solrafen.snappii.config.controls.Label;
import com.solrafen.snappii.config.controls.LocationInput;
import com.solrafen.snappii.config.controls.LoginButton;
import com.solrafen.snappii.config.controls.LoginControl;
import com.solrafen.snappii.config.controls.LogoutButton;
import com.solrafen.snappii.config.controls.MultiTabControl;
import com.solrafen.snappii.config.controls.MultilineEntryInput;
import com.solrafen.snappii.config.controls.MultipleChoiceList;
import com.solrafen.snappii.config.controls.MultiplePhotoInput;
import com.solrafen.snappii.config.controls.NavigationButton;
import com.solrafen.snappii.config.controls.NearbyButton;
import com.solrafen.snappii.config.controls.NearbyNoCategoriesButton;
import com.solrafen.snappii.config.controls.PDFButton;
import com.solrafen.snappii.config.controls.PDFViewerControl;
import com.solrafen.snappii.config.controls.PdfFormControl;
import com.solrafen.snappii.config.controls.PhotoInput;
import com.solrafen.snappii.config.controls.PostFacebookButton;
import com.solrafen.snappii.config.controls.PostTwitterButton;
import com.solrafen.snappii.config.controls.QRCodeButton;
import com.solrafen.snappii.config.controls.QRScannerButton;
import com.solrafen.snappii.config.controls.RSSReaderButton;
import com.solrafen.snappii.config.controls.RadioGroup;
import com.solrafen.snappii.config.controls.RadioInput;
import com.solrafen.snappii.config.controls.RecordQuality;
import com.solrafen.snappii.config.controls.ReminderButton;
import com.solrafen.snappii.config.controls.RemoveAccountButton;
import com.solrafen.snappii.config.controls.ResetButton;
import com.solrafen.snappii.config.controls.SearchButton;
import com.solrafen.snappii.config.controls.SectionBreaker;
import com.solrafen.snappii.config.controls.SelectButton;
import com.solrafen.snappii.config.controls.SelectContactButton;
import com.solrafen.snappii.config.controls.SendSMSButton;
import com.solrafen.snappii.config.controls.ShareButton;
import com.solrafen.snappii.config.controls.SignUpControl;
import com.solrafen.snappii.config.controls.SignupButton;
import com.solrafen.snappii.config.controls.SnappiiButton;
import com.solrafen.snappii.config.controls.SnappiiFrame;
import com.solrafen.snappii.config.controls.SnappiiPage;
import com.solrafen.snappii.config.controls.StopTrackingButton;
import com.solrafen.snappii.config.controls.SubmitButton;
import com.solrafen.snappii.config.controls.SubscriptionButton;
import com.solrafen.snappii.config.controls.TableInput;
import com.solrafen.snappii.config.controls.TextInput;
import com.solrafen.snappii.config.controls.TrackingButton;
import com.solrafen.snappii.config.controls.UniversalForm;
import com.solrafen.snappii.config.controls.UniversalFormControl;
import com.solrafen.snappii.config.controls.VideoButton;
import com.solrafen.snappii.config.controls.VideoInput;
import com.solrafen.snappii.config.controls.VideoPlayer;
import com.solrafen.snappii.config.controls.dynamic.AdvancedAddressList;
import com.solrafen.snappii.config.controls.dynamic.AdvancedAddressListWrapper;
import com.solrafen.snappii.config.controls.dynamic.AdvancedCardList;
import com.solrafen.snappii.config.controls.dynamic.AdvancedCardListWrapper;
import com.solrafen.snappii.config.controls.dynamic.RSSItemControl;
import com.solrafen.snappii.config.themes.ButtonTheme;
import com.solrafen.snappii.config.themes.TextLabelTheme;
import com.solrafen.snappii.ui.validation.Validation;
import com.solrafen.snappii.ui.validation.ValidationsFactory;
import com.solrafen.snappii.ui.view.Constraint;
import com.solrafen.snappii.utils.Utils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;

import timber.log.Timber;

/**
 * Declared abstract and holds only static helpers, so it cannot be instantiated itself; callers
 * use ControlParser.parse and the two formula readers directly.
 */
public abstract class ControlParser {

    /**
     * Builds a frame rectangle from a JSON object whose keys are all optional. Any missing key
     * stays at 0, so an empty object gives a zero-sized frame at the origin.
     */
    private static SnappiiFrame getFrameFromObj(JsonObject object) {
        // Defaults of 0 stand for an absent key. A frame given only as {"width": 100} therefore
        // becomes top 0, left 0, width 100, height 0.
        double height = 0;
        double width = 0;

        double top = 0;
        double left = 0;

        if (object.has("height")) {
            height = object.get("height").getAsDouble();
        }

        if (object.has("width")) {
            width = object.get("width").getAsDouble();
        }

        if (object.has("top")) {
            top = object.get("top").getAsDouble();
        }

        if (object.has("left")) {
            left = object.get("left").getAsDouble();
        }

        // The constructor takes top, left, width, height, which is not the order the keys are read
        // above; keep this argument order if the reads are rearranged.
        return new SnappiiFrame(top, left, width, height);
    }

    /**
     * Parses a single control. Every branch leaves its result in base, which is then registered
     * and returned. Missing required keys surface as runtime exceptions inside the try and are
     * rethrown as an IllegalArgumentException. Config is mutated during parsing, so a failure
     * part-way can leave fonts or controls already registered.
     */
    public static Control parse(JsonObject obj, Gson gson, Config config) {

        // Declared outside the try so it is in scope for the whole method; it holds the control
        // kind read below.
        String type = "";

        try {
            // base collects everything common to all kinds before the type is known. Most branches
            // pass it to a constructor that copies from it, so these shared values must be set
            // before the type switch.
            SnappiiButton base = new SnappiiButton();
            // Ad settings are read for every control, whatever its kind.
            base.setAdSettings(AdSettings.parse(obj));

            // The screen frame is optional; without a "frame" key base keeps whatever frame
            // SnappiiButton starts with. A present but non-object value makes getAsJsonObject
            // throw, which ends in the catch below.
            JsonElement frameElement = obj.get("frame");
            if (frameElement != null) {
                base.setFrame(getFrameFromObj(frameElement.getAsJsonObject()));
            }
            // The variable is reused for the separate PDF layout frame, which is read the same way
            // and is also optional.
            frameElement = obj.get("pdfFrame");
            if (frameElement != null) {
                base.setPdfFrame(getFrameFromObj(frameElement.getAsJsonObject()));
            }

            // The control is first marked as an image button and downgraded to a text button when
            // "imageUrl" is missing or blank. For example, "imageUrl": "  " gives BUTTON_TEXT and
            // leaves the image URL unset.
            JsonElement imageElement = obj.get("imageUrl");
            base.setControlType(ControlType.BUTTON_IMAGE);
            if (imageElement != null && StringUtils.isNotBlank(imageElement.getAsString())) {
                base.setImageUrl(imageElement.getAsString());
            } else {
                base.setControlType(ControlType.BUTTON_TEXT);
            }
            // The raw element is handed over, so SnappiiButton decides how a missing or non-string
            // id is handled.
            base.setControlIdFromJson(obj.get("controlId"));
            JsonElement tableInputIdElement = obj.get("tableInputId");
            // The literal "_dontuse_" is treated the same as an absent key, so no table input id
            // is set for it.
            if (tableInputIdElement != null && !"_dontuse_".equals(tableInputIdElement.getAsString())) {
                base.setTableInputId(tableInputIdElement.getAsString());
            }

            // "controlType" is required: a missing key makes get return null, and the resulting
            // exception is reported through the catch. The value drives the whole dispatch below
            // and is also kept on the control.
            type = obj.get("controlType").getAsString();
            base.setControlTypeConfig(type);

            // Only ChartButton and ReminderButton read this value; an absent key stays empty and
            // takes their fallback launcher path.
            String frameType = "";
            if (obj.has("frameType")) {
                frameType = obj.get("frameType").getAsString();
            }

            // Links this control to another by id; the Label branch can later overwrite it with
            // "linkedButtonId".
            if (obj.has("linkedLabelId")) {
                base.setLinkedControlId(obj.get("linkedLabelId").getAsString());
            }

            // The theme parser is given config so it can resolve theme data from it.
            base.setTheme(ButtonTheme.parseFromJson(obj, config));
            // Optional elements used by several branches are read once up front. Each may be null,
            // so every branch checks before use unless it treats the key as required.
            JsonElement emailAddressElement = obj.get("emailAddress");
            JsonElement emailFieldIdElement = obj.get("emailFieldId");
            JsonElement textFieldIdElement = obj.get("textFieldId");
            JsonElement textElement = obj.get("text");
            JsonElement urlFieldIdElement = obj.get("urlFieldId");
            JsonElement mediaFieldIdElement = obj.get("mediaFieldId");
            JsonElement videoThumbnailFieldIdElement = obj.get("thumbnailFieldId");
            JsonElement dataSourceIdElement = obj.get("dataSourceId");
            JsonElement urlElement = obj.get("url");
            JsonElement mediaUrlElement = obj.get("mediaUrl");
            JsonElement thumbnailUrlElement = obj.get("thumbnailUrl");

            JsonElement imageFieldIdElement = obj.get("imageFieldId");
            JsonElement isSharingEnabledElement = obj.get("isSharingEnabled");
            JsonElement modeElement = obj.get("mode");
            JsonElement operationNameElement = obj.get("operationName");
            JsonElement consumerIdElement = obj.get("consumerId");
            JsonElement typeElement = obj.get("type");
            JsonElement initNavigationBarTitleElement = obj.get("initNavigationBarTitle");
            JsonElement locationFieldIdElement = obj.get("locationFieldId");
            JsonElement tabIdElement = obj.get("tabId");
            JsonElement tabTypeElement = obj.get("tabType");
            JsonElement scrollableEl = obj.get("scrollable");

            JsonElement nameElement = obj.get("name");
            JsonElement fieldIdElement = obj.get("fieldId");
            JsonElement placeholderElement = obj.get("placeHolder");
            JsonElement autoMoveOtherControlToFillSpaceElement = obj.get("autoMoveOtherControlToFillSpace");


            // Both formulas are null unless the JSON turns them on. They are stored on base here;
            // controls created by gson.fromJson further down do not inherit them and get them set
            // again explicitly.
            Formula enableDisableFormula = parseEnableDisableFormula(obj);
            Formula showHideFormula = parseShowHideFormula(obj);
            base.setEnablingFormula(enableDisableFormula);
            base.setViewingFormula(showHideFormula);

            if (nameElement != null) {
                base.setName(nameElement.getAsString());
            }

            JsonElement formViewElement = obj.get("formView");

            JsonElement showMessagesElement = obj.get("showMessages");
            JsonElement subjectElement = obj.get("subject");
            JsonElement phoneNumberElement = obj.get("phoneNumber");
            JsonElement phoneFieldIdElement = obj.get("phoneFieldId");
            JsonElement addressFieldIdElement = obj.get("addressFieldId");
            JsonElement codeImageFieldIdElement = obj.get("codeImageFieldId");
            JsonElement codeDataFieldIdElement = obj.get("codeDataFieldId");
            JsonElement imageParameterNameElement = obj.get("imageParameterName");
            JsonElement cameraElement = obj.get("camera");

            // "title" always becomes the visible label when present.
            JsonElement titleElement = obj.get("title");
            if (titleElement != null) {
                base.setLabel(titleElement.getAsString());
            }

            // The navigation bar title prefers "initNavigationBarTitle" and falls back to "title".
            // With only "title": "Menu", both label and title become "Menu".
            if (initNavigationBarTitleElement != null) {
                base.setTitle(initNavigationBarTitleElement.getAsString());
            } else if (titleElement != null) {
                base.setTitle(titleElement.getAsString());
            }

            // Every custom font named by a control is recorded in config as well as on the
            // control.
            JsonElement customFontElement = obj.get("customFont");
            if (customFontElement != null) {
                String customFontName = customFontElement.getAsString();
                base.setCustomFontName(customFontName);
                config.addFont(customFontName);
            }


            // The branches below choose the concrete control. A type that matches none leaves base
            // as the plain SnappiiButton built above, still registered and returned.
            if ("DataPreloadButton".equals(type)) {
                base = new DataPreloadButton(base, obj, config);
            } else if ("EmailButton".equals(type) || "SendEmailButton".equals(type)) {
                EmailButton button = new EmailButton(base);
                if (emailAddressElement != null) {
                    button.setEmailAddress(emailAddressElement.getAsString());
                }
                if (emailFieldIdElement != null) {
                    // Only the bracket characters are removed, wherever they occur; text between
                    // them is kept unchanged.
                    button.setEmailFieldId(emailFieldIdElement.getAsString().replace("<", "").replace(">", ""));
                }
                if (textFieldIdElement != null) {
                    button.setEmailTextFieldId(textFieldIdElement.getAsString().replace("<", "").replace(">", ""));
                }
                if (textElement != null) {
                    button.setEmailText(textElement.getAsString());
                }
                base = button;
            } else if ("VideoButton".equals(type) || "Video".equals(type)) {
                // Launcher pattern: the new full-screen control takes over the original control
                // id, base receives a fresh guid, the target is registered in the control map, and
                // base keeps pointing at it through setControl. Other references to the original
                // id therefore reach the full-screen control, while base stays the on-screen
                // button that opens it. The same steps recur in several branches below.
                VideoButton button = new VideoButton(base.getControlId());
                base.setControlId(Utils.guid());
                button.setControlType(ControlType.FULL_SCREEN);
                JsonElement youTubeUrlElement = obj.get("YouTubeUrl");
                if (youTubeUrlElement != null) {
                    button.setVideoUrl(youTubeUrlElement.getAsString());
                }
                if (urlFieldIdElement != null) {
                    button.setUrlFieldId(FieldId.parseFromJson(urlFieldIdElement));
                }
                // Registered here because only base is registered at the end of the method;
                // without this the target would not be in the control map.
                config.addControlToControlMap(button);
                base.setControl(button);
            } else if ("Label".equals(type)) {
                Label button = new Label(base);
                // ColorParser turns the color object into the value the label stores.
                button.setColor(ColorParser.jsonToColor(obj.get("color").getAsJsonObject()));
                button.setFontSize(obj.get("fontSize").getAsDouble());

                // First pass: text holding both "<" and ">" anywhere is read as a field reference,
                // otherwise as literal text. The second pass below runs afterwards, so its setters
                // are the last writes for the same label.
                if (textElement != null) {
                    String textValue = textElement.getAsString();
                    if (textValue.contains("<") && textValue.contains(">")) {
                        button.setTextFieldId(FieldId.parseFromJson(textElement));
                    } else {
                        button.setText(textValue);
                    }
                }

                JsonElement textAlignmentElement = obj.get("textAlignment");

                if (textAlignmentElement != null) {
                    button.setTextAlignment(textAlignmentElement.getAsString());
                }

                JsonElement verticalAlignElement = obj.get("verticalAlign");

                if (verticalAlignElement != null) {
                    button.setVerticalAlign(verticalAlignElement.getAsString());
                }

                // Missing text is treated as an empty string in this second pass.
                String textValue = "";
                if (textElement != null) {
                    textValue = textElement.getAsString();
                }

                // An explicit "textFieldId" wins: the field id comes from it and the raw text is
                // still stored alongside.
                if (textFieldIdElement != null) {
                    button.setTextFieldId(FieldId.parseFromJson(textFieldIdElement));
                    button.setText(textValue);
                } else {
                    // matches() needs the whole string to be a single placeholder. "<price>"
                    // matches; "Total <price>" and "<a><b>" do not and are stored as literal text.
                    Pattern pattern = Pattern.compile("<([^<>]*)>");
                    boolean hasFieldIdPlaceholder = pattern.matcher(textValue).matches();

                    if (hasFieldIdPlaceholder) {
                        JsonElement useDataSourceElement = obj.get("useDataSource");
                        // The data source is used by default; only an explicit "useDataSource" of
                        // "0" keeps a lone placeholder such as "<price>" as literal text.
                        boolean useDataSource = !(useDataSourceElement != null && "0".equals(useDataSourceElement.getAsString()));
                        if (useDataSource) {
                            button.setTextFieldId(FieldId.parseFromJson(textElement));
                        } else {
                            button.setText(textValue);
                        }
                    } else {
                        button.setText(textValue);
                    }
                }

                // A non-numeric "dataSourceId" throws NumberFormatException from getAsInt. It is
                // caught and logged here, so the label is still built without a data source
                // instead of failing the whole config.
                if (dataSourceIdElement != null) {
                    try {
                        button.setDataSourceId(dataSourceIdElement.getAsInt());
                    } catch (NumberFormatException e) {
                        Timber.e(e);
                    }
                }

                // "forButton" is 1 for true; any other number gives false. "linkedButtonId" is
                // only read when it is true and replaces the "linkedLabelId" value set earlier.
                if (obj.has("forButton")) {
                    boolean forButton = obj.get("forButton").getAsInt() == 1;
                    button.setForButton(forButton);

                    if (forButton && obj.has("linkedButtonId")) {
                        button.setLinkedControlId(obj.get("linkedButtonId").getAsString());
                    }
                }
                base = button;
            } else if ("Image".equals(type)) {
                Image picture = new Image(base);
                if (urlElement != null) {
                    String url = urlElement.getAsString();
                    if (url.contains("<") && url.contains(">")) {
                        picture.setImageFieldId(FieldId.fromString(url));
                    } else {
                        picture.setImageUrl(url);
                    }
                }
                // An explicit "imageFieldId" is applied after the URL check, so it overrides a
                // field id taken from the URL.
                if (imageFieldIdElement != null) {
                    picture.setImageFieldId(FieldId.parseFromJson(imageFieldIdElement));
                }
                if (obj.has("keepImageRatio")) {
                    picture.setKeepOriginalRatio(obj.get("keepImageRatio").getAsInt() == 1);
                }
                // The scale type is read from the whole object for every image.
                picture.setImageScaleType(ImageScaleType.parseFromJson(obj));

                base = picture;
            } else if ("AudioPlayer".equals(type)) {
                AudioPlayer player = new AudioPlayer(base, obj);

                if (mediaFieldIdElement != null) {
                    player.setMediaFieldId(mediaFieldIdElement.getAsString().replace("<", "").replace(">", ""));
                }
                if (mediaUrlElement != null) {
                    player.setMediaUrl(mediaUrlElement.getAsString());
                }

                base = player;
            } else if ("VideoPlayer".equals(type)) {
                VideoPlayer player = new VideoPlayer(base);

                if (mediaFieldIdElement != null) {
                    player.setMediaFieldId(mediaFieldIdElement.getAsString().replace("<", "").replace(">", ""));
                }
                if (mediaUrlElement != null) {
                    player.setMediaUrl(mediaUrlElement.getAsString());
                }

                if (videoThumbnailFieldIdElement != null) {
                    player.setThumbnailFieldId(videoThumbnailFieldIdElement.getAsString().replace("<", "").replace(">", ""));
                }
                if (thumbnailUrlElement != null) {
                    player.setThumbnailUrl(thumbnailUrlElement.getAsString());
                }

                base = player;
            } else if (type.equals("LoginButton")) {
                LoginButton login = new LoginButton(base);
                if (modeElement != null) {
                    login.setMode(modeElement.getAsString());
                }
                if (operationNameElement != null) {
                    login.setOperationName(operationNameElement.getAsString());
                }
                if (consumerIdElement != null) {
                    login.setConsumerId(consumerIdElement.getAsInt());
                }
                base = login;
            } else if (type.equals("SignupButton")) {
                base = new SignupButton(base);
            } else if (type.equals("BrowserButton")) {
                BrowserButton browserButton;
                // browserButton is set on both paths, so all settings below apply to whichever
                // control was created.
                if (typeElement != null && "view".equals(typeElement.getAsString())) {
                    browserButton = new BrowserButton(base);
                    browserButton.setControlType(ControlType.FRAME);
                    base = browserButton;
                } else {
                    // Full-screen browser: the launcher steps described for VideoButton, so base
                    // is the button and browserButton the target.
                    browserButton = new BrowserButton(base.getControlId());
                    base.setControlId(Utils.guid());
                    browserButton.setControlType(ControlType.FULL_SCREEN);
                    config.addControlToControlMap(browserButton);
                    base.setControl(browserButton);
                }
                // Both switches use 1 for true; any other number gives false.
                if (obj.has("enableFileDownload")) {
                    browserButton.setFileDownload(obj.get("enableFileDownload").getAsInt() == 1);
                }
                if (obj.has("hasCookieConfirmation")) {
                    browserButton.setCookieConfirmation(obj.get("hasCookieConfirmation").getAsInt() == 1);
                }
                if (urlElement != null) {
                    browserButton.setUrl(urlElement.getAsString());
                }
                JsonElement htmlElement = obj.get("html");
                if (htmlElement != null) {
                    browserButton.setHtml(htmlElement.getAsString());
                }
                if (urlFieldIdElement != null) {
                    browserButton.setUrlFieldId(urlFieldIdElement.getAsString().replace("<", "").replace(">", ""));
                }
                JsonElement htmlFieldIdElement = obj.get("htmlFieldId");
                if (htmlFieldIdElement != null) {
                    browserButton.setHtmlFieldId(htmlFieldIdElement.getAsString().replace("<", "").replace(">", ""));
                }

                JsonElement codeSourceElement = obj.get("codeSource");
                if (codeSourceElement != null) {
                    browserButton.setCodeSource(codeSourceElement.getAsString());
                }

                JsonElement zipFileUrlElement = obj.get("zipFileUrl");
                if (zipFileUrlElement != null) {
                    browserButton.setZipFileUrl(zipFileUrlElement.getAsString());
                }

                JsonElement indexPathElement = obj.get("indexPath");
                if (indexPathElement != null) {
                    browserButton.setIndexPath(indexPathElement.getAsString());
                }

                JsonElement newWebTabElement = obj.get("newWebTab");
                if (newWebTabElement != null) {
                    browserButton.setNewWebTab(newWebTabElement.getAsBoolean());
                }

                if (typeElement != null) {
                    browserButton.setType(typeElement.getAsString());
                }

                // Marks that the app contains a web view; this is set for every browser control,
                // framed or full screen.
                config.setWebViewExist(true);
            } else if (type.equals("CallButton")) {
                CallButton button = new CallButton(base);
                if (phoneNumberElement != null) {
                    button.setPhoneNumber(phoneNumberElement.getAsString());
                }
                if (phoneFieldIdElement != null) {
                    button.setPhoneFieldId(phoneFieldIdElement.getAsString().replace("<", "").replace(">", ""));
                }
                base = button;
            } else if (type.equals("SendTextButton")) {
                SendSMSButton button = new SendSMSButton(base);
                if (phoneNumberElement != null) {
                    button.setPhoneNumber(phoneNumberElement.getAsString());
                }
                if (phoneFieldIdElement != null) {
                    button.setPhoneFieldId(phoneFieldIdElement.getAsString().replace("<", "").replace(">", ""));
                }
                if (textElement != null) {
                    button.setMessageText(textElement.getAsString());
                }
                if (textFieldIdElement != null) {
                    button.setMessageTextFieldId(textFieldIdElement.getAsString().replace("<", "").replace(">", ""));
                }
                base = button;
            } else if (type.equals("AddToContactsButton")) {
                AddToContactsButton button = new AddToContactsButton(base);

                JsonElement nameFieldIdElement = obj.get("nameFieldId");

                if (nameFieldIdElement != null) {
                    button.setNameFieldId(nameFieldIdElement.getAsString().replace("<", "").replace(">", ""));
                }
                if (addressFieldIdElement != null) {
                    button.setAddressFieldId(addressFieldIdElement.getAsString().replace("<", "").replace(">", ""));
                }
                if (phoneFieldIdElement != null) {
                    button.setPhoneFieldId(phoneFieldIdElement.getAsString().replace("<", "").replace(">", ""));
                }
                if (emailFieldIdElement != null) {
                    button.setEmailFieldId(emailFieldIdElement.getAsString().replace("<", "").replace(">", ""));
                }

                JsonElement companyFieldIdElement = obj.get("companyFieldId");
                if (companyFieldIdElement != null) {
                    button.setCompanyFieldId(companyFieldIdElement.getAsString().replace("<", "").replace(">", ""));
                }

                JsonElement homePageFieldIdElement = obj.get("homePageFieldId");
                if (homePageFieldIdElement != null) {
                    button.setHomePageFieldId(homePageFieldIdElement.getAsString().replace("<", "").replace(">", ""));
                }

                base = button;
            } else if (type.equals("PostFacebookButton")) {
                PostFacebookButton button = new PostFacebookButton(base);
                if (textFieldIdElement != null) {
                    button.setTextFieldId(textFieldIdElement.getAsString().replace("<", "").replace(">", ""));
                }
                if (textElement != null) {
                    button.setPostText(textElement.getAsString());
                }
                base = button;
            } else if (type.equals("PostTwitterButton")) {
                PostTwitterButton button = new PostTwitterButton(base);
                // Reads "imageUrl" without a null check, so this type needs that key; without it
                // the call throws and the control is reported as invalid.
                button.setImageUrl(imageElement.getAsString());
                if (textFieldIdElement != null) {
                    button.setTextFieldId(textFieldIdElement.getAsString().replace("<", "").replace(">", ""));
                }
                if (textElement != null) {
                    button.setPostText(textElement.getAsString());
                }
                base = button;
            } else if (type.equals("MapButton")) {
                SnappiiButton mapButton = NearbyParser.parse(
                        obj, base, base.getControlId(),
                        initNavigationBarTitleElement != null ? initNavigationBarTitleElement.getAsString() : null,
                        locationFieldIdElement != null ? locationFieldIdElement.getAsString() : null,
                        config);
                config.addControlToControlMap(mapButton);
                base.setControl(mapButton);
            } else if (type.equals("RSSReaderButton")) {
                RSSReaderButton button = new RSSReaderButton(base.getControlId());
                base.setControlId(Utils.guid());
                button.setControlType(ControlType.FULL_SCREEN);

                // "initNavigationBarTitle" is required for this type; both the target and the
                // launcher get it as title.
                button.setTitle(initNavigationBarTitleElement.getAsString());
                base.setTitle(initNavigationBarTitleElement.getAsString());

                if (tabIdElement != null) {
                    button.setTabId(tabIdElement.getAsString());
                }

                if (tabTypeElement != null) {
                    button.setTabType(tabTypeElement.getAsString());
                }

                if (urlFieldIdElement != null) {
                    button.setUrlFieldId(FieldId.parseFromJson(urlFieldIdElement));
                }
                if (urlElement != null) {
                    button.setUrl(urlElement.getAsString());
                }
                // The item view for RSS entries is created and registered under the fixed key
                // "rss-item-control" each time an RSS reader is parsed.
                RSSItemControl rssItemControl = new RSSItemControl("rss-item-control");
                rssItemControl.setControlType(ControlType.FULL_SCREEN);
                config.addDynamicControl("rss-item-control", rssItemControl);
                config.addControlToControlMap(button);
                base.setControl(button);
            } else if (type.equals("TextInput")) {
                TextInput button = new TextInput(base, obj);
                // "scrollable" is required here; the input scrolls only when the value is exactly
                // "1".
                button.setScrollable("1".equals(scrollableEl.getAsString()));
                if (nameElement != null) {
                    button.setName(nameElement.getAsString());
                }
                if (fieldIdElement != null) {
                    button.setFieldId(FieldId.parseFromJson(fieldIdElement));
                }
                if (placeholderElement != null) {
                    button.setPlaceHolder(placeholderElement.getAsString());
                }

                base = button;
            } else if (type.equals("CountInput")) {
                CountInput countInput = new CountInput(base, obj);
                base = countInput;
                if (fieldIdElement != null) {
                    countInput.setFieldId(FieldId.parseFromJson(fieldIdElement));
                }
            } else if (type.equals("AdvancedCardInput")) {
                CardInput input = new CardInput(base);
                input.parseFromJson(obj, config, gson);
                // The list is built after input.parseFromJson, so it sees the input's parsed
                // settings.
                AdvancedCardList cardList = new AdvancedCardList(input, config);

                config.addDynamicControl(cardList.getControlId(), cardList);

                // Both the list and the wrapper are registered under their own ids, so either can
                // be looked up later.
                AdvancedCardListWrapper wrapper = new AdvancedCardListWrapper(input, cardList);
                config.addDynamicControl(wrapper.getControlId(), wrapper);
                input.setListControlId(wrapper.getControlId());
                base = input;
            } else if (type.equals("AddressInput")) {
                AddressInput addressInput = new AddressInput(base);
                addressInput.parseFromJson(obj, config, gson);

                // The address list reads its own settings from the same JSON after the input has
                // been parsed.
                AdvancedAddressList advancedAddressList = new AdvancedAddressList(addressInput);
                advancedAddressList.fromJson(obj, config, gson);

                AdvancedAddressListWrapper wrapper = new AdvancedAddressListWrapper(advancedAddressList);
                config.addDynamicControl(wrapper.getControlId(), wrapper);
                addressInput.setListControlId(wrapper.getControlId());

                base = addressInput;
            } else if (type.equals("AudioInput")) {
                AudioInput audioInput = new AudioInput(base);
                // maxDuration must be numeric or getAsInt throws.
                audioInput.setMaxDuration(obj.get("maxDuration").getAsInt());
                audioInput.setRecordQuality(
                        RecordQuality.fromString(obj.get("quality").getAsString()));
                if (mediaFieldIdElement != null) {
                    audioInput.setFieldId(FieldId.parseFromJson(mediaFieldIdElement));
                }
                if (obj.has("inputTheme")) {
                    audioInput.setInputThemeName(obj.get("inputTheme").getAsString());
                }
                base = audioInput;
            } else if (type.equals("VideoInput")) {
                VideoInput videoInput = new VideoInput(base);
                videoInput.setMaxDuration(obj.get("maxDuration").getAsInt());
                videoInput.setRecordQuality(
                        RecordQuality.fromString(obj.get("quality").getAsString()));
                if (mediaFieldIdElement != null) {
                    videoInput.setFieldId(FieldId.parseFromJson(mediaFieldIdElement));
                }
                if (videoThumbnailFieldIdElement != null) {
                    videoInput.setThumbnailFieldId(videoThumbnailFieldIdElement.getAsString()
                            .replace("<", "").replace(">", ""));
                }
                videoInput.setImageScaleType(ImageScaleType.parseFromJson(obj));
                if (obj.has("inputTheme")) {
                    videoInput.setInputThemeName(obj.get("inputTheme").getAsString());
                }
                base = videoInput;
            } else if (type.equals("DSCalculatedField")) {
                base = new DSCalculatedField(base, obj, config);
            } else if (type.equals("NumberCalculatedField")
                    || type.equals("DatetimeCalculatedField")
                    || "TextCalculatedField".equals(type)) {
                base = new CalculatedField(base, obj, config);
            } else if (type.equals("DatetimeInput")) {
                DatetimeInput datetimeInput = new DatetimeInput(base, obj);
                base = datetimeInput;
                if (nameElement != null) {
                    base.setName(nameElement.getAsString());
                }
                if (fieldIdElement != null) {
                    datetimeInput.setFieldId(FieldId.parseFromJson(fieldIdElement));
                }
                if (placeholderElement != null) {
                    datetimeInput.setPlaceHolder(placeholderElement.getAsString());
                }

            } else if (type.equals("DocumentUploadInput")) {
                DocumentUploadInput docInput = new DocumentUploadInput(base);

                if (urlFieldIdElement != null) {
                    docInput.setUrlFieldId(FieldId.parseFromJson(urlFieldIdElement));
                }
                if (imageFieldIdElement != null) {
                    docInput.setImageFieldId(FieldId.parseFromJson(imageFieldIdElement));
                }
                if (obj.has("cloudStorage")) {
                    docInput.setCloudStorage(obj.get("cloudStorage").getAsString());
                }
                if (obj.has("useForImport")) {
                    docInput.setUseForImport(obj.get("useForImport").getAsBoolean());
                }

                // Accepted type: exactly "PDF" (case-sensitive) gives PDF, "any" in any case gives
                // ANY, and anything else, including a missing key, gives INVALID. For example
                // "pdf" becomes INVALID while "ANY" becomes ANY.
                String documentType = obj.get("documentType") != null ? obj.get("documentType").getAsString() : "";
                docInput.setDocumentType("PDF".equals(documentType) ? DocumentUploadInput.DocumentType.PDF :
                        documentType.equalsIgnoreCase("any") ? DocumentUploadInput.DocumentType.ANY :
                                DocumentUploadInput.DocumentType.INVALID);

                // Defaults to false when the key is absent; only the number 1 enables it.
                docInput.setShowActionForAddedElements(obj.has("showActionForAddedElements")
                        && obj.get("showActionForAddedElements").getAsInt() == 1);

                // When "helpMode" is present, "helpMessageUrl" is required as well.
                if (obj.has("helpMode")) {
                    docInput.setHelpMessageMode(HelpMessageMode.fromInt(obj.get("helpMode").getAsInt()));
                    docInput.setHelpMessageUrl(obj.get("helpMessageUrl").getAsString());
                }

                if (obj.has("inputTheme")) {
                    docInput.setInputThemeName(obj.get("inputTheme").getAsString());
                }

                JsonElement docUrlWebParamNameElement = obj.get("docUrlWebParamName");
                if (docUrlWebParamNameElement != null) {
                    docInput.setParameterName(docUrlWebParamNameElement.getAsString());
                }

                docInput.setImageScaleType(ImageScaleType.parseFromJson(obj));
                base = docInput;
            } else if (type.equals("EmailPhotoButton")) {
                EmailPhotoButton button = new EmailPhotoButton(base);
                button.setEmailAddress(emailAddressElement.getAsString());
                button.setSubject(subjectElement.getAsString());
                base = button;
            } else if (type.equals("PhotoInput")) {
                PhotoInput button = new PhotoInput(base);
                if (imageFieldIdElement != null) {
                    button.setFieldId(FieldId.parseFromJson(imageFieldIdElement));
                }
                if (nameElement != null) {
                    button.setName(nameElement.getAsString());
                }
                // The source mask is filtered through parseAllowedImageSources below.
                if (obj.has("allowedImageSource")) {
                    button.setAllowedActions(parseAllowedImageSources(obj));
                }
                if (obj.has("default")) {
                    button.setDefaultValue(obj.get("default").getAsString());
                }
                if (obj.has("resolution")) {
                    button.setResolution(obj.get("resolution").getAsInt());
                }
                // "allowMemos" is required; memos are allowed only when it equals 1.
                button.setAllowMemos(1 == obj.get("allowMemos").getAsInt());
                button.setImageScaleType(ImageScaleType.parseFromJson(obj));

                if (obj.has("multiPhotoInput")) {
                    boolean isMultiplePhoto = 1 == obj.get("multiPhotoInput").getAsInt();
                    button.setMultiPhotoInput(isMultiplePhoto);
                }
                if (obj.has("inputTheme")) {
                    button.setInputThemeName(obj.get("inputTheme").getAsString());
                }
                base = button;
            } else if ("LocationInput".equals(type)) {
                LocationInput locationInput = new LocationInput(base);
                // These parameter names are read without null checks, so each must be present.
                locationInput.setAddressParameterName(obj.get("addressParameterName").getAsString());
                boolean includeMapImage = "1".equals(obj.get("includeMapImage").getAsString());
                locationInput.setIncludeMapImage(includeMapImage);
                locationInput.setLatitudeParameterName(obj.get("latitudeParameterName").getAsString());
                locationInput.setLongitudeParameterName(obj.get("longitudeParameterName").getAsString());
                JsonElement mapElement = obj.get("mapImageParameterName");
                if (nameElement != null) {
                    locationInput.setName(nameElement.getAsString());
                }
                if (mapElement != null) {
                    locationInput.setMapImageParameterName(mapElement.getAsString());
                }
                if (locationFieldIdElement != null) {
                    locationInput.setLocationFieldId(FieldId.parseFromJson(locationFieldIdElement));
                }
                if (addressFieldIdElement != null) {
                    locationInput.setAddressFieldId(FieldId.parseFromJson(addressFieldIdElement));
                }
                JsonElement mapImageFieldIdElement = obj.get("mapImageFieldId");
                if(mapImageFieldIdElement != null) {
                    locationInput.setMapImageFieldId(FieldId.parseFromJson(mapImageFieldIdElement));
                }

                // Both setDefaultValue overloads are called: the boolean one gets true only for
                // the exact text "<user.location>", and the String one gets the raw value.
                if (obj.get("default") != null) {
                    locationInput.setDefaultValue("<user.location>".equals(obj.get("default").getAsString()));
                    locationInput.setDefaultValue(obj.get("default").getAsString());
                }
                if (obj.has("inputTheme")) {
                    locationInput.setInputThemeName(obj.get("inputTheme").getAsString());
                }

                locationInput.setImageScaleType(ImageScaleType.parseFromJson(obj));
                base = locationInput;
            } else if (type.equals("BarCodeInput") || type.equals("QRCodeInput")) {
                CodeInput button = new CodeInput(base);
                if (type.equals("QRCodeInput")) {
                    button.setQRCode(true);
                    if (obj.get("startFormula") != null) {
                        button.setAutofillFormula(obj.get("startFormula").getAsString());
                    }
                }
                // "imageParameterName" is required for both code types.
                button.setParameterImageName(imageParameterNameElement.getAsString());

                if (codeDataFieldIdElement != null) {
                    button.setCodeDataFieldId(FieldId.parseFromJson(codeDataFieldIdElement));
                }
                if (codeImageFieldIdElement != null) {
                    button.setCodeImageFieldId(FieldId.parseFromJson(codeImageFieldIdElement));
                }
                if (nameElement != null) {
                    button.setName(nameElement.getAsString());
                }
                if (cameraElement != null) {
                    button.setUseFrontCamera("front".equals(cameraElement.getAsString()));
                }
                button.setImageScaleType(ImageScaleType.parseFromJson(obj));
                if (obj.has("inputTheme")) {
                    button.setInputThemeName(obj.get("inputTheme").getAsString());
                }
                base = button;
            } else if (type.equals("CustomButton")) {
                CustomButton button = new CustomButton(base);
                button.setTitle(initNavigationBarTitleElement.getAsString());
                // Page parsing can call back into this parser for nested controls, so fonts and
                // controls from those pages reach config before this button is registered.
                PagesParser.parse(button, obj, gson, config);
                if (obj.has("availableForSubscribersOnly")) {
                    button.setAvailableForSubscribersOnly(obj.get("availableForSubscribersOnly").getAsInt() == 1);
                }

                base = button;
            } else if (type.equals("MultipleChoiceList")) {
                MultipleChoiceList input = new MultipleChoiceList(base, obj, config);
                if (nameElement != null) {
                    input.setName(nameElement.getAsString());
                }
                if (fieldIdElement != null) {
                    input.setFieldId(FieldId.parseFromJson(fieldIdElement));
                }
                if (placeholderElement != null) {
                    input.setPlaceHolder(placeholderElement.getAsString());
                }

                base = input;
            } else if ("NearbyNoCategoriesButton".equals(type)) {
                NearbyNoCategoriesButton button = new NearbyNoCategoriesButton(base.getControlId());
                base.setControlId(Utils.guid());
                button.setControlType(ControlType.FULL_SCREEN);

                // getAsString is used on the required "dataSource" key.
                button.setDataSource(obj.get("dataSource").getAsString());

                JsonElement searchTextElement = obj.get("searchText");
                if (searchTextElement != null) {
                    button.setSearchText(searchTextElement.getAsString());
                }

                button.setTitle(initNavigationBarTitleElement.getAsString());
                base.setTitle(initNavigationBarTitleElement.getAsString());
                button.setImageUrl(imageElement != null ? imageElement.getAsString() : "http://storage.example/temp/app.png");

                if (titleElement != null) {
                    button.setLabel(titleElement.getAsString());
                }

                // The detail view is looked up by the fixed id "nearby-item", so it must already
                // be in config when this runs.
                button.setControl(config.getControlById("nearby-item"));
                config.addControlToControlMap(button);

                // "forceResultMatch" is stored through setExcludeFromSearch on this type.
                JsonElement forceResultMatchElement = obj.get("forceResultMatch");
                if (forceResultMatchElement != null) {
                    button.setExcludeFromSearch(forceResultMatchElement.getAsString());
                }
                base.setControl(button);

            } else if ("NearbyButton".equals(type)) {
                NearbyButton button = new NearbyButton(base.getControlId());
                base.setControlId(Utils.guid());
                button.setControlType(ControlType.FULL_SCREEN);

                button.setDataSource(obj.get("dataSource").getAsString());

                button.setTitle(initNavigationBarTitleElement.getAsString());
                base.setTitle(initNavigationBarTitleElement.getAsString());
                if (tabTypeElement != null) {
                    button.setTabType(tabTypeElement.getAsString());
                }
                if (tabIdElement != null) {
                    button.setTabId(tabIdElement.getAsString());
                }
                button.setImageUrl(imageElement != null ? imageElement.getAsString() : "http://storage.example/temp/app.png");

                if (titleElement != null) {
                    button.setLabel(titleElement.getAsString());
                }

                // The list view is looked up by the fixed id "nearby-bisiness-list" and must
                // already be in config.
                button.setControl(config.getControlById("nearby-bisiness-list"));
                config.addControlToControlMap(button);
                base.setControl(button);
            } else if ("SearchButton".equals(type)) {
                SearchButton button = new SearchButton(base.getControlId());
                base.setControlId(Utils.guid());
                button.setControlType(ControlType.FULL_SCREEN);
                JsonElement findDestinationTextElement = obj.get("findDestinationText");

                if (findDestinationTextElement != null) {
                    button.setFindDestinationText(findDestinationTextElement.getAsString());
                }

                JsonElement forceResultMatchElement = obj.get("forceResultMatch");
                if (forceResultMatchElement != null) {
                    button.setForceResultMatch(forceResultMatchElement.getAsString());
                }

                JsonElement searchRestrictionTextElement = obj.get("searchRestrictionText");
                if (searchRestrictionTextElement != null) {
                    button.setSearchRestrictionText(searchRestrictionTextElement.getAsString());
                }

                // Read before the detail lookup below, which depends on it.
                button.setSearchType(obj.get("searchType").getAsString());

                JsonElement showOnlineSwitchElement = obj.get("showOnlineSwitch");
                if (showOnlineSwitchElement != null) {
                    button.setShowOnlineSwitch(showOnlineSwitchElement.getAsString());
                }

                JsonElement showSearchBarElement = obj.get("showSearchBar");
                if (showSearchBarElement != null) {
                    button.setShowSearchBar(showSearchBarElement.getAsString());
                }

                JsonElement websiteUrlElement = obj.get("websiteUrl");
                if (websiteUrlElement != null) {
                    button.setWebsiteUrl(websiteUrlElement.getAsString());
                }

                // The "business" search type links to the "nearby-item" control; any other value
                // links to "web-item".
                button.setControl("business".equals(button.getSearchType()) ? config.getControlById("nearby-item") : config.getControlById("web-item"));
                config.addControlToControlMap(button);
                base.setControl(button);
            } else if (type.equals("AdvancedListButton") ||
                    type.equals("AdvancedGalleryButton") ||
                    type.equals("AdvancedMapButton") ||
                    type.equals("FormReportListButton") ||
                    type.equals("TableSelectionInput") ||
                    type.equals("ShoppingCartControl") ||
                    type.equals("CalendarButton")
                    ) {
                // These seven kinds are built entirely by AdvancedControlParser, which receives
                // base and returns the control that replaces it.
                base = AdvancedControlParser.parse(type, obj, base, gson, config);
            } else if (type.equals("QRScannerButton")) {
                QRScannerButton button = new QRScannerButton(base.getControlId());
                base.setControlId(Utils.guid());
                button.setControlType(ControlType.FULL_SCREEN);

                // Each getAsString call here throws if its key is missing.
                button.setLoadQRCodeList("1".equals(obj.get("loadQRCodeList").getAsString()));
                button.setShowScanButton("1".equals(obj.get("showScanButton").getAsString()));
                button.setNotShowActions("1".equals(obj.get("notShowActions").getAsString()));
                button.setControl(config.getControlById("scanner-detail"));

                if (cameraElement != null) {
                    button.setUseFrontCamera("front".equals(cameraElement.getAsString()));
                }

                config.addControlToControlMap(button);
                base.setControl(button);
            } else if (type.equals("QRCodeButton")) {
                QRCodeButton button = new QRCodeButton(base);
                button.setQrCodeContent(obj.get("qrCodeContent").getAsString());
                button.setQrCodeImageUrl(obj.get("qrCodeImageUrl").getAsString());
                button.setControl(config.getControlById("scanner-detail"));
                base = button;
            } else if (type.equals("DrawingButton")) {
                DrawingButton button = new DrawingButton(base.getControlId());
                base.setControlId(Utils.guid());
                button.setControlType(ControlType.FULL_SCREEN);

                config.addControlToControlMap(button);
                base.setControl(button);
            } else if (type.equals("DrawingInput")) {
                DrawingInput button = new DrawingInput(base);
                button.setName(nameElement.getAsString());
                if (imageFieldIdElement != null) {
                    button.setFieldId(FieldId.parseFromJson(imageFieldIdElement));
                }
                if (obj.has("default")) {
                    button.setDefaultValue(obj.get("default").getAsString());
                }

                button.setImageScaleType(ImageScaleType.parseFromJson(obj));
                if (obj.has("inputTheme")) {
                    button.setInputThemeName(obj.get("inputTheme").getAsString());
                }
                base = button;
            } else if (type.equals("UniversalFormButton")
                    || type.equals("FormButton")
                    || "SignupFormButton".equals(type)
                    || "LoginFormButton".equals(type)
                    || "PDFormButton".equals(type)
                    || "PaymentFormButton".equals(type)) {
                // FormParser receives base so the form can take the shared values gathered above.
                UniversalFormControl universalForm = FormParser.parse(type, obj, base, gson, config);

                SnappiiButton formButton = base;
                base = universalForm;

                // A form flagged as default is stored in config as the default sign-up or login
                // form. A later default form of the same kind overwrites an earlier one.
                if (base instanceof SignUpControl && ((SignUpControl) base).isDefaultForm()) {
                    config.setDefaultSignUpFormId(base.getControlId());
                } else if (base instanceof LoginControl && ((LoginControl) base).isDefaultForm()) {
                    config.setDefaultLoginFormId(base.getControlId());
                }

                // Only an invisible universal form with "useAutoSubmission" of 1 qualifies, and
                // only while no auto-update form is set yet, so the first such form parsed is the
                // one kept.
                if ("UniversalFormButton".equals(type) && universalForm.isUseInvisibleFormMode()) {
                    boolean useAutoSubmission = obj.has("useAutoSubmission") && obj.get("useAutoSubmission").getAsInt() == 1;
                    if (useAutoSubmission && config.getAutoUpdateFormId() == null) {
                        config.setAutoUpdateFormId(base.getControlId());
                    }
                }

                // PDF forms are always shown full screen: either the form itself becomes full
                // screen, or in the button view the original button becomes a launcher for it.
                if (universalForm instanceof PdfFormControl) {
                    switch (universalForm.getFrameType()) {
                        case BUTTON_VIEW:
                            // the original button opens the PDF form full screen
                            base = formButton;
                            base.setControl(universalForm);
                            base.setControlId(Utils.guid());
                            config.addControlToControlMap(universalForm);
                            universalForm.setFrameType(UniversalForm.FrameType.FULLSCREEN_VIEW);
                            universalForm.setControlType(ControlType.FULL_SCREEN);
                            // The formulas stay on the launcher button, so clearing them on the
                            // form keeps the full-screen form from being hidden or disabled by the
                            // same conditions.
                            universalForm.setEnablingFormula(null);
                            universalForm.setViewingFormula(null);
                            break;

                        // Any other frame type turns the PDF form itself full screen; base stays
                        // the form.
                        default:
                            universalForm.setFrameType(UniversalForm.FrameType.FULLSCREEN_VIEW);
                            universalForm.setControlType(ControlType.FULL_SCREEN);
                            break;
                    }
                }
            } else if (type.equals("CalculatorButton")) {
                UniversalFormControl form = new UniversalFormControl(base);
                form.setCalculator(true);

                // "formView" has no null check, so this type needs it.
                JsonObject calcObj = formViewElement.getAsJsonObject();
                if (calcObj.has("initNavigationBarTitle")) {
                    form.setTitle(calcObj.get("initNavigationBarTitle").getAsString());
                }
                // All parsed controls go onto a single page, which becomes the calculator's only
                // page.
                List<Control> controls = PagesParser.parseControls(calcObj, gson, config);
                List<SnappiiPage> pages = new ArrayList<>();

                SnappiiPage page = new SnappiiPage();
                page.setControls(controls);
                pages.add(page);
                form.setPages(pages);
                base = form;
            } else if (type.equals("ClearButton")) {
                base = new ResetButton(base);
            } else if (type.equals("Clear")) {
                base = new ClearButton(base);
            } else if (type.equals("TrackingButton")) {
                TrackingButton button = new TrackingButton(base);
                button.fromJson(obj, config);
                if (dataSourceIdElement != null) {
                    button.setDatasourceId(dataSourceIdElement.getAsInt());
                }
                base = button;
            } else if (type.equals("StopTrackingButton")) {
                StopTrackingButton button = new StopTrackingButton(base);
                button.fromJson(obj, config);
                if (dataSourceIdElement != null) {
                    button.setDatasourceId(dataSourceIdElement.getAsInt());
                }
                base = button;
            } else if (type.equals("ForgotPasswordButton")) {
                base = new ForgotPasswordButton(base);
            } else if (type.equals("BooleanInput")) {
                BooleanInput booleanInput = new BooleanInput(base, obj);
                if (fieldIdElement != null) {
                    booleanInput.setFieldId(FieldId.parseFromJson(fieldIdElement));
                }
                if (nameElement != null) {
                    booleanInput.setName(nameElement.getAsString());
                }
                base = booleanInput;
            } else if (type.equals("LogoutButton")) {
                LogoutButton logout = new LogoutButton(base);
                if (modeElement != null) {
                    logout.setMode(modeElement.getAsString());
                }
                if (obj.has("needConfirmation")) {
                    logout.setNeedConfirmation(obj.get("needConfirmation").getAsInt() == 1);
                }
                if (operationNameElement != null) {
                    logout.setOperationName(operationNameElement.getAsString());
                }
                if (consumerIdElement != null) {
                    logout.setConsumerId(consumerIdElement.getAsInt());
                }
                base = logout;
            } else if (type.equals("RemoveAccountButton")) {
                base = new RemoveAccountButton(base);
            } else if (type.equals("SubmitButton")) {
                SubmitButton button = new SubmitButton(base);
                // A missing "mode" defaults to "General".
                button.setSubmitMode(modeElement != null ? modeElement.getAsString() : "General");
                JsonElement ignoreValidationElement = obj.get("ignoreValidation");
                if (ignoreValidationElement != null) {
                    button.setIgnoreValidation(ignoreValidationElement.getAsInt() == 1);
                }
                if (showMessagesElement != null) {
                    button.setShowMessages(showMessagesElement.getAsInt() == 1);
                }
                JsonElement commandElement = obj.get("command");
                if (commandElement != null) {
                    button.setCustomCommand(commandElement.getAsString());
                }
                base = button;
            } else if (type.equals("PDFViewer")) {
                // Unlike the launcher pattern, the viewer keeps the original id and replaces base
                // directly.
                if (typeElement != null && "view".equals(typeElement.getAsString())) {
                    PDFViewerControl viewer = new PDFViewerControl(base);
                    viewer.setControlType(ControlType.FULL_SCREEN);
                    if (urlElement != null) {
                        viewer.setUrl(urlElement.getAsString());
                    }
                    if (fieldIdElement != null) {
                        viewer.setFieldId(FieldId.parseFromJson(fieldIdElement));
                    }
                    JsonElement icon2Element = obj.get("icon2");
                    if (icon2Element != null) {
                        viewer.setIcon2(icon2Element.getAsString());
                    }
                    base = viewer;
                } else {
                    PDFButton button = new PDFButton(base);
                    JsonElement icon2Element = obj.get("icon2");
                    if (icon2Element != null) {
                        button.setImageUrl2(icon2Element.getAsString());
                    }
                    if (urlElement != null) {
                        button.setUrl(urlElement.getAsString());
                    }
                    if (fieldIdElement != null) {
                        button.setFieldId(FieldId.parseFromJson(fieldIdElement));
                    }
                    base = button;
                }
            } else if (type.equals("ShareButton")) {
                ShareButton button = new ShareButton(base);
                button.setEmailAddress(emailAddressElement.getAsString());
                button.setSubject(subjectElement.getAsString());
                button.setMessage(obj.get("message").getAsString());
                JsonElement shareOptionsElement = obj.get("shareOptions");
                // A "shareOptions" value that is not an array adds no options; a missing key
                // throws on this call.
                if (shareOptionsElement.isJsonArray()) {
                    JsonArray options = shareOptionsElement.getAsJsonArray();
                    for (int i = 0; i < options.size(); i++) {
                        String option = options.get(i).getAsString();
                        // Empty option strings are skipped, and the rest are appended to the list
                        // the button already holds.
                        if (option.length() > 0) {
                            button.getShareOptions().add(option);
                        }
                    }
                }
                // Both flags default to false and are true only for 1.
                JsonElement isAttachScreenshotElement = obj.get("isAttachScreenshot");
                button.setAttachScreenshot(isAttachScreenshotElement != null && isAttachScreenshotElement.getAsInt() == 1);

                JsonElement sharePredefinedOnlyEl = obj.get("sharePredefinedOnly");
                button.setSharePredefinedOnly(sharePredefinedOnlyEl != null && sharePredefinedOnlyEl.getAsInt() == 1);

                base = button;
            } else if (type.equals("SelectContactButton")) {
                SelectContactButton button = new SelectContactButton(base);
                if (obj.get("formulaFields") != null) {
                    button.setFieldsFromJsonArray(obj.get("formulaFields").getAsJsonArray());
                }
                base = button;
            } else if (type.equals("SubscriptionButton")) {
                SubscriptionButton button = new SubscriptionButton(base);

                JsonElement productIdElement = obj.get("googlePlayProductId");
                if (productIdElement != null) {
                    button.setProductId(productIdElement.getAsString());
                }

                base = button;
            } else if (type.equals("CalculateButton")) {
                CalculateButton button = new CalculateButton(base);
                if (obj.has("calculateFields")) {
                    JsonArray fieldsArray = obj.get("calculateFields").getAsJsonArray();
                    for (int i = 0; i < fieldsArray.size(); i++) {
                        // Each entry must be a string-like value or getAsString throws.
                        String fieldId = fieldsArray.get(i).getAsString();
                        button.getCalculatedFieldsId().add(fieldId);
                    }
                }
                base = button;
            } else if (type.equals("GetDirectionsButton")) {
                GetDirectionsButton button = new GetDirectionsButton(base);
                if (locationFieldIdElement != null) {
                    button.setLocationFieldId(FieldId.parseFromJson(locationFieldIdElement));
                }
                base = button;
            } else if ("NavigationButton".equals(type)) {
                NavigationButton button = new NavigationButton(base);

                // getAsJsonObject returns null when the key is absent, so a button without a path
                // keeps no target id.
                JsonObject pathObj = obj.getAsJsonObject("navigationPath");
                if (pathObj != null) {
                    button.setReferControlId(pathObj.get("controlId").getAsString());
                }

                // Every navigation button is collected in config's list as well as returned.
                config.getNavigationButtons().add(button);
                base = button;
            } else if (type.equals("AddToFavoritesButton")) {
                base = new AddToFavoritesButton(base, obj, config);
            } else if (type.equals("SelectButton")) {
                base = new SelectButton(base, obj);
            } else if (type.equals("DataUploadButton")) {
                base = new FileUploadInput(base, obj, config);
            } else if ("ChartButton".equals(type)) {
                ChartControl button = new ChartControl(base, obj, config);
                // The full-screen view replaces base directly and keeps the original id.
                if ("fullScreenView".equals(frameType)) {
                    button.setControlType(ControlType.FULL_SCREEN);
                    base = button;
                } else if ("framedView".equals(frameType)) {
                    button.setControlType(ControlType.FRAME);

                    if (imageFieldIdElement != null) {
                        button.setFieldId(FieldId.parseFromJson(imageFieldIdElement));
                    }
                    base = button;
                } else {
                    button.setControlType(ControlType.FULL_SCREEN);
                    button.setEnablingFormula(null);
                    button.setViewingFormula(null);
                    config.addControlToControlMap(button);
                    base.setControlId(Utils.guid());
                    base.setControl(button);
                }
            } else if ("ReminderButton".equals(type)) {
                ReminderButton button = new ReminderButton(base);
                // Set before the branch, so both paths share it.
                button.setControlType(ControlType.FULL_SCREEN);

                if ("fullScreenView".equals(frameType)) {
                    base = button;
                } else {
                    button.setEnablingFormula(null);
                    button.setViewingFormula(null);
                    config.addControlToControlMap(button);

                    base.setControlId(Utils.guid());
                    base.setControl(button);
                }
            } else if ("RadioInput".equals(type)) {
                RadioInput radioInput = new RadioInput(base, obj, config);
                if (nameElement != null) {
                    radioInput.setName(nameElement.getAsString());
                }

                base = radioInput;
            } else if ("RadioGroup".equals(type)) {
                RadioGroup radioGroup = new RadioGroup(base, obj, config);
                if (fieldIdElement != null) {
                    radioGroup.setFieldId(FieldId.parseFromJson(fieldIdElement));
                }
                if (nameElement != null) {
                    radioGroup.setName(nameElement.getAsString());
                }

                base = radioGroup;
            } else if ("SectionBreak".equals(type)) {
                SectionBreaker sectionBreaker = new SectionBreaker(base);
                sectionBreaker.parseFromJson(obj);

                base = sectionBreaker;
            } else if ("MultilineEntry".equals(type)) {
                MultilineEntryInput multilineInput = new MultilineEntryInput(base);
                multilineInput.parseFromJson(obj, config, gson);

                multilineInput.setControlType(ControlType.FRAME);
                if (nameElement != null) {
                    multilineInput.setName(nameElement.getAsString());
                }

                base = multilineInput;
            } else if ("TableInput".equals(type)) {
                TableInput tableInput = new TableInput(base);
                tableInput.parseFromJson(obj, config, gson);

                tableInput.setControlType(ControlType.FRAME);

                // "name" is required for table inputs.
                tableInput.setName(nameElement.getAsString());

                base = tableInput;
            } else if ("AddToCartButton".equals(type)) {
                base = new AddToCartButton(base, obj);
            } else if ("AdvancedLabel".equals(type)) {
                // Its label theme's font, when present, is recorded in config like other custom
                // fonts.
                AdvancedLabel label = gson.fromJson(obj, AdvancedLabel.class);

                base = label;
                TextLabelTheme labelTheme = label.getTextLabelTheme();
                if(labelTheme != null) {
                    config.addFont(labelTheme.getFontName());
                }
                // The formulas parsed at the start are restored here because Gson built a new
                // object.
                base.setEnablingFormula(enableDisableFormula);
                base.setViewingFormula(showHideFormula);
            } else if ("MultiTab".equals(type)) {
                MultiTabControl multiTabControl = gson.fromJson(obj, MultiTabControl.class);
                base = multiTabControl;

                base.setControlType(ControlType.FRAME);
                // PagesParser fills the tab pages from the same JSON, so nested controls are
                // parsed and registered too.
                base.setPages(PagesParser.parseSnappiiPage(new SnappiiPageExtendedParser(), obj, gson, config));
                base.setEnablingFormula(enableDisableFormula);
                base.setViewingFormula(showHideFormula);
                config.addFont(multiTabControl.getTabFontName());
            } else if ("MultiplePhotoInput".equals(type)) {
                MultiplePhotoInput photoInput = gson.fromJson(obj, MultiplePhotoInput.class);
                base = photoInput;
                base.setEnablingFormula(enableDisableFormula);
                base.setViewingFormula(showHideFormula);
                if (fieldIdElement != null) {
                    photoInput.setFieldId(FieldId.parseFromJson(fieldIdElement));
                }

            }

            // constraints may come as a single object or as an array
            if (obj.has("constraints")) {
                // A value that is neither an array nor an object, such as a string, still results
                // in an empty constraint list being set.
                JsonElement constraintsElement = obj.get("constraints");
                List<Constraint> constraints = new ArrayList<>();
                // Each element is mapped to Constraint by Gson, keeping array order.
                if (constraintsElement instanceof JsonArray) {
                    for (JsonElement constraintElement : obj.getAsJsonArray("constraints")) {
                        constraints.add(gson.fromJson(constraintElement, Constraint.class));
                    }
                } else if (constraintsElement instanceof JsonObject) {
                    constraints.add(gson.fromJson(constraintsElement, Constraint.class));
                }
                // Constraints go on the final base, which is the launcher button when a launcher
                // pattern was used.
                base.setConstraints(constraints);
            }

            // The final control is registered under its current id. For launcher kinds this is the
            // fresh guid, since the target was already registered under the original id.
            config.addControlToControlMap(base);

            // Form inputs read their shared input settings from the JSON through
            // FormInput.parseFromJson; text inputs then get validations based on their data type.
            if (base instanceof FormInput) {
                FormInput formInput = (FormInput) base;
                // Must run before the switch below, which reads the data type, limits and
                // instructions this call sets.
                FormInput.parseFromJson(obj, formInput);

                if (formInput instanceof TextInput) {
                    TextInput textInput = (TextInput) formInput;
                    DataType dataType = textInput.getDataType();
                    List<Validation> validations = textInput.getValidations();
                    Validation validation;
                    // Validations are appended to the input's existing list, one per matching case
                    // at most.
                    switch (dataType) {
                        case EMAIL:
                            validation = ValidationsFactory.email();
                            validations.add(validation);
                            break;

                        // Numbers and currency get a maximum-value check only when maxValue is
                        // non-zero, so 0 means no limit. A maxValue of 500 adds a check with the
                        // limit 500.
                        case NUMBER:
                        case CURRENCY:
                            if (textInput.getMaxValue() != 0) {
                                validation = ValidationsFactory.maxNumber(BigDecimal.valueOf(textInput.getMaxValue()));
                                validations.add(validation);
                            }
                            break;

                        // For text, maxValue is the character limit, again with 0 meaning no
                        // limit.
                        case TEXT:
                            if (textInput.getMaxValue() != 0) {
                                validation = ValidationsFactory.maxChars(textInput.getMaxValue());
                                validations.add(validation);
                            }
                            break;

                        case PHONE:
                            validation = ValidationsFactory.phone();
                            validations.add(validation);
                            break;

                        case ZIP:
                            validation = ValidationsFactory.zip();
                            validations.add(validation);
                            break;

                        case SSN:
                            validation = ValidationsFactory.ssn();
                            validations.add(validation);
                            break;

                        case WEB_SITE:
                            validation = ValidationsFactory.webAddress();
                            validations.add(validation);
                            break;

                        // A custom check is added only when the instructions carry a non-empty
                        // regex.
                        case CUSTOM:
                            Instructions instructions = textInput.getInstructions();
                            if (instructions != null && StringUtils.isNotEmpty(instructions.getValidationRegex())) {
                                validation = ValidationsFactory.customRegex(instructions.getValidationRegex());
                                validations.add(validation);
                            }
                            break;

                        // Password rules apply only to sign-up fields; other password inputs get
                        // no validation here.
                        case PASSWORD:
                            if (textInput.isSignupField()) {
                                validation = ValidationsFactory.password();
                                validations.add(validation);
                            }
                            break;

                        default:
                            break;
                    }
                }
            }

            // Both flags are applied to whatever base now is and default to false unless the key
            // equals 1.
            boolean isSharingEnabled = isSharingEnabledElement != null && isSharingEnabledElement.getAsInt() == 1;
            base.setSharingEnabled(isSharingEnabled);

            // When set, the control has setAutoMoveIfHidden enabled; any value other than 1
            // disables it.
            boolean autoMoveIfHidden = autoMoveOtherControlToFillSpaceElement != null && autoMoveOtherControlToFillSpaceElement.getAsInt() == 1;
            base.setAutoMoveIfHidden(autoMoveIfHidden);

            return base;
        } catch (IllegalArgumentException exception) {
            throw exception;
        } catch (Exception exception) {
            // The label is built from whatever of "controlType", "title" and "name" exist. For
            // controlType "TextInput" and title "Email" the message ends with "Error at TextInput
            // Email", with two spaces between the parts.
            String instanceType = "";
            if (obj != null && obj.has("controlType")) {
                instanceType += obj.get("controlType").getAsString();
            }
            if (obj != null && obj.has("title")) {
                instanceType += "  " + obj.get("title").getAsString();
            }
            if (obj != null && obj.has("name")) {
                instanceType += "  " + obj.get("name").getAsString();
            }
            String errorMessage;

            if (StringUtils.isNotEmpty(instanceType))
                errorMessage = "Invalid config. Cannot parse controls. Error at " + instanceType;
            else
                errorMessage = "Invalid config. Cannot parse controls. ";

            Timber.e(obj.toString());
            // initCause keeps the original exception as the cause, so its stack trace stays
            // available to whoever catches this.
            IllegalArgumentException extendedException = new IllegalArgumentException(errorMessage);
            extendedException.initCause(exception);
            throw extendedException;
        }
    }

    /**
     * Returns the "allowedImageSource" value limited to its four lowest bits, so the result is
     * between 0 and 15. For example 13 gives 13, and 22 (binary 10110) gives 6. The key must be
     * present and numeric.
     */
    private static int parseAllowedImageSources(JsonObject obj) {
        int sources = 0;
        int allowedImages = obj.get("allowedImageSource").getAsInt();

        // Each line copies one bit from the input into the result; bits above the fourth are
        // dropped.
        sources |= allowedImages & 1;
        sources |= allowedImages & 2;
        sources |= allowedImages & 4;
        sources |= allowedImages & 8;

        return sources;
    }

    /**
     * Returns a formula only when "useFormulaForEnable" is "1"; otherwise null, which means the
     * control has no enable/disable condition.
     */
    public static Formula parseEnableDisableFormula(JsonObject obj) {
        JsonElement withEnableDisableFormula = obj.get("useFormulaForEnable");
        if (withEnableDisableFormula != null && "1".equals(withEnableDisableFormula.getAsString())) {
            Formula formula = new Formula();

            JsonElement formulaTypeElement = obj.get("formulaEnableType");
            // A missing "formulaEnableType" means not inverted; any value other than "enable"
            // inverts the formula. For example "disable" gives inverted = true.
            boolean inverted = formulaTypeElement != null ? !"enable".equals(formulaTypeElement.getAsString()) : false;
            formula.setInverted(inverted);

            JsonElement formulaElement = obj.get("enableFormula");
            if (formulaElement != null) {
                formula.setFormula(formulaElement.getAsString());
            }

            return formula;
        } else {
            // null is stored on the control as "no formula"; parse sets it on base as is.
            return null;
        }
    }

    /**
     * Same structure as the enable formula, using the "useFormulaForViewingNew", "formulaTypeNew"
     * and "viewingFormulaNew" keys.
     */
    public static Formula parseShowHideFormula(JsonObject obj) {
        JsonElement withShowHideFormula = obj.get("useFormulaForViewingNew");
        if (withShowHideFormula != null && "1".equals(withShowHideFormula.getAsString())) {
            Formula formula = new Formula();

            JsonElement formulaTypeElement = obj.get("formulaTypeNew");
            // A missing type means not inverted; any value other than "show" inverts. For example
            // "hide" gives inverted = true, so the control shows when the formula is false.
            boolean inverted = formulaTypeElement != null ? !"show".equals(formulaTypeElement.getAsString()) : false;
            formula.setInverted(inverted);

            JsonElement formulaElement = obj.get("viewingFormulaNew");
            if (formulaElement != null) {
                formula.setFormula(formulaElement.getAsString());
            }

            return formula;
        } else {
            return null;
        }
    }
}
