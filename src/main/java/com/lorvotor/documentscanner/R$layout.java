/*
 * Holds the Android layout resource ID for the image-crop activity's screen.
 */
package com.lorvotor.documentscanner;

public abstract class R$layout {

    public static final int activity_image_crop = 2131492895;
}
