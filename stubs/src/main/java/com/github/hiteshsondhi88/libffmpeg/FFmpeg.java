// Stand-in for the device's ffmpeg library, which ran an ffmpeg binary bundled with the app:
// this one runs the machine's own ffmpeg (Debian's package, on the PATH).
package com.github.hiteshsondhi88.libffmpeg;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Runs ffmpeg with the given arguments on a background thread and reports to the handler on the
 * main thread: onStart, onProgress for each output line (a carriage return ends one too),
 * onSuccess or onFailure with the whole output, then onFinish.
 */
public class FFmpeg {

    private static FFmpeg instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile Process process;
    private volatile boolean killed;

    private FFmpeg() {
    }

    public static synchronized FFmpeg getInstance(Context context) {
        if (instance == null) instance = new FFmpeg();
        return instance;
    }

    public void execute(final String[] cmd, final ExecuteBinaryResponseHandler handler) {
        killed = false;
        post(new Runnable() {
            public void run() {
                handler.onStart();
            }
        });
        new Thread(new Runnable() {
            public void run() {
                StringBuilder output = new StringBuilder();
                boolean success = false;
                try {
                    List<String> command = new ArrayList<String>();
                    command.add("ffmpeg");
                    command.addAll(Arrays.asList(cmd));
                    process = new ProcessBuilder(command).redirectErrorStream(true).start();
                    Reader reader = new InputStreamReader(process.getInputStream(), "UTF-8");
                    StringBuilder line = new StringBuilder();
                    int c;
                    while ((c = reader.read()) != -1) {
                        if (c == '\r' || c == '\n') {
                            if (line.length() > 0) {
                                final String text = line.toString();
                                output.append(text).append('\n');
                                post(new Runnable() {
                                    public void run() {
                                        handler.onProgress(text);
                                    }
                                });
                            }
                            line.setLength(0);
                        } else {
                            line.append((char) c);
                        }
                    }
                    if (line.length() > 0) output.append(line).append('\n');
                    success = process.waitFor() == 0 && !killed;
                } catch (Exception e) {
                    output.append(e.getMessage()).append('\n');
                }
                process = null;
                final String text = output.toString();
                final boolean ok = success;
                post(new Runnable() {
                    public void run() {
                        if (ok) handler.onSuccess(text);
                        else handler.onFailure(text);
                        handler.onFinish();
                    }
                });
            }
        }).start();
    }

    public void killRunningProcesses() {
        Process running = process;
        if (running != null) {
            killed = true;
            running.destroy();
        }
    }

    private void post(Runnable runnable) {
        mainHandler.post(runnable);
    }
}
