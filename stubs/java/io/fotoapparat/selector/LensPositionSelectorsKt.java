// Stand-in for Fotoapparat's lens selectors (io.fotoapparat.selector.LensPositionSelectorsKt).
package io.fotoapparat.selector;

import java.util.Collection;

import kotlin.jvm.functions.Function1;

/** Lens selectors. */
public final class LensPositionSelectorsKt {

    private LensPositionSelectorsKt() {
    }

    public static Function1<Collection<String>, String> back() {
        return SelectorsKt.single("back");
    }

    public static Function1<Collection<String>, String> front() {
        return SelectorsKt.single("front");
    }
}
