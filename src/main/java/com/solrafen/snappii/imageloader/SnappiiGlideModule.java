/*
 * Registers a model loader with Glide so that a Photo can be passed to a load call. The loader
 * takes the photo's path and hands it to whatever loader Glide already has for strings, so a local
 * file path or a URL is fetched the same way as a plain string. This module is the only
 * configuration source, because manifest modules are not read.
 */
package com.solrafen.snappii.imageloader;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.module.AppGlideModule;

import java.io.InputStream;

/**
 * The app's Glide module (source of GlideApp); it teaches Glide to load a {@link Photo} from its path.
 */
@GlideModule
public final class SnappiiGlideModule extends AppGlideModule {

    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        // Prepended, so this factory is tried before any other loader registered for Photo.
        registry.prepend(Photo.class, InputStream.class, new ModelLoaderFactory<Photo, InputStream>() {
            @Override
            public ModelLoader<Photo, InputStream> build(MultiModelLoaderFactory factory) {
                // The string loader is built from Glide's own factory, so a photo can use every
                // string source Glide supports.
                return new PhotoLoader(factory.build(String.class, InputStream.class));
            }

            @Override
            public void teardown() {
            }
        });
    }

    @Override
    public boolean isManifestParsingEnabled() {
        return false;
    }

    /** Loads a photo through the loaders for its path string. */
    private static final class PhotoLoader implements ModelLoader<Photo, InputStream> {
        private final ModelLoader<String, InputStream> paths;

        PhotoLoader(ModelLoader<String, InputStream> paths) {
            this.paths = paths;
        }

        @Override
        public LoadData<InputStream> buildLoadData(Photo photo, int width, int height, Options options) {
            return paths.buildLoadData(photo.getPath(), width, height, options);
        }

        @Override
        public boolean handles(Photo photo) {
            return photo.getPath() != null && paths.handles(photo.getPath());
        }
    }
}
