// Stand-in for Fotoapparat's selector helpers (io.fotoapparat.selector.SelectorsKt).
package io.fotoapparat.selector;

import java.util.Collection;
import java.util.Collections;

import kotlin.jvm.functions.Function1;

/** A selector picks one of the values a camera offers, or null when none fits. */
public final class SelectorsKt {

    private SelectorsKt() {
    }

    /** The first non-null pick of the selectors, tried in order. */
    @SafeVarargs
    public static <T> Function1<Collection<T>, T> firstAvailable(Function1<Collection<T>, T>... selectors) {
        return values -> {
            for (Function1<Collection<T>, T> selector : selectors) {
                T value = selector.invoke(values);
                if (value != null) {
                    return value;
                }
            }
            return null;
        };
    }

    static <T> Function1<Collection<T>, T> single(T value) {
        return values -> values.contains(value) ? value : null;
    }

    static <T extends Comparable<T>> Function1<Collection<T>, T> highest() {
        return values -> values.isEmpty() ? null : Collections.max(values);
    }
}
