// Stand-in for the Fotoapparat camera library (io.fotoapparat): a plain camera device, no real camera.
package io.fotoapparat;

import android.content.Context;
import android.graphics.Color;
import android.util.Size;

import io.fotoapparat.capability.Capabilities;
import io.fotoapparat.configuration.CameraConfiguration;
import io.fotoapparat.configuration.UpdateConfiguration;
import io.fotoapparat.exception.camera.CameraException;
import io.fotoapparat.parameter.Zoom;
import io.fotoapparat.result.PendingResult;
import io.fotoapparat.result.PhotoResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import kotlin.jvm.functions.Function1;

/**
 * Camera device stand-in with a back and a front lens; keeps lens, flash mode and zoom level, and a
 * shot is a one-colour JPEG of the chosen photo resolution.
 */
public class Fotoapparat {

    private static final List<String> LENSES = Arrays.asList("back", "front");
    private static final List<Size> SIZES = Arrays.asList(new Size(1280, 720), new Size(640, 480), new Size(320, 240));

    private final FotoapparatBuilder settings;
    private Function1<Collection<String>, String> lensSelector;
    private CameraConfiguration configuration = CameraConfiguration.builder().build();
    private String lens;
    private String flash = "off";
    private float zoom;

    Fotoapparat(FotoapparatBuilder settings) {
        this.settings = settings;
        this.lensSelector = settings.lensPosition;
    }

    /**
     * The context is ignored in this stub, unlike Fotoapparat, whose builder keeps it to reach the
     * device camera.
     */
    public static FotoapparatBuilder with(Context context) {
        return new FotoapparatBuilder();
    }

    /** Opens the lens the selector picks and applies the configuration's flash. */
    public void start() {
        lens = lensSelector.invoke(LENSES);
        if (lens == null) {
            settings.errorListener.onError(new CameraException("No camera matches the lens selector"));
            return;
        }
        String selected = configuration.getFlash().invoke(flashModes());
        flash = selected != null ? selected : "off";
        if (settings.cameraView != null) {
            settings.cameraView.setBackgroundColor(colour());
        }
        settings.logger.log("start lens=" + lens + " flash=" + flash);
    }

    public void stop() {
        settings.logger.log("stop lens=" + lens);
    }

    public boolean isAvailable(Function1<Collection<String>, String> lensSelector) {
        return lensSelector.invoke(LENSES) != null;
    }

    /**
     * Reports a fixed zoom with eleven ratios from 100 to 300 in steps of 20, unlike Fotoapparat,
     * which reads the capabilities from the opened camera.
     */
    public PendingResult<Capabilities> getCapabilities() {
        List<Integer> ratios = new ArrayList<>();
        for (int i = 0; i <= 10; i++) {
            ratios.add(100 + 20 * i);
        }
        return new PendingResult<>(new Capabilities(new Zoom.VariableZoom(10, ratios)));
    }

    /** Zoom level in 0..1. */
    public void setZoom(float zoom) {
        this.zoom = zoom;
    }

    public void switchTo(Function1<Collection<String>, String> lensSelector, CameraConfiguration configuration) {
        this.lensSelector = lensSelector;
        this.configuration = configuration;
        zoom = 0;
        start();
    }

    public void updateConfiguration(UpdateConfiguration update) {
        String selected = update.getFlash() != null ? update.getFlash().invoke(flashModes()) : null;
        if (selected != null) {
            flash = selected;
        }
        settings.logger.log("flash=" + flash);
    }

    public PhotoResult takePicture() {
        Size size = configuration.getPhotoResolution().invoke(SIZES);
        if (size == null) {
            size = SIZES.get(0);
        }
        settings.logger.log("picture lens=" + lens + " flash=" + flash + " zoom=" + zoom + " " + size);
        return new PhotoResult(size.getWidth(), size.getHeight(), colour());
    }

    private List<String> flashModes() {
        return "back".equals(lens) ? Arrays.asList("off", "torch", "auto", "auto-red-eye") : Collections.singletonList("off");
    }

    private int colour() {
        if ("torch".equals(flash)) {
            return Color.rgb(255, 248, 225);
        }
        return "back".equals(lens) ? Color.rgb(55, 71, 79) : Color.rgb(93, 64, 55);
    }
}
