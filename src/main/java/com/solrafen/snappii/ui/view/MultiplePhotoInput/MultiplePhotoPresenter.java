package com.solrafen.snappii.ui.view.MultiplePhotoInput;

/**
 * Photo size rules for photo inputs.
 */
public final class MultiplePhotoPresenter {

    private static final int[] RESOLUTIONS_PX = {0, 640, 1024, 1600, 2048};

    private MultiplePhotoPresenter() {
    }

    /**
     * Longest photo side in pixels for a config resolution code; 0 keeps the original size.
     */
    public static int getResolutionInPx(int resolution) {
        return resolution >= 0 && resolution < RESOLUTIONS_PX.length ? RESOLUTIONS_PX[resolution] : 0;
    }
}
