// Stand-in for the device's ffmpeg library: the callbacks of one FFmpeg.execute run, each a no-op
// until a caller overrides it.
package com.github.hiteshsondhi88.libffmpeg;

public class ExecuteBinaryResponseHandler {

    public void onStart() {
    }

    public void onProgress(String message) {
    }

    public void onSuccess(String message) {
    }

    public void onFailure(String message) {
    }

    public void onFinish() {
    }
}
