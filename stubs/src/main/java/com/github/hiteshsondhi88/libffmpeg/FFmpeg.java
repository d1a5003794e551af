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
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Runs ffmpeg with the given arguments on a background thread and reports to the handler on the
 * main thread: onStart, onProgress for each output line (a carriage return ends one too),
 * onSuccess or onFailure with the whole output, then onFinish.
 */
public class FFmpeg {

    private static FFmpeg instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Set<Process> running = new CopyOnWriteArraySet<Process>();

    private FFmpeg() {
    }

    public static synchronized FFmpeg getInstance(Context context) {
        if (instance == null) instance = new FFmpeg();
        return instance;
    }

    public void execute(final String[] cmd, final ExecuteBinaryResponseHandler handler) {
        post(new Runnable() {
            public void run() {
                handler.onStart();
            }
        });
        new Thread(new Runnable() {
            public void run() {
                StringBuilder output = new StringBuilder();
                boolean success = false;
                Process process = null;
                try {
                    List<String> command = new ArrayList<String>();
                    command.add("ffmpeg");
                    command.addAll(Arrays.asList(cmd));
                    process = new ProcessBuilder(command).redirectErrorStream(true).start();
                    running.add(process);
                    Reader reader = new InputStreamReader(process.getInputStream(), "UTF-8");
                    StringBuilder line = new StringBuilder();
                    int c;
                    do {
                        c = reader.read();
                        if (c == '\r' || c == '\n' || c == -1) {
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
                    } while (c != -1);
                    // A killed ffmpeg exits with 255, so its run ends through onFailure.
                    success = process.waitFor() == 0;
                } catch (Exception e) {
                    output.append(e.getMessage()).append('\n');
                }
                running.remove(process);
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
        for (Process process : running) process.destroy();
    }

    private void post(Runnable runnable) {
        mainHandler.post(runnable);
    }
}
