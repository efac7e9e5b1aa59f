/*
 * Full-screen camera activity that takes a series of photos and returns their file paths to the
 * caller. onCreate builds the whole view tree in code, checks the camera permission and wires the
 * shutter, lens-switch and torch buttons to one Fotoapparat instance, which onStart and onStop
 * start and stop once permission is held. Each shot, from the shutter view or a volume key, is
 * saved to app storage. When the requested resolution maps to a nonzero pixel size, the saved file
 * is also compressed into a second file in a callback. imagePaths, resultIntent, pendingSaves and
 * done are shared between capture and the Done button, so the activity finishes only after the
 * last pending compression.
 */
package com.solrafen.snappii.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import com.snappii_corp.my_daily_report_app.R;
import com.solrafen.snappii.storage.InternalStorageProvider;
import com.solrafen.snappii.ui.view.MultiplePhotoInput.MultiplePhotoPresenter;

import id.zelory.compressor.Compressor;

import io.fotoapparat.Fotoapparat;
import io.fotoapparat.capability.Capabilities;
import io.fotoapparat.configuration.CameraConfiguration;
import io.fotoapparat.configuration.UpdateConfiguration;
import io.fotoapparat.error.CameraErrorListener;
import io.fotoapparat.exception.camera.CameraException;
import io.fotoapparat.log.LoggersKt;
import io.fotoapparat.parameter.ScaleType;
import io.fotoapparat.parameter.Zoom;
import io.fotoapparat.preview.Frame;
import io.fotoapparat.preview.FrameProcessor;
import io.fotoapparat.result.PendingResult;
import io.fotoapparat.result.PhotoResult;
import io.fotoapparat.selector.AspectRatioSelectorsKt;
import io.fotoapparat.selector.FlashSelectorsKt;
import io.fotoapparat.selector.FocusModeSelectorsKt;
import io.fotoapparat.selector.LensPositionSelectorsKt;
import io.fotoapparat.selector.PreviewFpsRangeSelectorsKt;
import io.fotoapparat.selector.ResolutionSelectorsKt;
import io.fotoapparat.selector.SelectorsKt;
import io.fotoapparat.selector.SensorSensitivitySelectorsKt;
import io.fotoapparat.view.CameraView;
import io.fotoapparat.view.FocusView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Locale;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import timber.log.Timber;

public class MultiScanCamera extends AppCompatActivity {

    private CameraView cameraView;
    private Fotoapparat fotoapparat;

    /**
     * Set from the capabilities only when the active lens reports variable zoom; scaleZoom reads
     * its max zoom and ratio list.
     */
    private Zoom.VariableZoom cameraZoom;
    private TextView zoomLvl;
    /**
     * Zoom position from 0.0 to 1.0 that pinch deltas are added to; it is reset to 0 on each lens
     * switch.
     */
    private float curZoom = 0F;

    private FocusView focusView;
    private TextView permissionText;
    private final PermissionsDelegate permissionsDelegate = new PermissionsDelegate(this);
    /**
     * Cached in onCreate and set true by a granted request; onStart and onStop start or stop the
     * camera only when it is true.
     */
    private boolean hasCameraPermission;
    private Button switchCamera;
    private View capture;
    private Button torchSwitch;
    /**
     * True while the back lens is selected; the switch button flips it, and torchOnOff allows the
     * torch only while it is true.
     */
    boolean activeCameraBack = true;
    /**
     * Used as the Done button's left margin, in pixels.
     */
    private int bottomMargin = 30;
    /**
     * Height in pixels of the translucent bottom bar and of the right-hand button row inside it.
     */
    private int backgroundHeight = 170;
    private boolean isFlashOn = false;
    private int cameraBoltEnabled = R.drawable.camera_bolt_24;
    private int cameraBoltDisabled = R.drawable.camera_bolt_disabled_24;

    /**
     * The same intent is reused for every shot, so the paths extra and RESULT_OK set in
     * takePicture are what the caller receives, whether the activity ends from Done or from back
     * navigation.
     */
    private Intent resultIntent;
    /**
     * Compressed shots whose save has not completed yet, and whether Done waits for them.
     */
    private int pendingSaves;
    /**
     * Set by the Done click; when saves are still pending, the last compression callback calls
     * finish instead.
     */
    private boolean done;

