/*
 * Shows a photo or drawing input as an icon that turns into the picked image, and turns drawing,
 * scan, camera, library and cloud results into image values. A click goes to the button listener,
 * which starts the picking. The result returns through onActivityResult, keyed by control id and
 * by the activityResultType string in the request bundle. Single picks end in handleResult or
 * setResult, which may compress the file before storing its path. Multi-photo picks instead add
 * one cloned row per image to the parent table of formValue and pop the form after a delay.
 */
package com.solrafen.snappii.ui.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

import com.snappii_corp.my_daily_report_app.R;
import com.solrafen.snappii.SnappiiApplication;
import com.solrafen.snappii.config.controls.BasePhotoInput;
import com.solrafen.snappii.config.controls.Control;
import com.solrafen.snappii.config.controls.DrawingInput;
import com.solrafen.snappii.config.controls.FormInput;
import com.solrafen.snappii.config.controls.PhotoInput;
import com.solrafen.snappii.config.controls.Scalable;
import com.solrafen.snappii.config.themes.InputTheme;
import com.solrafen.snappii.interfaces.HasSerializableState;
import com.solrafen.snappii.storage.InternalStorageProvider;
import com.solrafen.snappii.ui.listeners.sbuttonlisteners.Executor;
import com.solrafen.snappii.ui.view.MultiplePhotoInput.MultiplePhotoPresenter;
import com.solrafen.snappii.ui.view.styled.ImageIconInputView;
import com.solrafen.snappii.utils.FileUtils;
import com.solrafen.snappii.utils.Utils;
import com.solrafen.snappii.values.SFormValue;
import com.solrafen.snappii.values.SImageValue;
import com.solrafen.snappii.values.STableInputValue;
import com.solrafen.snappii.values.SValue;
import com.zhihu.matisse.Matisse;

import id.zelory.compressor.Compressor;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

import timber.log.Timber;

public class SImageInputView extends ImageIconInputView implements WaitActivityResult, SCanBeCleared, HasSerializableState {

    /**
     * Row form value used only by multi-photo results: each image becomes a clone of it added to
     * the table found in its parent, so it must be set before such a result arrives.
     */
    public SFormValue formValue;
    private SImageValue value;
    /**
     * 1 for photo inputs, 2 for drawing inputs; only type 2 saves and restores brush state.
     */
    private int type;
    private int brushColor;
    private float brushSize;
    /**
     * Resolution setting from the control, turned into a pixel size for compression; 0 or less
     * stores single picks uncompressed.
     */
    public int resolution;
    public boolean allowMultiScan;

    /**
     * The control must be a DrawingInput or a PhotoInput, since every other type is cast to
     * PhotoInput for its theme name. Scale type falls back to FIT_XY for controls that are not
     * Scalable, and resolution and multi-photo stay 0 and false unless the control is a
     * BasePhotoInput.
     */
    public static SImageInputView createView(Context context, Control control) {
        int imageType;
        String themeName;
        if (control instanceof DrawingInput) {
            imageType = 2;
            themeName = ((DrawingInput) control).getInputThemeName();
        } else {
            imageType = 1;
            themeName = ((PhotoInput) control).getInputThemeName();
        }
        InputTheme theme = SnappiiApplication.getAppTheme().getInputThemeByName(themeName);

        SImageInputView result = new SImageInputView(context, imageType, theme);
        result.setControlId(control.getControlId());

        ImageView.ScaleType scaleType = ImageView.ScaleType.FIT_XY;
        if (control instanceof Scalable) {
            scaleType = ((Scalable) control).getImageScaleType();
        }
        result.setScaleType(scaleType);
        if (control instanceof FormInput) {
            FormInput formInput = (FormInput) control;
            result.setRequired(formInput.isRequired());
        }
        if (control instanceof BasePhotoInput) {
            BasePhotoInput photoInput = (BasePhotoInput) control;
            result.resolution = photoInput.getResolution();
            result.allowMultiScan = photoInput.isMultiPhotoInput();
        }
        return result;
    }

