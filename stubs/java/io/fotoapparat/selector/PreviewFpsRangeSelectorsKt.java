// Stand-in for Fotoapparat's preview fps selectors (io.fotoapparat.selector.PreviewFpsRangeSelectorsKt).
package io.fotoapparat.selector;

import java.util.Collection;

import kotlin.jvm.functions.Function1;

/** Preview frame rate selectors. */
public final class PreviewFpsRangeSelectorsKt {

    private PreviewFpsRangeSelectorsKt() {
    }

    public static Function1<Collection<Integer>, Integer> highestFps() {
        return SelectorsKt.highest();
    }
}
