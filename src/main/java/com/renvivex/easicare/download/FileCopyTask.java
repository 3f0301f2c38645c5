/*
 * Runnable that copies source to target on whatever thread runs it and reports through an optional
 * ValueListener: onResult with the target path on success, or onStatus(-1) on failure.
 */
package com.renvivex.easicare.download;

import com.renvivex.common.util.FileUtils;
import com.renvivex.easicare.ValueListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import lib.common.util.log.Logger;

/**
 * Copies a file, creating the target's folder. The callback, if set, gets the target path, or
 * -1 when the copy failed (a partial target is deleted).
 */
public class FileCopyTask implements Runnable {

    private final File source;
    private final File target;
    /**
     * Not final and read only inside run, so it must be set before the task starts to be seen.
     */
    private ValueListener<String> callback;

    public FileCopyTask(File source, File target) {
        this.source = source;
        this.target = target;
    }

    public void setCallback(ValueListener<String> callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            // A missing source makes the FileInputStream constructor throw FileNotFoundException,
            // an IOException, so that case takes the failure path too.
            FileUtils.copy(new FileInputStream(source), target);
        } catch (IOException e) {
            Logger.error("FileCopyTask", "copy " + source + " to " + target + " failed: " + e.getMessage());
            target.delete();
            if (callback != null) {
                callback.onStatus(-1);
            }
            // Returning here means the listener gets exactly one call: never onResult after
            // onStatus.
            return;
        }
        if (callback != null) {
            callback.onResult(target.getPath());
        }
    }
}
