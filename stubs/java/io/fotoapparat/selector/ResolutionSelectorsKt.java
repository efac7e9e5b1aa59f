// Stand-in for Fotoapparat's resolution selectors (io.fotoapparat.selector.ResolutionSelectorsKt).
package io.fotoapparat.selector;

import android.util.Size;

import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;

import kotlin.jvm.functions.Function1;

/** Photo resolution selectors. */
public final class ResolutionSelectorsKt {

    private ResolutionSelectorsKt() {
    }

    public static Function1<Collection<Size>, Size> highestResolution() {
        return sizes -> sizes.isEmpty() ? null
                : Collections.max(sizes, Comparator.comparingInt(s -> s.getWidth() * s.getHeight()));
    }
}