    public SImageInputView(Context context, int imageType, InputTheme theme) {
        super(context, theme);
        value = SImageValue.createEmpty();
        brushColor = Color.BLACK;
        brushSize = 10;
        resolution = 0;
        allowMultiScan = false;
        init(imageType);
    }

    private void init(int imageType) {
        type = imageType;
        // Any type other than 2 gets the photo icon.
        int iconId = (2 == imageType) ? R.drawable.ic_input_drawing : R.drawable.ic_input_photo;
        initIconResourceId(iconId);
    }

    public int getType() {
        return type;
    }

    @Override
    public SImageValue getValue() {
        // Callers get the clone keyed to this control's id, not the stored field; the result is
        // null only when the field is null.
        return value != null ? value.clone(getControlId()) : null;
    }

    @Override
    public void setValue(SValue newValue) {
        setValue((SImageValue) newValue);
    }

    /**
     * A null input becomes an empty value carrying this control's id, and any other input is
     * stored as a clone keyed to this control. The image is shown only for a non-empty value with
     * a non-blank path. The view listener is told in every case, but the user input listener is
     * not.
     */
    public void setValue(SImageValue newValue) {
        if (newValue == null) {
            value = SImageValue.createEmpty();
            value.setControlId(getControlId());
        } else {
            value = newValue.clone(getControlId());
        }

        String path = value.getPath();

        boolean isImage = !value.isEmpty() && !StringUtils.isBlank(path);
        if (isImage) {
            showImage(path);
        } else {
            hideImage();
        }
        notifyViewListener(value);
    }

    @Override
    protected void onClickInternal(View view) {
        if (sButtonClickListener != null) sButtonClickListener.onSButtonClick(this);
    }

    public boolean isEmpty() {
        return value == null || value.isEmpty();
    }

    public void clear() {
        // Works on the clone from getValue and stores it through setValue, so the image is hidden
        // and the view listener hears of it. The brush then returns to the constructor defaults of
        // black and 10.
        SImageValue value = getValue();
        value.setEmpty(true);
        value.setPath(null);
        value.setTextValue(null);
        setValue(value);
        brushSize = 10;
        brushColor = Color.BLACK;
    }

    @Override
    public boolean onActivityResult(SBundle activityResult) {
        if (!getControlId().equals(activityResult.getControlId())) {
            return false;
        }
        int resultCode = activityResult.getResultCode();
        if (resultCode == Activity.RESULT_OK) {
            Bundle bundle = activityResult.getBundle();
            final Intent result = activityResult.getData();
            String resultType = bundle.getString("activityResultType", "");
            switch (resultType) {
                case "drawPhotoOption":
                    // The drawing path is stored as returned, without compression, and missing
                    // brush extras keep the current brush values; an empty image_uri yields an
                    // empty value.
                    Bundle extras = activityResult.getData().getExtras();
                    if (extras != null) {
                        String path = extras.getString("image_uri", "");
                        this.brushSize = activityResult.getData().getExtras().getFloat("stroke_width", brushSize);
                        this.brushColor = activityResult.getData().getExtras().getInt("brush_color", brushColor);
                        setResult(path);
                    }
                    break;
                case "scanOption":
                    processScanResults(activityResult);
                    break;
                case "takePhotoOption":
                    if (isAllowMultiScan()) {
                        handleMultiPhotoResult(activityResult);
                    } else {
                        handleSinglePhotoResult(activityResult);
                    }
                    break;
                case "chooseLibraryOption":
                    if (isAllowMultiScan()) {
                        processLibraryResult(activityResult);
                    } else {
                        // A single library pick is first copied from its content URI into app
                        // storage; if the copy fails, the value stays unchanged.
                        File fileFromLibrary = copyPictureFromLibrary(result.getData());
                        if (fileFromLibrary != null) {
                            handleResult(fileFromLibrary);
                        }
                    }
                    break;
                case "cloudOption":
                    processCloudResults(activityResult);
                    break;
            }
        }
        return true;
    }

