/*
 * Hosts full-screen video recording. onCreate installs this activity as the process-wide default
 * uncaught-exception handler, hides the toolbar, builds a recorder fragment and a confirmation
 * fragment, and shows the recorder fragment in recorder_container. The callbacks given to each
 * fragment receive this activity, so they can reach both fragments through its package-private
 * fields. The activity finishes itself whenever it stops.
 */
package com.renvivex.easicare.ui.chat.video;

import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.WindowManager;

import com.renvivex.easicare.base.CareTitleBaseActivity;
import com.renvivex.easicare.pro.R;

public class RecorderVideoActivity extends CareTitleBaseActivity implements Thread.UncaughtExceptionHandler {

    VideoRecorderFragment recorderFragment;
    VideoConfirmFragment confirmFragment;
    /**
     * The default handler before onCreate ran, kept so that an uncaught exception still reaches it
     * once the camera is released.
     */
    private Thread.UncaughtExceptionHandler previousHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置视频录制时可处理全局异常
        previousHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
        // 隐藏状态栏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        setContentLayout(R.layout.recorder_main);
        toolbar.setVisibility(View.GONE);
        // Both fragments exist before the first transaction, but only the recorder fragment is
        // shown here; the null checks keep an instance that already exists.
        ensureConfirmFragment();
        initViews();
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        int fragmentContainer = R.id.recorder_container;
        fragmentTransaction.replace(fragmentContainer, recorderFragment);
        fragmentTransaction.commit();
    }

    private void initViews() {
        if (recorderFragment == null) {
            recorderFragment = new VideoRecorderFragment();
            recorderFragment.setRecordCallback(new RecorderPlayerCallback(this));
        }
    }

    private void ensureConfirmFragment() {
        if (confirmFragment == null) {
            confirmFragment = new VideoConfirmFragment();
            confirmFragment.setListener(new RecorderFinishCallback(this));
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Leaving the screen ends the activity, so coming back to recording goes through onCreate
        // and a fresh recorder fragment.
        finish();
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // Frees the camera, then passes the exception to the handler that was installed before this
        // one.
        Camera camera = recorderFragment.getCamera();
        if (camera != null) {
            camera.release();
        }
        // If no handler was installed before this one, the exception is not passed on.
        if (previousHandler != null) {
            previousHandler.uncaughtException(thread, ex);
        }
    }
}
