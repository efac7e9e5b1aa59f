// Stand-in for Fotoapparat's CameraView (io.fotoapparat.view).
package io.fotoapparat.view;

import android.content.Context;
import android.widget.FrameLayout;

/** The preview area; the stand-in camera paints it in the lens colour. */
public class CameraView extends FrameLayout {

    public CameraView(Context context) {
        super(context);
    }
}