    private void processCloudResults(SBundle activityResult) {
        // Multi-photo picks read every ClipData item and skip items that are not images or fail to
        // copy; without ClipData nothing happens. Single picks use the intent's data URI.
        boolean multiPhoto = isAllowMultiScan();
        Intent result = activityResult.getData();
        if (multiPhoto) {
            if (result.getClipData() != null) {
                List<String> temp = new ArrayList<>();
                for (int i = 0; i < result.getClipData().getItemCount(); i++) {
                    Uri uri = result.getClipData().getItemAt(i).getUri();
                    if (uri != null) {
                        File file = getFileFromUrl(uri);
                        if (file != null) {
                            temp.add(file.getAbsolutePath());
                        }
                    }
                }
                processingPhotosFromResult(temp);
            }
        } else {
            Uri uri = result.getData();
            if (uri != null) {
                File file = getFileFromUrl(uri);
                if (file != null) {
                    handleResult(file);
                }
            }
        }
    }

    private File getFileFromUrl(Uri uri) {
        // Only URIs whose MIME type is an image are copied; anything else yields null, which the
        // callers skip.
        String type = FileUtils.getMimeType(getContext(), uri);
        if (FileUtils.isImageMimeType(type)) {
            return copyPictureFromLibrary(uri);
        }
        return null;
    }

    private void processLibraryResult(SBundle activityResult) {
        // Matisse gives the file paths of the picked images. A null list ends the handling without
        // popping the form.
        List<String> mSelected = Matisse.obtainPathResult(activityResult.getData());

        if (mSelected == null) {
            return;
        }
        processingPhotosFromResult(mSelected);
    }

    private void processingPhotosFromResult(List<String> photos) {
        // A pixel size of 0 passes the paths through untouched. Otherwise each photo is compressed
        // into a new file, and photos whose compression fails are dropped from the list.
        int resolutionPx = MultiplePhotoPresenter.getResolutionInPx(resolution);
        List<String> paths = new ArrayList<>();
        if (resolutionPx == 0) {
            finishMultiplePhotoResult(photos);
        } else {
            for (String photo : photos) {
                String path = compressPhoto(new File(photo));
                if (path != null) {
                    paths.add(path);
                }
            }
            finishMultiplePhotoResult(paths);
        }
    }

    private File copyPictureFromLibrary(Uri data) {
        // The picture is copied into a new uniquely named file so the stored path points into app
        // storage. Any exception while opening or writing is logged and yields null.
        File newFile = getImageFile();
        if (newFile == null) {
            return null;
        }

        try {
            InputStream is = getContext().getContentResolver().openInputStream(data);
            FileUtils.writeStreamToFile(is, newFile);
            return newFile;
        } catch (Exception e) {
            Timber.e(e);
        }
        return null;
    }

    private void processScanResults(SBundle activityResult) {
        // The scanner returns its cropped images under croppedImageResults. With multi-photo on,
        // all of them become rows; otherwise only the first is kept.
        List<String> path = activityResult.getData()
                .getExtras()
                .getStringArrayList("croppedImageResults");
        if (path == null || path.isEmpty()) {
            return;
        }
        if (allowMultiScan) {
            processingPhotosFromResult(path);
        } else {
            String firstResult = path.get(0);
            handleResult(new File(firstResult));
        }
    }

    private void finishMultiplePhotoResult(List<String> paths) {
        // The table is looked up in formValue's parent by formValue's own control id, so formValue
        // must be a row of that table. Each path gets its own clone of the row with this control's
        // image set; for example, three paths add three rows. The form is popped even when the
        // list is empty.
        STableInputValue tableValue = (STableInputValue) formValue.getParentValue()
                .getValueByControlId(formValue.getControlId());

        for (String localPath : paths) {
            SFormValue clone = formValue.clone(formValue.getControlId());
            SImageValue photoItem = (SImageValue) clone.getValueByControlId(getControlId());
            photoItem.setPath(localPath);
            photoItem.setEmpty(StringUtils.isEmpty(localPath));
            tableValue.add(clone);
        }
        backFromTableInput();
    }

