// Stand-in for Fotoapparat's preview ScaleType (io.fotoapparat.parameter).
package io.fotoapparat.parameter;

/** How the preview fills its view. */
public enum ScaleType {
    CenterCrop
}
