// Small working replacement for the PRDownloader library (not served): downloads a URL over HTTP
// into dirPath/fileName on a background thread and reports start, progress and completion or error
// through the listeners on the main thread. Only the members the app calls are here.
package com.downloader;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class PRDownloader {
    private static final Map<Integer, Status> STATUS = new ConcurrentHashMap<>();

    public static DownloadRequestBuilder download(String url, String dirPath, String fileName) {
        return new DownloadRequestBuilder(url, dirPath, fileName);
    }

    public static Status getStatus(int downloadId) {
        Status status = STATUS.get(downloadId);
        return status == null ? Status.UNKNOWN : status;
    }

    /** Nothing here pauses a download, so there is never a paused one to resume. */
    public static void resume(int downloadId) {
    }

    public static class DownloadRequestBuilder {
        private final String url, dirPath, fileName;

        DownloadRequestBuilder(String url, String dirPath, String fileName) {
            this.url = url;
            this.dirPath = dirPath;
            this.fileName = fileName;
        }

        public DownloadRequest build() {
            return new DownloadRequest(url, dirPath, fileName);
        }
    }

    public static class DownloadRequest {
        private final String url, dirPath, fileName;
        private final int id;
        private final Handler main = new Handler(Looper.getMainLooper());
        private OnStartOrResumeListener startListener;
        private OnProgressListener progressListener;
        private OnDownloadListener listener;

        DownloadRequest(String url, String dirPath, String fileName) {
            this.url = url;
            this.dirPath = dirPath;
            this.fileName = fileName;
            this.id = (url + File.separator + dirPath + File.separator + fileName).hashCode();
        }

        public DownloadRequest setOnStartOrResumeListener(OnStartOrResumeListener l) {
            startListener = l;
            return this;
        }

        /**
         * The listener is dropped and never called, unlike PRDownloader, which calls it when a
         * download is paused; nothing here can pause one.
         */
        public DownloadRequest setOnPauseListener(OnPauseListener l) {
            return this;
        }

        /**
         * The listener is dropped and never called, unlike PRDownloader, which calls it when a
         * download is cancelled; nothing here can cancel one.
         */
        public DownloadRequest setOnCancelListener(OnCancelListener l) {
            return this;
        }

        public DownloadRequest setOnProgressListener(OnProgressListener l) {
            progressListener = l;
            return this;
        }

        public int start(OnDownloadListener onDownloadListener) {
            listener = onDownloadListener;
            STATUS.put(id, Status.RUNNING);
            if (startListener != null) {
                main.post(startListener::onStartOrResume);
            }
            new Thread(this::run, "PRDownloader-" + id).start();
            return id;
        }

        private void run() {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                if (connection.getResponseCode() / 100 != 2) {
                    throw new java.io.IOException("HTTP " + connection.getResponseCode());
                }
                long total = connection.getContentLengthLong();
                new File(dirPath).mkdirs();
                byte[] buffer = new byte[8192];
                long done = 0;
                try (InputStream in = connection.getInputStream();
                     OutputStream out = new FileOutputStream(new File(dirPath, fileName))) {
                    for (int n; (n = in.read(buffer)) != -1; ) {
                        out.write(buffer, 0, n);
                        done += n;
                        final Progress progress = new Progress(done, total);
                        if (progressListener != null) {
                            main.post(() -> progressListener.onProgress(progress));
                        }
                    }
                }
                STATUS.put(id, Status.COMPLETED);
                main.post(listener::onDownloadComplete);
            } catch (Exception e) {
                STATUS.put(id, Status.FAILED);
                main.post(() -> listener.onError(new Error(e.toString())));
            }
        }
    }
}
