// Stand-in for Fotoapparat's preview Frame (io.fotoapparat.preview).
package io.fotoapparat.preview;

/** A preview frame; the stand-in camera produces none. */
public class Frame {
}
