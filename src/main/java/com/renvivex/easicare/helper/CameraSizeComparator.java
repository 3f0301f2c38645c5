package com.renvivex.easicare.helper;

import android.hardware.Camera;

import java.util.Comparator;

/**
 * camera size comparator.
 *
 */
final class CameraSizeComparator implements Comparator {

    /**
     * The constant {@link com.renvivex.easicare.helper.CameraSizeComparator}.
     */
    private static final CameraSizeComparator INSTANCE = new CameraSizeComparator();

    /**
     * Instantiates a new camera size comparator.
     * <br>
     * {@link com.renvivex.easicare.helper.CameraSizeComparator}.
     */
    private CameraSizeComparator() {
        // do nothing.
    }

    /**
     * get instance.
     * <br>
     * {@link com.renvivex.easicare.helper.CameraSizeComparator}.
     */
    public static Comparator getInstance() {
        // One shared instance; the comparator keeps no state.
        return INSTANCE;
    }

    @Override
    public int compare(Object left, Object right) {
        // Raw Comparator: any element that is not a Camera.Size throws ClassCastException here.
        // Ordering is widest first, via CameraUtils.compareSize.
        return CameraUtils.compareSize((Camera.Size) left, (Camera.Size) right);
    }
}
