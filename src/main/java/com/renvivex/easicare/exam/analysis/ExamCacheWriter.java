/*
 * Writes one exam with Java serialization to a file named by its exam id under the storage
 * manager's cache path, on its own thread once start is called. ExamRepository.readCachedExam
 * reads the same path back.
 */
package com.renvivex.easicare.exam.analysis;

import com.renvivex.easicare.dao.ExamBO;
import com.renvivex.easicare.helper.StorageManager;
import com.renvivex.common.util.StringUtils;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;

// Serializes an exam to the local cache directory on a background thread.
class ExamCacheWriter extends Thread {
    final ExamRepository owner;
    final ExamBO exam;

    ExamCacheWriter(ExamRepository owner, ExamBO exam) {
        this.owner = owner;
        this.exam = exam;
    }

    @Override
    public void run() {
        String examId = exam.getExamId();
        // A blank id gives no usable file name, so nothing is written.
        if (StringUtils.isBlank(examId)) {
            return;
        }

        String cacheFile = StorageManager.getInstance().getCachePath() + examId;
        ObjectOutputStream os = null;
        try {
            // FileOutputStream without append truncates any earlier cache of the same exam.
            os = new ObjectOutputStream(new FileOutputStream(cacheFile));
            os.writeObject(exam);
        } catch (Exception ex) {
            // Failures are only printed, and whoever started the thread is never told.
            ex.printStackTrace();
        } finally {
            if (os != null) {
                try {
                    os.close();
                } catch (IOException ioe) {
                    ioe.printStackTrace();
                }
            }
        }
    }
}