    /**
     * Paths returned under the pathsCameraKey extra: the raw file path when no compression is
     * needed, otherwise the compressed file's path once it is written, and nothing for a
     * compression that fails.
     */
    ArrayList imagePaths = new ArrayList<>();
    /**
     * The formValue extra, 0 when absent, which MultiplePhotoPresenter maps to a pixel size for
     * both needCompress and compressPhoto.
     */
    private int resolution;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Turns on AppCompat vector drawable support for resource lookups before any views are
        // built.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        resolution = intent.getIntExtra("formValue", 0);

        RelativeLayout container = new RelativeLayout(this);
        RelativeLayout.LayoutParams containerParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        container.setFitsSystemWindows(true);

        // Create CameraView
        cameraView = new CameraView(this);
        cameraView.setId(View.generateViewId());
        FrameLayout.LayoutParams cameraParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        cameraView.setLayoutParams(cameraParams);
        cameraView.setVisibility(View.GONE); // Hidden until permission is granted

        // Create FocusView
        focusView = new FocusView(this);
        focusView.setId(View.generateViewId());
        FrameLayout.LayoutParams focusParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        focusView.setLayoutParams(focusParams);
        // The focus view is a child of the camera view, so it covers the preview and receives the
        // pinch gestures that drive zoom.
        cameraView.addView(focusView);

        // Create Permission Text
        permissionText = new TextView(this);
        permissionText.setId(View.generateViewId());
        FrameLayout.LayoutParams textParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        textParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        // Sizes and margins given as plain ints in this class are pixels, not dp.
        textParams.bottomMargin = 100;
        permissionText.setLayoutParams(textParams);
        permissionText.setText("No Camera permission granted.");
        permissionText.setTextSize(20);
        // Shown only by onRequestPermissionsResult when the camera is refused.
        permissionText.setVisibility(View.GONE);

