// Stand-in for Fotoapparat's flash selectors (io.fotoapparat.selector.FlashSelectorsKt).
package io.fotoapparat.selector;

import java.util.Collection;

import kotlin.jvm.functions.Function1;

/** Flash mode selectors. */
public final class FlashSelectorsKt {

    private FlashSelectorsKt() {
    }

    /**
     * Modes are plain strings here; Fotoapparat's own flash selectors choose Flash objects.
     */
    public static Function1<Collection<String>, String> off() {
        return SelectorsKt.single("off");
    }

    public static Function1<Collection<String>, String> torch() {
        return SelectorsKt.single("torch");
    }

    public static Function1<Collection<String>, String> autoFlash() {
        return SelectorsKt.single("auto");
    }

    public static Function1<Collection<String>, String> autoRedEye() {
        return SelectorsKt.single("auto-red-eye");
    }
}
