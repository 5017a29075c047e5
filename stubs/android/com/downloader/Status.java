// Stand-in for PRDownloader's Status (the library is not served); see PRDownloader.java beside it.
package com.downloader;

public enum Status {
    QUEUED, RUNNING, PAUSED, COMPLETED, CANCELLED, FAILED, UNKNOWN
}
