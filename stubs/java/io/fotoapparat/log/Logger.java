// Stand-in for Fotoapparat's Logger (io.fotoapparat.log).
package io.fotoapparat.log;

/** Receives the camera's log lines. */
public interface Logger {
    void log(String message);
}
