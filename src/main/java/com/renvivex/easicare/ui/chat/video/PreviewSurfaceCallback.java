/*
 * Ties the camera to the lifetime of the preview surface: creation opens or initialises the
 * fragment's camera, a change stores the newest holder, and destruction finishes the recording. It
 * reads and writes the fragment's fields directly (camera, surfaceHolder, state), so it only works
 * with the fragment that created it.
 */
package com.renvivex.easicare.ui.chat.video;

import android.hardware.Camera;
import android.view.SurfaceHolder;

import lib.common.util.log.Logger;

import java.io.IOException;

class PreviewSurfaceCallback implements SurfaceHolder.Callback {
    final VideoRecorderFragment fragment;

    PreviewSurfaceCallback(VideoRecorderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // A camera that is not back-facing only goes through openCamera here, and no preview is
        // started for it; only the back-camera branch below attaches the surface and starts the
        // preview.
        if (fragment.cameraFacing != Camera.CameraInfo.CAMERA_FACING_BACK) {
            if (fragment.camera == null && !fragment.openCamera()) {
                fragment.showOpenCameraError();
            }
        } else {
            if (fragment.camera == null && !fragment.initCamera()) {
                fragment.showOpenCameraError();
            } else if (fragment.camera != null) {
                try {
                    // This uses the fragment's stored surfaceHolder, not the holder argument, so
                    // that field must already be set when the surface is created.
                    fragment.camera.setPreviewDisplay(fragment.surfaceHolder);
                    fragment.camera.startPreview();
                    // State becomes IDLE only after startPreview returns; an IOException skips
                    // this and chooseFrameRate, and is only logged.
                    fragment.state = VideoRecorderFragment.RecorderState.IDLE;
                    fragment.chooseFrameRate();
                } catch (IOException e) {
                    Logger.error("RecordVideoFragment", "start preview fail " + e.getMessage());
                }
            }
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        this.fragment.surfaceHolder = holder;
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        Logger.info("RecordVideoFragment", "surfaceDestroyed");
        // Losing the surface ends any recording, because the camera can no longer draw to it.
        fragment.finishRecording();
    }
}
