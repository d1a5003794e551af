package com.meldetro.videocom;

import java.io.File;
import java.util.Locale;

public class Util {

    public static void createDirIfNotExist(String path) {
        new File(path).mkdirs();
    }

    public static boolean isFileExist(String path) {
        return new File(path).exists();
    }

    /**
     * "/a/b/c.mp4" gives "c.mp4".
     */
    public static String getFileNameFromPath(String path) {
        return path.substring(path.lastIndexOf("/") + 1);
    }

    /**
     * Whole seconds as "HH:MM:SS", as the trim screen shows them and ffmpeg takes them, so 3725
     * gives "01:02:05".
     */
    public static String float2Seconds(float seconds) {
        int s = (int) seconds;
        return String.format(Locale.US, "%02d:%02d:%02d", s / 3600, s / 60 % 60, s % 60);
    }
}
