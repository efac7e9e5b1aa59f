// Stand-in for Fotoapparat's FrameProcessor (io.fotoapparat.preview).
package io.fotoapparat.preview;

/** Handles preview frames. */
public interface FrameProcessor {
    void process(Frame frame);
}
