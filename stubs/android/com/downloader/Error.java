// Stand-in for PRDownloader's Error (the library is not served); see PRDownloader.java beside it.
package com.downloader;

public class Error {
    private final String message;

    public Error(String message) {
        this.message = message;
    }

    public String getServerErrorMessage() {
        return message;
    }
}
