package com.solrafen.snappii.config.controls;

/**
 * Button that adds a contact built from the fields of the current data-source item. Without an
 * item the contact editor opens with the button's own values, which no config key sets (only the
 * name, which is the control's name), so the user fills it in.
 */
public class AddToContactsButton extends SnappiiButton {

    private String address;
    private String phone;
    private String email;
    private String company;

    private String nameFieldId;
    private String addressFieldId;
    private String phoneFieldId;
    private String emailFieldId;
    private String companyFieldId;
    private String homePageFieldId;

    public AddToContactsButton(SnappiiButton base) {
        super(base);
    }

    public String getAddress() {
        return address;
    }

    public String getPhone() {
        return phone;
    }

    public String getEmail() {
        return email;
    }

    public String getCompany() {
        return company;
    }

    public String getNameFieldId() {
        return nameFieldId;
    }

    public void setNameFieldId(String nameFieldId) {
        this.nameFieldId = nameFieldId;
    }

    public String getAddressFieldId() {
        return addressFieldId;
    }

    public void setAddressFieldId(String addressFieldId) {
        this.addressFieldId = addressFieldId;
    }

    public String getPhoneFieldId() {
        return phoneFieldId;
    }

    public void setPhoneFieldId(String phoneFieldId) {
        this.phoneFieldId = phoneFieldId;
    }

    public String getEmailFieldId() {
        return emailFieldId;
    }

    public void setEmailFieldId(String emailFieldId) {
        this.emailFieldId = emailFieldId;
    }

    public String getCompanyFieldId() {
        return companyFieldId;
    }

    public void setCompanyFieldId(String companyFieldId) {
        this.companyFieldId = companyFieldId;
    }

    public void setHomePageFieldId(String homePageFieldId) {
        this.homePageFieldId = homePageFieldId;
    }
}
