// Stand-in for Fotoapparat's PendingResult (io.fotoapparat.result).
package io.fotoapparat.result;

import android.os.Handler;
import android.os.Looper;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** A camera result, already computed; null means the operation failed. */
public class PendingResult<T> {

    private final T result;

    public PendingResult(T result) {
        this.result = result;
    }

    /** Runs the callback on the main thread with the result, or with null when the operation failed. */
    public void whenAvailable(Function1<? super T, Unit> callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.invoke(result));
    }
}
