/*
 * Picks one file for the video, plays it at once if it exists, and otherwise fills it on a pool
 * thread and then plays it on the UI thread. download either copies a local "file:" source or
 * streams an authorised HTTP response into that same file, and play always reads localFile, so
 * localFile must be set before either runs. A failed download removes whatever was written, so the
 * next opening of the screen tries again instead of finding a partial file.
 */
package com.renvivex.easicare.ui.chat;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.VideoView;

import com.easemob.chat.EMChatManager;
import com.easemob.util.PathUtil;
import com.renvivex.common.util.FileUtils;
import com.renvivex.easicare.base.CareTitleBaseActivity;
import com.renvivex.easicare.download.FileCopyTask;
import com.renvivex.easicare.download.ThreadPoolManager;
import com.renvivex.easicare.network.OkHttpNetManager;
import com.renvivex.easicare.pro.R;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.File;

import lib.common.util.log.Logger;

/**
 * Plays a video message: the local file ("localpath"), or first the remote one ("remotepath",
 * fetched with the IM token and the message's "secret").
 */
public class ShowVideoActivity extends CareTitleBaseActivity {
    private VideoView videoView;
    private ProgressBar progressBar;
    /**
     * Target of both playback and download; chosen once in onCreate.
     */
    private File localFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_show_video);
        toolbar.setVisibility(View.GONE);
        videoView = (VideoView) findViewById(R.id.show_video_videoView);
        videoView.setMediaController(new MediaController(this));
        progressBar = (ProgressBar) findViewById(R.id.show_video_progressBar);
        String localPath = getIntent().getStringExtra("localpath");
        final String remotePath = getIntent().getStringExtra("remotepath");
        final String secret = getIntent().getStringExtra("secret");
        // With no local path the file is named after the last segment of the remote path inside
        // the chat video folder, e.g. a remote path ending in "/abc" gives the file "abc" there,
        // so a video fetched once is found by exists() next time.
        localFile = !TextUtils.isEmpty(localPath) ? new File(localPath)
                : new File(PathUtil.getInstance().getVideoPath(), Uri.parse(remotePath).getLastPathSegment());
        if (localFile.exists()) {
            play();
        } else {
            // The spinner stays up until play() hides it after the download thread has finished.
            progressBar.setVisibility(View.VISIBLE);
            ThreadPoolManager.getInstance().execute(() -> {
                download(remotePath, secret);
                // play touches views, so it is posted back to the UI thread after download
                // returns.
                runOnUiThread(this::play);
            });
        }
    }

    private void play() {
        progressBar.setVisibility(View.GONE);
        videoView.setVideoPath(localFile.getAbsolutePath());
        videoView.start();
    }

    private void download(String remotePath, String secret) {
        // A "file:" remote path is copied on this thread instead of fetched over the network.
        if (remotePath.startsWith("file:")) {
            new FileCopyTask(new File(Uri.parse(remotePath).getPath()), localFile).run();
            return;
        }
        try {
            Request.Builder request = new Request.Builder().url(remotePath)
                    .header("Authorization", "Bearer " + EMChatManager.getInstance().getAccessToken())
                    .header("Accept", "application/octet-stream");
            if (!TextUtils.isEmpty(secret)) {
                // The share-secret header is only sent when the message carried a secret.
                request.header("share-secret", secret);
            }
            Response response = OkHttpNetManager.getInstance().getClient().newCall(request.build()).execute();
            if (!response.isSuccessful()) {
                // The body is closed before throwing; the catch below logs the status and removes
                // the target file.
                response.body().close();
                throw new Exception("HTTP " + response.code());
            }
            FileUtils.copy(response.body().byteStream(), localFile);
        } catch (Exception e) {
            Logger.error("ShowVideoActivity", "download failed: " + e.getMessage());
            localFile.delete();
        }
    }
}
