/*
 * Holds a deal notification: its text is the inherited text value, and its image and link are
 * fixed when it is built. The constructor always passes a null control id, so the text alone
 * decides whether the value is empty.
 */
package com.solrafen.snappii.values;

/**
 * A deal notification: its text (also the text value), image URL and web link.
 */
public class SDealValue extends SValue {
    private final String notificationImage;
    private final String notificationURL;

    public SDealValue(String text, String image, String url) {
        super(null, text);
        this.notificationImage = image;
        this.notificationURL = url;
    }

    public String getNotificationText() {
        return getTextValue();
    }

    public String getNotificationImage() {
        return notificationImage;
    }

    public String getNotificationURL() {
        return notificationURL;
    }

    @Override
    public SDealValue clone(String controlId) {
        // Building through the constructor carries over the final image and link fields. The id is
        // set afterwards because that constructor leaves it null.
        SDealValue v = copyTo(new SDealValue(getTextValue(), notificationImage, notificationURL));
        v.setControlId(controlId);
        return v;
    }
}