        //Zoom level TextView
        zoomLvl = new TextView(this);
        zoomLvl.setId(View.generateViewId());
        FrameLayout.LayoutParams zoomParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT,
                Gravity.CENTER);
        // Centered over the preview; scaleZoom shows it during a pinch and pointerChanged hides
        // it.
        zoomLvl.setLayoutParams(zoomParams);
        zoomLvl.setTextColor(Color.WHITE); // White text
        zoomLvl.setTextSize(20);

        // Create Done button
        Button doneButton = createDoneButton();

        // Create background
        RelativeLayout background = createBackground();

        // Create capture button
        capture = createCaptureButton();

        // Create right-side buttons
        LinearLayout rightButtons = createRightButtons();

        // The bar holds Done on the left, the shutter in the center and the lens and torch row to
        // its right; capture must be created before createRightButtons, because that row is placed
        // relative to capture's generated id.
        background.addView(doneButton);
        background.addView(capture);
        background.addView(rightButtons);

        // Add all views to container
        container.addView(cameraView);
        // Added after the camera view so the bar, permission text and zoom label draw on top of
        // the preview.
        container.addView(background);
        container.addView(permissionText);
        container.addView(zoomLvl);

        setContentView(container);

        // View setup and logic
        hasCameraPermission = permissionsDelegate.hasCameraPermission();
        // Without permission the preview stays hidden, and the answer to the request arrives in
        // onRequestPermissionsResult.
        if (hasCameraPermission) {
            cameraView.setVisibility(View.VISIBLE);
        } else {
            permissionsDelegate.requestCameraPermission();
        }
        // The Fotoapparat instance is built even without permission and started only in onStart or
        // after a grant; the click wiring below needs capture, switchCamera and torchSwitch to
        // exist and uses fotoapparat to check lens availability.
        fotoapparat = createFotoapparat();
        takePictureOnClick();
        switchCameraOnClick();
        torchCameraOnClick();

        // Created last; every capture writes its paths into this same intent.
        resultIntent = new Intent();
    }

    /**
     * A granted camera starts the preview; a refusal shows the permission text.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // resultGranted also checks the request code, so any other result falls into the else
        // branch and shows the permission text.
        if (permissionsDelegate.resultGranted(requestCode, grantResults)) {
            hasCameraPermission = true;
            cameraView.setVisibility(View.VISIBLE);
            permissionText.setVisibility(View.GONE);
            // Started here because onStart has already run without permission and skipped the
            // start.
            fotoapparat.start();
            adjustViewsVisibility();
        } else {
            permissionText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns RESULT_OK even when no photo was taken; in that case the intent carries no paths
     * extra. While compressed shots are still being saved, it finishes after the last one.
     */
    private Button createDoneButton() {
        Button doneButton = new Button(this);
        doneButton.setText("Done");
        doneButton.setTextColor(Color.WHITE);
        doneButton.setAlpha(0.9f);
        doneButton.setPadding(20, 10, 20, 10);

        // Create rounded background
        GradientDrawable shape = new GradientDrawable();
        shape.setShape(GradientDrawable.RECTANGLE);
        shape.setCornerRadius(50);
        shape.setColor(Color.parseColor("#80FFFFFF"));
        doneButton.setBackground(shape);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
        );
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        params.leftMargin = bottomMargin;

        doneButton.setLayoutParams(params);
        doneButton.setOnClickListener(v -> {
            setResult(RESULT_OK, resultIntent);
            done = true;
            if (pendingSaves == 0) {
                finish();
            }
        });

        return doneButton;
    }

    private RelativeLayout createBackground() {
        RelativeLayout background = new RelativeLayout(this);
        RelativeLayout.LayoutParams backgroundParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                backgroundHeight
        );
        backgroundParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        background.setLayoutParams(backgroundParams);
        background.setBackgroundColor(Color.parseColor("#80000000"));

        return background;
    }

    private ImageView createCaptureButton() {
        ImageView captureButton = new ImageView(this);
        captureButton.setId(View.generateViewId());
        // The shutter is 100 by 100 pixels, centered in the bar.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(100, 100);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        captureButton.setLayoutParams(params);
        captureButton.setBackgroundResource(R.drawable.capture);

        return captureButton;
    }

    private LinearLayout createRightButtons() {
        LinearLayout rightButtons = new LinearLayout(this);
        rightButtons.setOrientation(LinearLayout.HORIZONTAL);
        rightButtons.setGravity(Gravity.CENTER);

        RelativeLayout.LayoutParams rightButtonsParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                backgroundHeight
        );
        rightButtonsParams.addRule(RelativeLayout.RIGHT_OF, capture.getId());
        rightButtons.setLayoutParams(rightButtonsParams);

        switchCamera = createIconButton(R.drawable.camera_change_icon_24);
        torchSwitch = createIconButton(cameraBoltEnabled);

        // Three weighted spacers split the free width evenly around the two icon buttons.
        rightButtons.addView(createSpace());
        rightButtons.addView(switchCamera);
        rightButtons.addView(createSpace());
        rightButtons.addView(torchSwitch);
        rightButtons.addView(createSpace());

        return rightButtons;
    }

    private Button createIconButton(int iconResource) {
        Button button = new Button(this);
        // Icon buttons are 80 by 80 pixels.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(80, 80);
        params.gravity = Gravity.CENTER;
        button.setLayoutParams(params);
        button.setBackgroundResource(iconResource);

        return button;
    }

    private View createSpace() {
        View space = new View(this);
        LinearLayout.LayoutParams spaceParams = new LinearLayout.LayoutParams(
                0,
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                1f
        );
        space.setLayoutParams(spaceParams);

        return space;
    }

    private boolean needCompress() {
        // Compression runs only when the requested resolution maps to a nonzero pixel size.
        return MultiplePhotoPresenter.getResolutionInPx(resolution) != 0;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_DOWN:
            case KeyEvent.KEYCODE_VOLUME_UP:
                // Volume keys act as a shutter; returning true consumes the key so the volume does
                // not change.
                takePicture();
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (hasCameraPermission) {
            fotoapparat.start();
            // Refreshes the zoom listeners and the switch button visibility for the lens that was
            // just started.
            adjustViewsVisibility();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (hasCameraPermission) {
            fotoapparat.stop();
        }
    }

    private void adjustViewsVisibility() {
        // Capabilities arrive asynchronously. The callback attaches the pinch and pointer
        // listeners only for variable zoom; otherwise it hides the zoom label and clears both
        // listeners, so scaleZoom never runs without cameraZoom set.
        fotoapparat.getCapabilities().whenAvailable(new Function1<Capabilities, Unit>() {
            @Override
            public Unit invoke(Capabilities capabilities) {
                Zoom zoom = capabilities != null ? capabilities.getZoom() : null;
                if (zoom instanceof Zoom.VariableZoom) {
                    cameraZoom = (Zoom.VariableZoom) zoom;
                    focusView.setScaleListener(new Function1<Float, Unit>() {
                        @Override
                        public Unit invoke(Float scale) {
                            scaleZoom(scale);
                            return null;
                        }
                    });
                    focusView.setPtrListener(new Function1<Integer, Unit>() {
                        @Override
                        public Unit invoke(Integer nPtr) {
                            pointerChanged(nPtr);
                            return null;
                        }
                    });
                } else {
                    zoomLvl.setVisibility(View.GONE);
                    focusView.setScaleListener(null);
                    focusView.setPtrListener(null);
                }
                return null;
            }
        });

        // Runs at once, outside the callback: the switch button is visible only when a front lens
        // exists.
        switchCamera.setVisibility(
                fotoapparat.isAvailable(LensPositionSelectorsKt.front())
                        ? View.VISIBLE
                        : View.GONE);
    }

    /**
     * Receives each preview frame and leaves it untouched.
     */
    private class SampleFrameProcessor implements FrameProcessor {

        @Override
        public void process(Frame frame) {
        }
    }

    /**
     * Settings passed to switchTo when the lens changes: the highest photo resolution of the
     * standard aspect ratio, the first focus and flash modes the lens supports in the listed
     * order, the fastest preview range and the highest sensor sensitivity. createFotoapparat does
     * not pass this configuration to the first session.
     */
    private CameraConfiguration cameraConfiguration = CameraConfiguration.builder()
            .photoResolution(AspectRatioSelectorsKt.standardRatio(ResolutionSelectorsKt.highestResolution()))
            .focusMode(SelectorsKt.firstAvailable(
                    FocusModeSelectorsKt.continuousFocusPicture(),
                    FocusModeSelectorsKt.autoFocus(),
                    FocusModeSelectorsKt.fixed()
            ))
            .flash(SelectorsKt.firstAvailable(
                    FlashSelectorsKt.autoRedEye(),
                    FlashSelectorsKt.autoFlash(),
                    FlashSelectorsKt.torch(),
                    FlashSelectorsKt.off()
            ))
            .previewFpsRange(PreviewFpsRangeSelectorsKt.highestFps())
            .sensorSensitivity(SensorSensitivitySelectorsKt.highestSensorSensitivity())
            .frameProcessor(new SampleFrameProcessor())
            .build();

    /**
     * Opens the back lens into cameraView with center-crop scaling, logs to logcat and to a file,
     * and shows any camera error as a long toast.
     */
    private Fotoapparat createFotoapparat() {
        return Fotoapparat
                .with(this)
                .into(cameraView)
                .focusView(focusView)
                .previewScaleType(ScaleType.CenterCrop)
                .lensPosition(LensPositionSelectorsKt.back())
                .frameProcessor(new SampleFrameProcessor())
                .logger(LoggersKt.loggers(
                        LoggersKt.logcat(),
                        LoggersKt.fileLogger(this)
                ))
                .cameraErrorCallback(new CameraErrorListener() {
                    @Override
                    public void onError(CameraException e) {
                        Toast.makeText(MultiScanCamera.this, e.toString(), Toast.LENGTH_LONG).show();
                    }
                })
                .build();
    }

    private String preprocess(File imgFile) {
        return compressPhoto(imgFile);
    }

    /**
     * Writes into a second new file from createImageFile, with Compressor limiting the size to the
     * mapped pixel value; on an IOException it logs and returns null, and takePicture then adds no
     * path.
     */
    private String compressPhoto(File imageFile) {
        int maxSize = MultiplePhotoPresenter.getResolutionInPx(resolution);
        File compressedImageFile = createImageFile();
        try {
            return new Compressor()
                    .setMaxSize(maxSize)
                    .compressToFile(imageFile, compressedImageFile)
                    .getAbsolutePath();
        } catch (IOException e) {
            Timber.e(e);
        }
        return null;
    }

    /**
     * Names each file by the current time in milliseconds plus .jpg, inside the app's photo
     * storage.
     */
    protected File createImageFile() {
        return InternalStorageProvider.getInstance().getAppStorage().photos()
                .newFile(System.currentTimeMillis() + ".jpg");
    }

    private void takePictureOnClick() {
        capture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                takePicture();
            }
        });
    }

    private void takePicture() {
        // takePicture returns at once and the save to photo completes later, which is why the
        // compressed path is added in a callback.
        PhotoResult photoResult = fotoapparat.takePicture();
        File photo = createImageFile();
        PendingResult<Unit> photoSave = photoResult.saveToFile(photo);

        // Example: with compression on, pendingSaves goes from 0 to 1 here and back to 0 in the
        // callback; if Done was pressed meanwhile, done is true and the callback finishes the
        // activity.
        if (needCompress()) {
            pendingSaves++;
            photoSave.whenAvailable(unit -> {
                String result = preprocess(photo);
                if (result != null) {
                    imagePaths.add(result);
                }
                if (--pendingSaves == 0 && done) {
                    finish();
                }
                return unit;
            });
        } else {
            // Without compression, the path is added before the file has finished saving.
            imagePaths.add(photo.getAbsolutePath());
        }

        // Set after every shot, so the result already holds paths if the activity ends without
        // Done; compressed paths are appended to imagePaths later, from the callback.
        resultIntent.putStringArrayListExtra("pathsCameraKey", imagePaths);
        setResult(RESULT_OK, resultIntent);

        // Plays a click as shutter feedback.
        AudioManager mgr = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        mgr.playSoundEffect(AudioManager.FX_KEY_CLICK);
    }


    private void switchCameraOnClick() {
        // Checked once at creation; if no front lens exists, the click listener is never attached.
        boolean isMultipleCameraAvailable = fotoapparat.isAvailable(LensPositionSelectorsKt.front());
        switchCamera.setVisibility(isMultipleCameraAvailable ? View.VISIBLE : View.GONE);
        if (isMultipleCameraAvailable) {
            switchCameraOnClick(switchCamera);
        }
    }

    private void switchCameraOnClick(View switchCamera) {
        switchCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The flag is flipped before switchTo, which picks the back or front lens from the
                // new value.
                activeCameraBack = !activeCameraBack;
                // Pinch deltas restart from 0 on the new lens.
                curZoom = 0F;
                fotoapparat.switchTo(activeCameraBack ? LensPositionSelectorsKt.back() : LensPositionSelectorsKt.front(),
                        cameraConfiguration);
                // On the front lens, torchOnOff forces isFlashOn to false and sends flash off. The
                // icon is then shown as disabled. Back on the rear lens, the icon follows isFlashOn.
                if (!activeCameraBack) {
                    torchOnOff();
                    torchSwitch.setBackgroundResource(cameraBoltDisabled);
                } else {
                    torchSwitch.setBackgroundResource(isFlashOn ? cameraBoltEnabled : cameraBoltDisabled);
                }
                // update views after camera switching
                adjustViewsVisibility();
            }
        });
    }

    private void torchCameraOnClick() {
        torchSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                torchOnOff();
            }
        });
    }

    /**
     * Enables or disables the torch based on the current flash state.
     * Updates the UI and camera configuration accordingly.
     */
    private void torchOnOff() {
        // Toggle flash state only if the camera is back-facing
        isFlashOn = activeCameraBack ? !isFlashOn : false;
        // Update the torch button's background to reflect the current flash state
        torchSwitch.setBackgroundResource(isFlashOn ? cameraBoltEnabled : cameraBoltDisabled);
        // Update the camera configuration to turn the flash on or off
        fotoapparat.updateConfiguration(
                UpdateConfiguration.builder()
                        .flash(isFlashOn ? FlashSelectorsKt.torch() : FlashSelectorsKt.off())
                        .build()
        );
    }

    /**
     * Turns one pinch scale factor into a change of the 0 to 1 zoom position: a scale of 0.9 gives
     * -0.1 and 1.2 gives +0.2. From curZoom 0.3, a 0.9 pinch moves to 0.2; from 0.9, a 1.2 pinch
     * would reach 1.1 and is dropped, leaving the zoom unchanged.
     */
    private void scaleZoom(float scale) {
        // Determine the direction of zoom: zoom-in if scale >= 1, zoom-out if scale < 1
        float zoom = scale < 1 ?
                -1f * (1 - scale) : // Zoom-out: negative delta
                scale - 1f;        // Zoom-in: Calculate delta directly
// Adjust the current zoom level by the calculated step
        float newZoom = curZoom + zoom;
// Ignore zoom levels outside 0.0..1.0
        if (newZoom < 0.0f || newZoom > 1.0f) {
            return;
        }
// Update the current zoom level
        curZoom = newZoom;
        fotoapparat.setZoom(newZoom);

        // Calculate the zoom level index based on the maximum zoom capability
        int zoomLevelI = Math.round(cameraZoom.getMaxZoom() * curZoom);

// Retrieve the corresponding zoom ratio for the calculated zoom level
        int zoomRatio = cameraZoom.getZoomRatios().get(zoomLevelI);

// Round the zoom ratio to one decimal place
        float roundZoomRatio = Math.round(zoomRatio / 10F) / 10F;

// Display the zoom level with one decimal place
        zoomLvl.setVisibility(View.VISIBLE);
        // The device locale sets the decimal separator, so some locales show a comma.
        zoomLvl.setText(String.format(Locale.getDefault(), "%.1f×", roundZoomRatio));
    }

    private void pointerChanged(int nPtr) {
        // The label hides when the last finger lifts and reappears on the next accepted pinch
        // step.
        if (nPtr == 0) {
            zoomLvl.setVisibility(View.GONE);
        }
    }
}
