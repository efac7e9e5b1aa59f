// Stand-in for Fotoapparat's aspect ratio selectors (io.fotoapparat.selector.AspectRatioSelectorsKt).
package io.fotoapparat.selector;

import android.util.Size;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.jvm.functions.Function1;

/** Resolution selectors limited to an aspect ratio. */
public final class AspectRatioSelectorsKt {

    private AspectRatioSelectorsKt() {
    }

    /** Applies the selector to the 4:3 resolutions only. */
    public static Function1<Collection<Size>, Size> standardRatio(Function1<Collection<Size>, Size> selector) {
        return sizes -> {
            List<Size> standard = new ArrayList<>();
            for (Size size : sizes) {
                if (size.getWidth() * 3 == size.getHeight() * 4) {
                    standard.add(size);
                }
            }
            return selector.invoke(standard);
        };
    }
}
