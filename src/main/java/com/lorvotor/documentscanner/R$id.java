/*
 * Holds Android view ID constants for an image view and the new-photo, retake-photo and
 * complete-scan buttons.
 */
package com.lorvotor.documentscanner;

public abstract class R$id {

    public static final int complete_document_scan_button = 2131296450;

    public static final int image_view = 2131296598;

    public static final int new_photo_button = 2131296732;

    public static final int retake_photo_button = 2131296833;
}
