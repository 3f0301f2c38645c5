/*
 * Shows a recorded video for review before it is sent. onCreateView inflates the layout, gives the
 * cancel, reshoot, send, play and pause controls one shared ConfirmClickListener, and gives the
 * VideoView a completion listener. onStart reads the path from the "path" argument and loads it
 * into the VideoView. Reshoot and send reach the ConfirmListener set through setListener, so the
 * caller must supply arguments holding the path and set the listener before those buttons are
 * used.
 */
package com.renvivex.easicare.ui.chat.video;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.VideoView;

import com.renvivex.easicare.pro.R;

public class VideoConfirmFragment extends Fragment {

    private ConfirmListener listener;
    /**
     * Package-private so ConfirmClickListener can toggle the icons and drive playback; these
     * fields stay null until onCreateView runs.
     */
    ImageView playImageView;
    ImageView pauseImageView;
    VideoView videoView;
    String videoPath;
    private View.OnClickListener clickListener = new ConfirmClickListener(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.recorder_confirm_video, container, false);
        Button cancel = (Button) rootView.findViewById(R.id.recorder_confirm_cancel_button);
        cancel.setOnClickListener(clickListener);
        Button reShot = (Button) rootView.findViewById(R.id.recorder_confirm_reshot_button);
        reShot.setOnClickListener(clickListener);
        Button send = (Button) rootView.findViewById(R.id.recorder_confirm_send_button);
        send.setOnClickListener(clickListener);
        playImageView = (ImageView) rootView.findViewById(R.id.recorder_confirm_play_imageView);
        playImageView.setOnClickListener(clickListener);
        pauseImageView = (ImageView) rootView.findViewById(R.id.recorder_confirm_pause_imageView);
        pauseImageView.setOnClickListener(clickListener);
        videoView = (VideoView) rootView.findViewById(R.id.recorder_confirm_videoView);
        videoView.setOnCompletionListener(VideoCompletionListener.create(this));
        return rootView;
    }

    void onVideoCompleted(MediaPlayer mp) {
        // INVISIBLE keeps the pause icon's layout space, while the click listener hides it with
        // GONE.
        pauseImageView.setVisibility(View.INVISIBLE);
        playImageView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Read on every start, so the VideoView is loaded again after each stop; getArguments()
        // must not be null here.
        videoPath = getArguments().getString("path");
        if (!TextUtils.isEmpty(videoPath)) {
            videoView.setVideoURI(Uri.parse(videoPath));
            // seekTo takes milliseconds, so this moves 3 ms into the video without starting
            // playback.
            videoView.seekTo(3);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // stopPlayback drops the source. onStart() sets the URI again, so play still works
        // afterwards.
        if (videoView.isPlaying()) {
            videoView.stopPlayback();
        }
    }

    public void setListener(ConfirmListener listener) {
        this.listener = listener;
    }

    void notifyReshoot() {
        // With no listener set, reshoot and send do nothing.
        if (listener != null) {
            listener.onReshoot();
        }
    }

    void notifySend(String path) {
        if (listener != null) {
            listener.onSend(path);
        }
    }

    public interface ConfirmListener {

        void onReshoot();

        void onSend(String path);

    }
}
