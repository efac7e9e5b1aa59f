// Stand-in for Fotoapparat's sensor sensitivity selectors (io.fotoapparat.selector.SensorSensitivitySelectorsKt).
package io.fotoapparat.selector;

import java.util.Collection;

import kotlin.jvm.functions.Function1;

/** Sensor sensitivity (ISO) selectors. */
public final class SensorSensitivitySelectorsKt {

    private SensorSensitivitySelectorsKt() {
    }

    public static Function1<Collection<Integer>, Integer> highestSensorSensitivity() {
        return SelectorsKt.highest();
    }
}
