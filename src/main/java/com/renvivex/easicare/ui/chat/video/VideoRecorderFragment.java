/*
 * Records a short camera video with audio and reports the file through a RecorderCallback. The
 * click listener, surface callback, recorder listeners, countdown timer and animator are small
 * helper objects created with this fragment. A RecorderState field gates the actions:
 * startRecording runs only in IDLE and moves to RECORDING, stopRecording runs only in RECORDING,
 * and opening, switching, stopping and errors move it to UN_PREPARED, IDLE, END or ERROR. The
 * MediaRecorder is built on the first start and released on stop or cancel. A screen-bright wake
 * lock is held from view creation or resume until pause or destroy.
 */
package com.renvivex.easicare.ui.chat.video;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.hardware.Camera;
import android.hardware.Camera.CameraInfo;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.PowerManager;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.List;

import lib.common.util.log.Logger;
import com.renvivex.common.util.StringUtils;
import com.renvivex.common.util.ToastUtils;
import com.renvivex.easicare.helper.CameraUtils;
import com.renvivex.easicare.helper.StorageManager;
import com.renvivex.easicare.pro.R;
import com.renvivex.easicare.ui.ScreenMetrics;

public class VideoRecorderFragment extends Fragment {

    private static final String TAG = "RecordVideoFragment";
    /**
     * chooseFrameRate uses this rate when the camera lists it among its supported preview rates.
     */
    private static final int FRAMES_PER_SECOND = 15;
    /**
     * Codes passed to RecorderCallback.onRecordViewError: ERROR_OTHER from onRetryDialogOk,
     * ERROR_FRAME_RATE when chooseFrameRate finds no camera.
     */
    private static final int ERROR_OTHER = -1;
    private static final int ERROR_FRAME_RATE = -2;
    /**
     * Set in prepareRecorder to the file being written, and set to null when stopRecording
     * discards a take as too short.
     */
    String outputPath = "";
    /**
     * 0 selects the back camera and 1 the front; initCamera opens the matching camera and
     * prepareRecorder picks the orientation hint from it.
     */
    int cameraFacing = 0;
    /**
     * Package-private and exposed by getCamera so the activity's exception handler can release it;
     * null while no camera is open.
     */
    Camera camera;
    private ImageView startButton;
    private ImageView stopButton;
    private Button switchCameraButton;
    private Button cancelButton;
    private Button closeButton;
    private MediaRecorder mediaRecorder;
    private VideoView previewView;
    /**
     * prepareRecorder hands this holder's surface to the MediaRecorder as its preview display.
     */
    SurfaceHolder surfaceHolder;
    private RecorderCallback recorderCallback;
    View countdownProgressView;
    private ValueAnimator countdownAnimator;
    private CountDownTimer countdownTimer;
    TextView countdownText;
    private ProgressDialog progressDialog;
    private AlertDialog alertDialog;
    private long recordStartTime;
    private PowerManager.WakeLock wakeLock;
    /**
     * Chosen by initCamera or switchCamera; prepareRecorder passes it to setVideoSize, so it must
     * be set before the first recording.
     */
    private Camera.Size previewSize;
    /**
     * -1 means no rate was chosen, and prepareRecorder then leaves the recorder's frame rate
     * unset.
     */
    int frameRate = -1;
    /**
     * Measured on the first countdown and reused, because onCountdownTick shrinks the bar's layout
     * width and a later measurement would start from the shrunken width.
     */
    int countdownFullWidth = -1;
    RecorderState state = RecorderState.UN_PREPARED;
    /**
     * In milliseconds; finishRecording defers stopping the recorder by this long when less than
     * this much time has passed since start.
     */
    private final int maxDuration = 1500;
    private View.OnClickListener clickListener = VideoClickListener.create(this);
    private SurfaceHolder.Callback surfaceCallback = new PreviewSurfaceCallback(this);
    MediaRecorder.OnInfoListener infoListener = RecorderInfoListener.create(this);
    MediaRecorder.OnErrorListener errorListener = RecorderErrorListener.create(this);

