// Stand-in for Fotoapparat's camera capabilities (io.fotoapparat.capability.Capabilities).
package io.fotoapparat.capability;

import io.fotoapparat.parameter.Zoom;

/** What the open lens can do (here only its zoom). */
public class Capabilities {

    private final Zoom zoom;

    public Capabilities(Zoom zoom) {
        this.zoom = zoom;
    }

    public Zoom getZoom() {
        return zoom;
    }
}
