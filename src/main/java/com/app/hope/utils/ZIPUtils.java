/*
 * Extracts a zip with zip4j on the library's own thread and reports progress to a Handler from a
 * separate polling thread. unZipFileWithProgress checks the archive, starts extraction, then
 * starts a thread that polls the progress monitor every 100 ms while it is busy. That thread posts
 * each new percentage and finally posts done or error based on the monitor's result. The message
 * codes are public so the receiving Handler can switch on them.
 */
package com.app.hope.utils;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import net.lingala.zip4j.ZipFile;
import net.lingala.zip4j.exception.ZipException;
import net.lingala.zip4j.progress.ProgressMonitor;

import java.io.File;

public class ZIPUtils {

    public static final int MSG_PROGRESS = 10001;
    public static final int MSG_DONE = 10002;
    public static final int MSG_ERROR = 10003;

    private ZIPUtils() {
    }

    /**
     * Extracts zip into destDir on a background thread. The handler receives MSG_PROGRESS with the
     * int "PERCENT" in its data while it runs, then MSG_DONE, or MSG_ERROR if extraction failed.
     * The zip is deleted after success when deleteZip is set.
     */
    public static void unZipFileWithProgress(final File zip, String destDir, final Handler handler,
                                             final boolean deleteZip) throws ZipException {
        final ZipFile zipFile = new ZipFile(zip);
        // An invalid or damaged archive is reported to the caller directly as a ZipException,
        // before any thread starts or any message is sent.
        if (!zipFile.isValidZipFile()) {
            throw new ZipException("压缩文件不合法,可能被损坏: " + zip);
        }
        // With run-in-thread set, extractAll returns at once and the work continues on zip4j's
        // executor, which the poller shuts down when it finishes.
        zipFile.setRunInThread(true);
        final ProgressMonitor monitor = zipFile.getProgressMonitor();
        zipFile.extractAll(destDir);
        new Thread() {
            @Override
            public void run() {
                int last = -1;
                try {
                    while (monitor.getState() == ProgressMonitor.State.BUSY) {
                        int percent = monitor.getPercentDone();
                        // Only changed percentages are posted, so a stall at one value sends no
                        // repeated messages.
                        if (percent != last) {
                            last = percent;
                            Message msg = handler.obtainMessage(MSG_PROGRESS);
                            Bundle bundle = new Bundle();
                            bundle.putInt("PERCENT", percent);
                            msg.setData(bundle);
                            handler.sendMessage(msg);
                        }
                        Thread.sleep(100);
                    }
                } catch (InterruptedException e) {
                    LogUtils.e("ZIPUtils", e.getMessage());
                } finally {
                    zipFile.getExecutorService().shutdown();
                }
                // The result is read after the loop ends, whether the loop stopped because the
                // monitor left BUSY or because the thread was interrupted.
                if (monitor.getResult() == ProgressMonitor.Result.SUCCESS) {
                    if (deleteZip) {
                        zip.delete();
                    }
                    handler.sendEmptyMessage(MSG_DONE);
                } else {
                    if (monitor.getException() != null) {
                        LogUtils.e("ZIPUtils", monitor.getException().getMessage());
                    }
                    handler.sendEmptyMessage(MSG_ERROR);
                }
            }
        }.start();
    }
}
