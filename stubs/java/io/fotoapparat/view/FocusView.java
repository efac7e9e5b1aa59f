// Stand-in for Fotoapparat's FocusView (io.fotoapparat.view), with the scale and pointer listeners of the app's patched copy.
package io.fotoapparat.view;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.FrameLayout;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** Touch layer over the preview: reports pinch scale steps and the number of fingers down. */
public class FocusView extends FrameLayout {

    private final ScaleGestureDetector scaleDetector;
    private Function1<Float, Unit> scaleListener;
    private Function1<Integer, Unit> ptrListener;

    public FocusView(Context context) {
        super(context);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                if (scaleListener != null) {
                    scaleListener.invoke(detector.getScaleFactor());
                }
                return true;
            }
        });
    }

    public void setScaleListener(Function1<Float, Unit> scaleListener) {
        this.scaleListener = scaleListener;
    }

    public void setPtrListener(Function1<Integer, Unit> ptrListener) {
        this.ptrListener = ptrListener;
    }

    /**
     * A tap here only feeds the scale detector and pointer listener, unlike Fotoapparat's
     * FocusView, which turns a tap into a focus point.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        if (ptrListener != null) {
            int action = event.getActionMasked();
            int count = event.getPointerCount();
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                count = 0;
            } else if (action == MotionEvent.ACTION_POINTER_UP) {
                count--;
            }
            ptrListener.invoke(count);
        }
        return true;
    }
}
