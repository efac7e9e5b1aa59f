/*
 * Holds the settings of a code input form control: the fields that receive the code data and the
 * code image, whether the code is a QR code, which camera to use, an image parameter name, a
 * theme, an autofill formula and the image scale type. All values are set through setters, and the
 * string fields start empty rather than null except the theme name.
 */
package com.solrafen.snappii.config.controls;

import android.widget.ImageView;

import com.solrafen.snappii.config.FieldId;

public class CodeInput extends FormInput implements Scalable {

    private FieldId codeDataFieldId;
    private FieldId codeImageFieldId;
    private boolean isQRCode;
    private boolean useFrontCamera = false;
    private String parameterImageName = "";
    /**
     * Marked transient, so serializers that honour the modifier, such as Gson by default, leave it
     * out; it starts at FIT_XY.
     */
    private transient ImageView.ScaleType imageScaleType = ImageView.ScaleType.FIT_XY;
    private String inputThemeName;
    /**
     * Empty string, not null, until setAutofillFormula is called, so callers can test it with
     * isEmpty.
     */
    private String autofillFormula = "";

    {
        // The instance initializer runs after the superclass constructor and before the
        // constructor body, so both field ids start as FieldId.EMPTY rather than null.
        codeImageFieldId = codeDataFieldId = FieldId.EMPTY;
    }

    public CodeInput(SnappiiButton button) {
        super(button);
    }

    public String getAutofillFormula() {
        return autofillFormula;
    }

    public FieldId getCodeDataFieldId() {
        return codeDataFieldId;
    }

    public FieldId getCodeImageFieldId() {
        return codeImageFieldId;
    }

    @Override
    public ImageView.ScaleType getImageScaleType() {
        return imageScaleType;
    }

    public String getInputThemeName() {
        return inputThemeName;
    }

    public String getParameterImageName() {
        return parameterImageName;
    }

    public boolean isQRCode() {
        return isQRCode;
    }

    @SuppressWarnings("unused")
    public boolean isUseFrontCamera() {
        return useFrontCamera;
    }

    public void setAutofillFormula(String autofillFormula) {
        this.autofillFormula = autofillFormula;
    }

    public void setCodeDataFieldId(FieldId codeDataFieldId) {
        this.codeDataFieldId = codeDataFieldId;
    }

    public void setCodeImageFieldId(FieldId codeImageFieldId) {
        this.codeImageFieldId = codeImageFieldId;
    }

    public void setImageScaleType(ImageView.ScaleType imageScaleType) {
        this.imageScaleType = imageScaleType;
    }

    public void setInputThemeName(String inputThemeName) {
        this.inputThemeName = inputThemeName;
    }

    public void setParameterImageName(String parameterImageName) {
        this.parameterImageName = parameterImageName;
    }

    public void setQRCode(boolean QRCode) {
        isQRCode = QRCode;
    }

    @SuppressWarnings("unused")
    public void setUseFrontCamera(boolean useFrontCamera) {
        this.useFrontCamera = useFrontCamera;
    }
}
