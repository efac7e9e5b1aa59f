// Stand-in for Fotoapparat's focus mode selectors (io.fotoapparat.selector.FocusModeSelectorsKt).
package io.fotoapparat.selector;

import java.util.Collection;

import kotlin.jvm.functions.Function1;

/** Focus mode selectors. */
public final class FocusModeSelectorsKt {

    private FocusModeSelectorsKt() {
    }

    public static Function1<Collection<String>, String> continuousFocusPicture() {
        return SelectorsKt.single("continuous-picture");
    }

    public static Function1<Collection<String>, String> autoFocus() {
        return SelectorsKt.single("auto");
    }

    public static Function1<Collection<String>, String> fixed() {
        return SelectorsKt.single("fixed");
    }
}