    private void handleMultiPhotoResult(SBundle activityResult) {
        // Without camera paths there is nothing to add, so the form is only popped.
        ArrayList<String> pathsCameraKey = activityResult.getData().getStringArrayListExtra("pathsCameraKey");
        if (pathsCameraKey == null || pathsCameraKey.isEmpty()) {
            backFromTableInput();
            return;
        } else {
            finishMultiplePhotoResult(pathsCameraKey);
        }
    }

    private void handleSinglePhotoResult(SBundle activityResult) {
        // The path is read from the request bundle under EXTRA_OUTPUT, not from the returned
        // intent.
        String path = activityResult.getBundle().getString(MediaStore.EXTRA_OUTPUT);
        if (path != null) {
            handleResult(new File(path));
        }
    }

    private void backFromTableInput() {
        // Pops the row form through the form manager on the main thread 500 ms later.
        Handler mainThread = new Handler(Looper.getMainLooper());
        mainThread.postDelayed(() -> ((Executor) () -> SnappiiApplication.getFormManager().popForm(formValue, false))
                .execute(), 500);
    }

    private void handleResult(File file) {
        // When a resolution is set, a failed compression drops the result and keeps the current
        // value. Otherwise the file's absolute path is used as it is.
        String path;
        if (needCompression()) {
            path = compressPhoto(file);
            if (path == null) {
                return;
            }
        } else {
            path = file.getAbsolutePath();
        }
        setResult(path);
    }

    private boolean needCompression() {
        return resolution > 0;
    }

    private void setResult(String path) {
        // Builds a new value that is empty when the path is null or empty. setValue then keys it
        // to this control and redraws it, and the user input listener is told after the view
        // listener.
        SImageValue result = new SImageValue();
        result.setPath(path);
        result.setEmpty(StringUtils.isEmpty(path));
        setValue(result);
        notifyUserInputListener();
    }

    /**
     * Compress photo and return new path or null
     *
     * @param photo photo file
     * @return new path or null
     */
    private String compressPhoto(File photo) {
        // Writes a compressed copy into a new file, capped at the pixel size from the resolution
        // setting, and leaves the source file in place. An IOException is logged and gives null.
        int resolutionPx = MultiplePhotoPresenter.getResolutionInPx(resolution);
        File destination = getImageFile();
        try {
            File compressed = new Compressor()
                    .setMaxSize(resolutionPx)
                    .compressToFile(photo, destination);
            return compressed.getAbsolutePath();
        } catch (IOException e) {
            Timber.e(e);
        }
        return null;
    }

    private File getImageFile() {
        // The name is unique: several photos of one pick are stored within the same millisecond.
        String imageName = Utils.guid() + ".jpg";
        return InternalStorageProvider.getInstance().getAppStorage().pictures().newFile(imageName);
    }

    @Override
    public Serializable getState() {
        // Only drawing inputs have state to save; photo inputs return null.
        if (type == 2) {
            ImageInputState s = new ImageInputState();
            s.brushColor = brushColor;
            s.brushSize = brushSize;
            return s;
        } else {
            return null;
        }
    }

    @Override
    public void loadState(Serializable state) {
        // State of any other class, or state given to a photo input, is ignored and the brush
        // keeps its values.
        if (type == 2 && state instanceof ImageInputState) {
            ImageInputState s = (ImageInputState) state;
            this.brushColor = s.brushColor;
            this.brushSize = s.brushSize;
        }
    }

    public float getBrushSize() {
        return brushSize;
    }

    public int getBrushColor() {
        return brushColor;
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Acts only on a real change, and mirrors the enabled flag onto the held value.
        if (isEnabled() != enabled) {
            super.setEnabled(enabled);
            if (value != null) {
                value.setEnabled(enabled);
            }
        }
    }

    public boolean isAllowMultiScan() {
        return allowMultiScan;
    }

    static class ImageInputState implements Serializable {
        /**
         * The fixed serialVersionUID keeps saved states readable by Java serialization while the
         * fields stay compatible.
         */
        private static final long serialVersionUID = -2436137255665191863L;

        int brushColor;
        float brushSize;
    }
}
