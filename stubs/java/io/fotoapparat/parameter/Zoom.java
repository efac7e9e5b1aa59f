// Stand-in for Fotoapparat's Zoom (io.fotoapparat.parameter).
package io.fotoapparat.parameter;

import java.util.List;

/** A lens's zoom capability. */
public abstract class Zoom {

    /** Zoom in steps 0..maxZoom; ratio of each step in hundredths of 1x. */
    public static final class VariableZoom extends Zoom {

        private final int maxZoom;
        private final List<Integer> zoomRatios;

        public VariableZoom(int maxZoom, List<Integer> zoomRatios) {
            this.maxZoom = maxZoom;
            this.zoomRatios = zoomRatios;
        }

        public int getMaxZoom() {
            return maxZoom;
        }

        public List<Integer> getZoomRatios() {
            return zoomRatios;
        }
    }
}
