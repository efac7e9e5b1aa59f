package com.solrafen.snappii.config.controls;

/**
 * Button that shares its post text (or a data-source field's text) to Facebook.
 */
public class PostFacebookButton extends SnappiiButton {

    private String postText;
    private String textFieldId;

    public PostFacebookButton(SnappiiButton base) {
        super(base);
    }

    public String getPostText() {
        return postText;
    }

    public void setPostText(String postText) {
        this.postText = postText;
    }

    public String getTextFieldId() {
        return textFieldId;
    }

    public void setTextFieldId(String textFieldId) {
        this.textFieldId = textFieldId;
    }
}
