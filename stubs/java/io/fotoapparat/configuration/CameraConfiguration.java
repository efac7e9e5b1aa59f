// Stand-in for Fotoapparat's CameraConfiguration (io.fotoapparat.configuration).
package io.fotoapparat.configuration;

import android.util.Size;

import io.fotoapparat.preview.FrameProcessor;
import io.fotoapparat.selector.AspectRatioSelectorsKt;
import io.fotoapparat.selector.FlashSelectorsKt;
import io.fotoapparat.selector.ResolutionSelectorsKt;

import java.util.Collection;

import kotlin.jvm.functions.Function1;

/** Flash and photo resolution selectors for a lens; the stand-in camera has fixed focus, fps and sensitivity. */
public final class CameraConfiguration {

    private final Function1<Collection<String>, String> flash;
    private final Function1<Collection<Size>, Size> photoResolution;

    private CameraConfiguration(Builder builder) {
        this.flash = builder.flash;
        this.photoResolution = builder.photoResolution;
    }

    public static Builder builder() {
        return new Builder();
    }

    public Function1<Collection<String>, String> getFlash() {
        return flash;
    }

    public Function1<Collection<Size>, Size> getPhotoResolution() {
        return photoResolution;
    }

    /** Builds a configuration; defaults are flash off and the highest 4:3 resolution. */
    public static final class Builder {

        private Function1<Collection<String>, String> flash = FlashSelectorsKt.off();
        private Function1<Collection<Size>, Size> photoResolution =
                AspectRatioSelectorsKt.standardRatio(ResolutionSelectorsKt.highestResolution());

        public Builder flash(Function1<Collection<String>, String> selector) {
            this.flash = selector;
            return this;
        }

        public Builder photoResolution(Function1<Collection<Size>, Size> selector) {
            this.photoResolution = selector;
            return this;
        }

        /**
         * focusMode, previewFpsRange, sensorSensitivity and frameProcessor ignore their selector
         * in this stub, whereas Fotoapparat's builder keeps each one in the configuration it
         * builds.
         */
        public Builder focusMode(Function1<Collection<String>, String> selector) {
            return this;
        }

        public Builder previewFpsRange(Function1<Collection<Integer>, Integer> selector) {
            return this;
        }

        public Builder sensorSensitivity(Function1<Collection<Integer>, Integer> selector) {
            return this;
        }

        public Builder frameProcessor(FrameProcessor processor) {
            return this;
        }

        public CameraConfiguration build() {
            return new CameraConfiguration(this);
        }
    }
}