    public VideoRecorderFragment() {
        super();
    }

    void handleButtonClick(View v) {
        int id = v.getId();
        // Maps the clicked view's id to a recorder action; any other id does nothing.
        if (id == R.id.recorder_switch_camera_button) {
            switchCamera();
        } else if (id == R.id.recorder_start) {
            startRecording();
        } else if (id == R.id.recorder_stop) {
            stopRecording();
        } else if (id == R.id.recorder_close_button) {
            onCloseClicked();
        } else if (id == R.id.recorder_cancel_button) {
            cancelRecording();
        }
    }

    private synchronized void onCloseClicked() {
        // Closing during a take only cancels it and keeps the screen open; in any other state the
        // state is reset and the activity finished.
        if (state == RecorderState.RECORDING) {
            cancelRecording();
        } else {
            state = RecorderState.UN_PREPARED;
            getActivity().finish();
        }
    }

    private synchronized void cancelRecording() {
        ToastUtils.showToast(getActivity(), R.string.recorder_cancel_record);
        if (mediaRecorder != null) {
            // Listeners are detached first so stop() cannot call onRecordInfo or onRecordError for
            // this take; a failing stop() is logged and the recorder is still released.
            mediaRecorder.setOnErrorListener(null);
            mediaRecorder.setOnInfoListener(null);
            try {
                mediaRecorder.stop();
            } catch (Exception e) {
                Logger.error(TAG, "stopRecording error:" + e.getMessage());
            }
        }
        releaseMediaRecorder();
        countdownText.setVisibility(View.INVISIBLE);
        // countdownTimer is created in bindViews, while countdownAnimator stays null until
        // startCountdown first runs, hence the check.
        countdownTimer.cancel();
        if (countdownAnimator != null) {
            countdownAnimator.cancel();
        }
        switchCameraButton.setVisibility(View.VISIBLE);
        startButton.setVisibility(View.VISIBLE);
        stopButton.setVisibility(View.INVISIBLE);
        cancelButton.setVisibility(View.INVISIBLE);
        // Back to IDLE so startRecording accepts the next click; the close button that
        // startRecording disabled is enabled again.
        state = RecorderState.IDLE;
        closeButton.setEnabled(true);
    }

