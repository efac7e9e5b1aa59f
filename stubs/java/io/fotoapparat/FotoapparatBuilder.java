// Stand-in for Fotoapparat's builder (io.fotoapparat.FotoapparatBuilder).
package io.fotoapparat;

import io.fotoapparat.error.CameraErrorListener;
import io.fotoapparat.log.Logger;
import io.fotoapparat.parameter.ScaleType;
import io.fotoapparat.preview.FrameProcessor;
import io.fotoapparat.selector.LensPositionSelectorsKt;
import io.fotoapparat.view.CameraView;
import io.fotoapparat.view.FocusView;

import java.util.Collection;

import kotlin.jvm.functions.Function1;

/** Collects the camera settings; the stand-in has no preview frames, so focus view, scale type and frame processor are not used. */
public class FotoapparatBuilder {

    CameraView cameraView;
    Function1<Collection<String>, String> lensPosition = LensPositionSelectorsKt.back();
    Logger logger = message -> { };
    CameraErrorListener errorListener = e -> { };

    public FotoapparatBuilder into(CameraView cameraView) {
        this.cameraView = cameraView;
        return this;
    }

    /**
     * focusView, previewScaleType and frameProcessor ignore their argument in this stub, whereas
     * Fotoapparat's builder stores each one for the camera it builds.
     */
    public FotoapparatBuilder focusView(FocusView focusView) {
        return this;
    }

    public FotoapparatBuilder previewScaleType(ScaleType scaleType) {
        return this;
    }

    public FotoapparatBuilder lensPosition(Function1<Collection<String>, String> selector) {
        this.lensPosition = selector;
        return this;
    }

    public FotoapparatBuilder frameProcessor(FrameProcessor processor) {
        return this;
    }

    public FotoapparatBuilder logger(Logger logger) {
        this.logger = logger;
        return this;
    }

    public FotoapparatBuilder cameraErrorCallback(CameraErrorListener listener) {
        this.errorListener = listener;
        return this;
    }

    public Fotoapparat build() {
        return new Fotoapparat(this);
    }
}
