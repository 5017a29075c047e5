// Stand-in for PRDownloader's listener of the same name (the library is not served); see PRDownloader.java beside it.
package com.downloader;

public interface OnDownloadListener {
    void onDownloadComplete();

    void onError(Error error);
}