    private void initProgressDialog() {
        // Created once, non-cancelable; finishRecording shows it while a stop is deferred.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setMessage(getString(R.string.progress_title));
        }
    }

    private synchronized void startRecording() {
        // Ignored unless IDLE, so repeated clicks cannot start a second take.
        if (state == RecorderState.IDLE) {
            closeButton.setEnabled(false);
            // Set before startRecord, which changes it to ERROR if the recorder cannot start.
            state = RecorderState.RECORDING;
            startRecord();
            ToastUtils.showToast(getActivity(), R.string.recorder_start_record);
            switchCameraButton.setVisibility(View.INVISIBLE);
            startButton.setVisibility(View.INVISIBLE);
            stopButton.setVisibility(View.VISIBLE);
            cancelButton.setVisibility(View.VISIBLE);
        }
    }

    void onRecordInfo(MediaRecorder mr, int what, int extra) {
        Logger.debug(TAG, "onInfo");
        // prepareRecorder gives the recorder an 11000 ms limit; reaching it ends the take as if
        // stop had been pressed.
        if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED) {
            stopRecording();
        }
    }

    void onRecordError(MediaRecorder mr, int what, int extra) {
        Logger.error(TAG, "recording onError:");
        // Stops the recorder, possibly after the short-take delay, and tells the user; the
        // RecorderCallback is not notified.
        finishRecording();
        Toast.makeText(getActivity(), "Recording error has occurred. Stopping the recording", Toast.LENGTH_SHORT).show();
    }

    final synchronized void stopRecording() {
        if (state == RecorderState.RECORDING) {
            // finishRecording defers the stop only when under 1500 ms have passed, and the same
            // elapsed-time test below then discards the take, so a file reported as a success has
            // normally been stopped already.
            finishRecording();
            // Replaces the IDLE or ERROR that stopMediaRecorder may have set; while a callback is
            // set the state stays END, so startRecording is refused.
            state = RecorderState.END;
            countdownTimer.cancel();
            countdownAnimator.cancel();
            switchCameraButton.setVisibility(View.VISIBLE);
            startButton.setVisibility(View.VISIBLE);
            stopButton.setVisibility(View.INVISIBLE);
            cancelButton.setVisibility(View.INVISIBLE);
            // Recordings shorter than 1.5 seconds are discarded
            if (System.currentTimeMillis() - recordStartTime < 1500) {
                Logger.debug(TAG, "less than 1500");
                outputPath = null;
                state = RecorderState.IDLE;
                closeButton.setEnabled(true);
            } else {
                // Success is reported only for a non-blank path whose file exists; otherwise
                // nothing is reported.
                if (!StringUtils.isBlank(outputPath) && new File(outputPath).exists()) {
                    fireRecordSuccess(outputPath);
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.recorder_activity, container, false);
        PowerManager pm = (PowerManager) getActivity().getSystemService(Context.POWER_SERVICE);
        // SCREEN_BRIGHT_WAKE_LOCK keeps the screen on while recording; onPause releases it and
        // onResume acquires a new one only if it was released.
        wakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, TAG);
        wakeLock.acquire();
        initProgressDialog();
        bindViews(rootView);
        return rootView;
    }

    private void bindViews(View rootView) {
        switchCameraButton = (Button) rootView.findViewById(R.id.recorder_switch_camera_button);
        switchCameraButton.setOnClickListener(clickListener);
        switchCameraButton.setVisibility(View.VISIBLE);
        cancelButton = (Button) rootView.findViewById(R.id.recorder_cancel_button);
        cancelButton.setOnClickListener(clickListener);
        closeButton = (Button) rootView.findViewById(R.id.recorder_close_button);
        closeButton.setOnClickListener(clickListener);
        previewView = (VideoView) rootView.findViewById(R.id.mVideoView);
        startButton = (ImageView) rootView.findViewById(R.id.recorder_start);
        stopButton = (ImageView) rootView.findViewById(R.id.recorder_stop);
        startButton.setOnClickListener(clickListener);
        stopButton.setOnClickListener(clickListener);
        surfaceHolder = previewView.getHolder();
        surfaceHolder.addCallback(surfaceCallback);
        surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        countdownProgressView = rootView.findViewById(R.id.recorder_countdown_progress_view);
        countdownText = (TextView) rootView.findViewById(R.id.recorder_countdown_textView);
        // 11000 ms with a tick every 1000 ms, matching the recorder's 11000 ms limit and the 11000
        // ms bar animation.
        countdownTimer = new RecordCountDownTimer(this, 11000, 1000);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (wakeLock == null) {
            PowerManager powerManager = (PowerManager) getActivity().getSystemService(Context.POWER_SERVICE);
            wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, TAG);
            wakeLock.acquire();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (wakeLock != null) {
            wakeLock.release();
            wakeLock = null;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Ends a take in progress. If nothing was ever recorded, recordStartTime is 0, so the
        // elapsed time is far above 1500 ms and stopMediaRecorder finds no recorder and does
        // nothing.
        finishRecording();
        if (countdownAnimator != null) {
            if (countdownAnimator.isRunning()) {
                countdownAnimator.cancel();
            }
        }
        countdownTimer.cancel();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The camera stays open through onStop and is released here.
        releaseCamera();
        state = RecorderState.UN_PREPARED;
        if (wakeLock != null) {
            wakeLock.release();
            wakeLock = null;
        }
    }

    /**
     * Opens the front camera with a portrait preview on the view's surface; success leaves IDLE
     * with the switch button enabled, and failure leaves ERROR with the camera released.
     */
    final boolean openCamera() {
        state = RecorderState.UN_PREPARED;
        switchCameraButton.setEnabled(false);
        releaseCamera();
        try {
            camera = Camera.open(CameraInfo.CAMERA_FACING_FRONT);
            cameraFacing = 1;
            // lock() claims the camera for this process; prepareRecorder later unlocks it for the
            // MediaRecorder.
            camera.lock();
            // Rotates the preview by 90 degrees for a portrait screen.
            camera.setDisplayOrientation(90);
            camera.setPreviewDisplay(previewView.getHolder());
            camera.startPreview();
            state = RecorderState.IDLE;
            switchCameraButton.setEnabled(true);
            return true;
        } catch (Exception e) {
            state = RecorderState.ERROR;
            releaseCamera();
            return false;
        }
    }

    /**
     * Opens the camera chosen by cameraFacing and picks a video size close to the screen; any
     * failure is logged and returns false with camera set to null.
     */
    @SuppressLint("NewApi")
    final boolean initCamera() {
        try {
            if (cameraFacing == 0) {
                camera = Camera.open(CameraInfo.CAMERA_FACING_BACK);
            } else {
                camera = Camera.open(CameraInfo.CAMERA_FACING_FRONT);
            }
            camera.lock();
            surfaceHolder = previewView.getHolder();
            surfaceHolder.addCallback(surfaceCallback);
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
            camera.setDisplayOrientation(90);
            Camera.Parameters cameraParams = camera.getParameters();
            List<Camera.Size> supportedVideoSizes = cameraParams.getSupportedVideoSizes();
            // Tries 16:9 first and falls back to 4:3; whichever ratio matched also sizes the
            // preview view below.
            float targetRatio = 16F / 9F;
            Camera.Size previewSize = CameraUtils.findPreviewSize(supportedVideoSizes,
                    targetRatio, ScreenMetrics.screenWidth, ScreenMetrics.screenHeight);
            if (previewSize == null) {
                targetRatio = 4F / 3F;
                previewSize = CameraUtils.findPreviewSize(supportedVideoSizes,
                        targetRatio, ScreenMetrics.screenWidth, ScreenMetrics.screenHeight);
            }
            if (previewSize == null) {
                throw new Exception("Could not find proper previewVideoSize");
            }
            this.previewSize = previewSize;
            ViewGroup.LayoutParams layoutParams = previewView.getLayoutParams();
            // Ratios are height over width in portrait. On a 1200x1600 screen (1.33), 16:9 (1.78)
            // is larger, so the view is 1600 tall and 900 wide; on a 1080x2160 screen (2.0) it is
            // 1080 wide and 1920 tall.
            if (targetRatio >= ScreenMetrics.screenHeight * 1F / ScreenMetrics.screenWidth) {
                layoutParams.height = ScreenMetrics.screenHeight;
                layoutParams.width = (int) (ScreenMetrics.screenHeight / targetRatio);
            } else {
                layoutParams.width = ScreenMetrics.screenWidth;
                layoutParams.height = (int) (targetRatio * ScreenMetrics.screenWidth);
            }
            previewView.setLayoutParams(layoutParams);
            cameraParams.setPreviewSize(previewSize.width, previewSize.height);
            cameraParams.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
            // If the camera rejects these parameters, setParameters throws and the catch releases
            // the camera.
            camera.setParameters(cameraParams);
            return true;
        } catch (Exception e) {
            Logger.error(TAG, "init Camera fail " + e.getMessage());
            if (camera != null) {
                camera.release();
                camera = null;
            }
            return false;
        }
    }

    /**
     * Picks 15 fps when supported, else the lowest supported rate; with no supported rates listed,
     * frameRate keeps its value. Example: [30, 24, 15] sorts to [15, 24, 30] and 15 is chosen,
     * while [30, 20] gives 20.
     */
    final void chooseFrameRate() {
        if (camera == null) {
            fireRecordError(ERROR_FRAME_RATE);
            return;
        }
        Camera.Parameters cameraParams = camera.getParameters();
        List<Integer> supportedPreviewFrameRates = cameraParams.getSupportedPreviewFrameRates();
        if (supportedPreviewFrameRates == null || supportedPreviewFrameRates.size() <= 0) {
            return;
        }
        Collections.sort(supportedPreviewFrameRates);
        boolean isDefaultFrameRateSupported = false;
        for (int i = 0; i < supportedPreviewFrameRates.size(); i++) {
            if (supportedPreviewFrameRates.get(i) == FRAMES_PER_SECOND) {
                isDefaultFrameRateSupported = true;
            }
        }
        if (isDefaultFrameRateSupported) {
            frameRate = FRAMES_PER_SECOND;
        } else {
            frameRate = supportedPreviewFrameRates.get(0);
        }
    }

    public void startRecord() {
        try {
            // The recorder is built on the first start and rebuilt after each release.
            if (mediaRecorder == null) {
                prepareRecorder();
            }
            mediaRecorder.setOnInfoListener(infoListener);
            mediaRecorder.setOnErrorListener(errorListener);
            mediaRecorder.start();
            // Start time for the 1500 ms tests in stopRecording and finishRecording.
            recordStartTime = System.currentTimeMillis();
            countdownText.setVisibility(View.VISIBLE);
            // The text timer and the bar animation both run for 11000 ms, alongside the recorder's
            // own 11000 ms limit.
            countdownTimer.start();
            startCountdown();
        } catch (Exception e) {
            state = RecorderState.ERROR;
            Logger.error(TAG, "Start media recorder got error");
            alertDialog = new AlertDialog.Builder(getActivity())
                    .setTitle(R.string.title_tips)
                    .setMessage("录像出错,点击'" + getString(R.string.ok) + "'退出")
                    .setPositiveButton(R.string.ok, DialogConfirmListener.create(this))
                    .setCancelable(false)
                    .show();
        }
    }

    final void onFinishDialogOk(DialogInterface dialog, int which) {
        getActivity().finish();
        dialog.dismiss();
    }

    private void startCountdown() {
        if (countdownFullWidth == -1) {
            countdownFullWidth = countdownProgressView.getMeasuredWidth();
        }
        // Shrinks the bar from its full width to 0 over 11000 ms; onCountdownTick applies each
        // value as the bar's layout width.
        countdownAnimator = ValueAnimator.ofInt(countdownFullWidth, 0);
        countdownAnimator.addUpdateListener(PreviewAnimatorUpdateListener.create(this));
        countdownAnimator.setDuration(11000);
        countdownAnimator.addListener(new RecordAnimatorListener(this));
        countdownAnimator.start();
    }

    void onCountdownTick(ValueAnimator animation) {
        int newWidth = (int) animation.getAnimatedValue();
        ViewGroup.LayoutParams params = countdownProgressView.getLayoutParams();
        params.width = newWidth;
        countdownProgressView.setLayoutParams(params);
    }

    /**
     * MediaRecorder setters must run in order: camera and sources, then output format, then
     * encoders, size, bit rate, frame rate and output file, and prepare() last, or they throw
     * IllegalStateException.
     */
    private void prepareRecorder() throws IOException {
        // Opens a camera when none is open; on failure the error dialog is shown and mediaRecorder
        // stays null.
        if (camera == null && !initCamera()) {
            showOpenCameraError();
            return;
        }
        previewView.setVisibility(View.VISIBLE);
        // Preview is stopped and the camera unlocked so the MediaRecorder can take it over.
        camera.stopPreview();
        mediaRecorder = new MediaRecorder();
        camera.unlock();
        mediaRecorder.setCamera(camera);
        mediaRecorder.setAudioSource(MediaRecorder.AudioSource.DEFAULT);
        mediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
        // 270 degrees for the front camera (1) and 90 for the back, so the file plays upright in
        // portrait.
        if (cameraFacing == 1) {
            mediaRecorder.setOrientationHint(270);
        } else {
            mediaRecorder.setOrientationHint(90);
        }
        mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        mediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
        mediaRecorder.setVideoSize(previewSize.width, previewSize.height);
        // 3 * 128 * 1024 = 393,216 bits per second.
        mediaRecorder.setVideoEncodingBitRate(3 * 128 * 1024);
        if (frameRate != -1) {
            mediaRecorder.setVideoFrameRate(frameRate);
        }
        // The file name is the current time in milliseconds with an .mp4 suffix.
        outputPath = StorageManager.getInstance().getVideoDir() + "/" + System.currentTimeMillis() + ".mp4";
        mediaRecorder.setOutputFile(outputPath);
        // Reaching this 11000 ms limit sends MEDIA_RECORDER_INFO_MAX_DURATION_REACHED to
        // onRecordInfo.
        mediaRecorder.setMaxDuration(11000);
        mediaRecorder.setPreviewDisplay(surfaceHolder.getSurface());
        mediaRecorder.prepare();
    }

    public void finishRecording() {
        // Stopping right after start fails, so very short recordings are stopped after a delay
        if (System.currentTimeMillis() - recordStartTime < maxDuration) {
            if (countdownAnimator != null) {
                countdownAnimator.cancel();
            }
            if (progressDialog == null) {
                initProgressDialog();
            }
            progressDialog.show();
            // The runnable is posted to this thread's looper with the progress dialog covering the
            // wait. Example: a stop 400 ms after start lets the recorder run until about 1900 ms.
            new Handler().postDelayed(StartRecordRunnable.create(this), maxDuration);
        } else {
            stopMediaRecorder();
        }
    }

    final void onDelayedStop() {
        // Ends a deferred stop: hides the wait dialog, then stops and releases the recorder.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        stopMediaRecorder();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dialogs are dismissed with the view so none is left attached to a window that is going
        // away.
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        if (alertDialog != null) {
            alertDialog.dismiss();
            alertDialog = null;
        }
    }

    private void stopMediaRecorder() {
        if (mediaRecorder != null) {
            // Listeners are detached so stop() cannot call back; stop() throws when no valid data
            // was recorded, which is logged as ERROR, and finally releases the recorder either
            // way.
            mediaRecorder.setOnErrorListener(null);
            mediaRecorder.setOnInfoListener(null);
            try {
                mediaRecorder.stop();
                state = RecorderState.IDLE;
            } catch (Exception e) {
                Logger.error("video", "stopRecording error:" + e.getMessage());
                state = RecorderState.ERROR;
            } finally {
                releaseMediaRecorder();
            }
        }
    }

    private void releaseMediaRecorder() {
        // reset() then release(), and the field is cleared even if either throws, so the next
        // startRecord builds a new recorder.
        try {
            if (mediaRecorder != null) {
                mediaRecorder.reset();
                mediaRecorder.release();
            }
        } catch (Exception e) {
            Logger.error(TAG, "release recorder got error");
        } finally {
            mediaRecorder = null;
        }
    }

    protected void releaseCamera() {
        try {
            // Stops the preview before release; a failure is logged and sets ERROR.
            if (camera != null) {
                camera.stopPreview();
                camera.release();
                camera = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            state = RecorderState.ERROR;
            Logger.error(TAG, "release camera got error: " + e.getMessage());
        }
    }

    /**
     * Acts only with an open camera and at least two cameras. It toggles cameraFacing between 0
     * and 1, reopens the camera and restarts the preview, keeping the old previewSize if neither
     * 16:9 nor 4:3 fits.
     */
    @SuppressLint("NewApi")
    public synchronized void switchCamera() {
        if (camera != null && Camera.getNumberOfCameras() >= 2) {
            state = RecorderState.UN_PREPARED;
            switchCameraButton.setEnabled(false);
            releaseCamera();
            try {
                switch (cameraFacing) {
                    case 0:
                        camera = Camera.open(CameraInfo.CAMERA_FACING_FRONT);
                        cameraFacing = 1;
                        break;
                    case 1:
                        camera = Camera.open(CameraInfo.CAMERA_FACING_BACK);
                        cameraFacing = 0;
                        break;
                    default:
                        break;
                }
                camera.lock();
                List<Camera.Size> videoSizes = camera.getParameters().getSupportedVideoSizes();
                Camera.Size videoSize = CameraUtils.findPreviewSize(videoSizes,
                        16F / 9F, ScreenMetrics.screenWidth, ScreenMetrics.screenHeight);
                if (videoSize == null) {
                    videoSize = CameraUtils.findPreviewSize(videoSizes,
                            4F / 3F, ScreenMetrics.screenWidth, ScreenMetrics.screenHeight);
                }
                if (videoSize != null) {
                    previewSize = videoSize;
                }
                camera.setDisplayOrientation(90);
                camera.setPreviewDisplay(previewView.getHolder());
                camera.startPreview();
                state = RecorderState.IDLE;
            } catch (Exception e) {
                // On failure the new camera is released, the state becomes ERROR and a
                // non-cancelable dialog is shown.
                if (camera != null) {
                    camera.release();
                    camera = null;
                }
                state = RecorderState.ERROR;
                alertDialog = new AlertDialog.Builder(getActivity())
                        .setTitle(R.string.title_tips)
                        .setMessage(getString(R.string.error_open_device_failed))
                        .setPositiveButton(R.string.ok, DialogCancelListener.create(this))
                        .setCancelable(false)
                        .show();
            }
            switchCameraButton.setEnabled(true);
        }
    }

    final void onExitDialogOk(DialogInterface dialog, int which) {
        getActivity().finish();
        dialog.dismiss();
    }

    final void showOpenCameraError() {
        alertDialog = new AlertDialog.Builder(getActivity())
                .setTitle(R.string.title_tips)
                .setMessage(getString(R.string.error_open_device_failed))
                .setPositiveButton(R.string.ok, DialogDismissListener.create(this))
                .setCancelable(false)
                .show();
    }

    void onRetryDialogOk(DialogInterface dialog, int which) {
        // Reports ERROR_OTHER to the callback, then closes the dialog.
        fireRecordError(ERROR_OTHER);
        dialog.dismiss();
    }

    public void setRecordCallback(RecorderCallback recorderCallback) {
        this.recorderCallback = recorderCallback;
    }

    private void fireRecordSuccess(String path) {
        Logger.error(TAG, "#fireOnRecordViewSuccess: " + path);
        // With no callback the state returns to IDLE so another take can start; with one, it stays
        // END.
        if (recorderCallback != null) {
            recorderCallback.onRecordViewSuccess(path);
        } else {
            state = RecorderState.IDLE;
        }
    }

    private void fireRecordError(int errorCode) {
        if (recorderCallback != null) {
            recorderCallback.onRecordViewError(errorCode);
        }
    }

    /**
     * May return null; the activity's exception handler checks for that before releasing.
     */
    public Camera getCamera() {
        return camera;
    }

    /**
     * Success carries the recorded file's path; error carries ERROR_OTHER or ERROR_FRAME_RATE.
     */
    public interface RecorderCallback {

        void onRecordViewSuccess(String path);

        void onRecordViewError(int errorCode);
    }

    /**
     * UN_PREPARED while a camera opens or after close, IDLE when a take can start, RECORDING
     * during a take, END after a kept take, ERROR after a camera or recorder failure.
     */
    public enum RecorderState {
        UN_PREPARED,
        IDLE,
        RECORDING,
        END,
        ERROR
    }
}
