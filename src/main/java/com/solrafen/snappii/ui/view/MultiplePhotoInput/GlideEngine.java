/*
 * Adapts the app's Glide setup to Matisse's ImageEngine, so the photo picker loads its images
 * through GlideApp.
 */
package com.solrafen.snappii.ui.view.MultiplePhotoInput;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import com.solrafen.snappii.imageloader.GlideApp;
import com.zhihu.matisse.engine.ImageEngine;

/**
 * Loads the picker's images with the app's Glide (GlideApp).
 */
public class GlideEngine implements ImageEngine {

    @Override
    public void loadThumbnail(Context context, int resize, Drawable placeholder, ImageView imageView, Uri uri) {
        // Thumbnails are decoded at resize by resize and center-cropped into a square, with the
        // placeholder shown until the image loads.
        GlideApp.with(context).load(uri).placeholder(placeholder).override(resize, resize).centerCrop().into(imageView);
    }

    @Override
    public void loadImage(Context context, int resizeX, int resizeY, ImageView imageView, Uri uri) {
        // Full images are decoded at the given size, with no crop and no placeholder.
        GlideApp.with(context).load(uri).override(resizeX, resizeY).into(imageView);
    }
}
