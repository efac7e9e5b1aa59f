// Stand-in for Fotoapparat's CameraException (io.fotoapparat.exception.camera).
package io.fotoapparat.exception.camera;

/** A camera failure. */
public class CameraException extends RuntimeException {

    public CameraException(String message) {
        super(message);
    }
}
