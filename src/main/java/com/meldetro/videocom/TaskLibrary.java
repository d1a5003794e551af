/*
 * Keeps the list of conversion tasks and an autostart option in the default shared preferences,
 * with tasks stored as Gson JSON, and builds the ffmpeg argument array that runs a task. The
 * constructor loads tasks and options, then creates the output and log directories under external
 * storage. A source path becomes a task through createTask. parseRawInfo fills the source item
 * from ffmpeg's text report, cloneItem copies those fields into the target with a fresh name in
 * the app directory, and renderInfo and calcTargetFileSize derive display strings from them. While
 * a task runs, calcTargetProgress turns ffmpeg's time= output into a percent of the parsed
 * duration.
 */
package com.meldetro.videocom;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TaskLibrary {

    /**
     * Status values rise in this order because sortTasks compares them numerically, so processing
     * tasks come first, then waiting, finished and error ones.
     */
    public static final int STATUS_PROCESSING = 1;
    public static final int STATUS_WAITING = 2;
    public static final int STATUS_FINISHED = 3;
    public static final int STATUS_ERROR = 4;

    public static final int BUTTON_START = 1;
    public static final int BUTTON_STOP = 2;
    public static final int BUTTON_PLAY = 3;
    public static final int BUTTON_DELETE = 4;
    public static final int BUTTON_SHARE = 5;

    public int launch_count;
    public boolean has_rating;
    public boolean autostart;

    public ArrayList<Task> tasks;

    public String appDir;
    public String logDir;

    public boolean is_processing = false;

    TaskLibrary(Context context) {
        loadTasks(context);
        loadOptions(context);

        // Every target file produced through cloneItem is written to this directory.
        appDir = Environment.getExternalStorageDirectory().toString() + "/" + context.getString(R.string.app_name);
        Util.createDirIfNotExist(appDir);

        logDir = appDir + "/log";
        Util.createDirIfNotExist(logDir);
    }

    public void saveOptions(Context context) {
        SharedPreferences appSharedPrefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor prefsEditor = appSharedPrefs.edit();

        prefsEditor.putBoolean("autostart", autostart);

        // commit writes synchronously, so the option is stored when the call returns; its success
        // flag is ignored.
        prefsEditor.commit();
    }

    public void loadOptions(Context context) {
        SharedPreferences appSharedPrefs = PreferenceManager.getDefaultSharedPreferences(context);

        autostart = appSharedPrefs.getBoolean("autostart", false);

    }

    public void saveTasks(Context context) {
        SharedPreferences appSharedPrefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor prefsEditor = appSharedPrefs.edit();
        Gson gson = new Gson();

        String json = gson.toJson(tasks);

        prefsEditor.putString("tasks", json);
        prefsEditor.commit();
    }

    public void loadTasks(Context context) {
        tasks = new ArrayList<Task>();

        SharedPreferences appSharedPrefs = PreferenceManager.getDefaultSharedPreferences(context);
        Gson gson = new Gson();

        String json = appSharedPrefs.getString("tasks", "");

        // A missing key reads as the empty default, which leaves an empty list rather than passing
        // nothing to Gson.
        if (json.isEmpty()) {
            tasks = new ArrayList<Task>();
        } else {
            // The anonymous TypeToken subclass keeps the generic type List<Task>, so Gson builds
            // Task objects instead of generic maps.
            Type type = new TypeToken<List<Task>>() {
            }.getType();
            tasks = gson.fromJson(json, type);
        }
    }

    public String[] buildTask(Task task, String logPath) {
        List<String> cmdList = new ArrayList<String>();
        List<String> filterList = new ArrayList<String>();

        // define ffmpeg global parameters
        cmdList.add("-loglevel");
        cmdList.add("debug");
        cmdList.add("-hide_banner");
        cmdList.add("-y");
        cmdList.add("-i");
        cmdList.add(task.source.file_path);

        // if need pre-cut video
        if (task.is_trim) {
            // Inserting at index 2 puts -ss and -to ahead of -i, so both are positions in the
            // input and the output holds just that range.
            cmdList.add(2, "-ss");
            cmdList.add(3, task.trim_ss);
            cmdList.add(4, "-to");
            cmdList.add(5, task.trim_to);
        }

        // if need to rotate video
        if (task.is_rotation && !task.rotation.toString().isEmpty()) {
            filterList.add("transpose=" + task.rotation.toString());
        } else {
            // This is an input option, so it also goes at index 2 ahead of -i; with trimming the
            // list starts -loglevel debug -noautorotate -ss .. -to .. -hide_banner. Since rotation
            // is an Integer, its string is never empty and this branch depends only on
            // is_rotation.
            cmdList.add(2, "-noautorotate");
        }

        // if need to compress video
        if (task.is_compress_video) {
            // The rate buffer is twice the target rate, e.g. "800" gives 1600k; a non-integer such
            // as "?" makes parseInt throw NumberFormatException.
            Integer bufsize = Integer.parseInt(task.target.video_kbps) * 2;
            filterList.add("scale=" + task.target.width + ":" + task.target.height);
            cmdList.add("-c:v");
            cmdList.add("libx264");
            cmdList.add("-preset");
            cmdList.add(task.preset);
            cmdList.add("-b:v");
            cmdList.add(task.target.video_kbps + "k");
            cmdList.add("-bufsize");
            cmdList.add(bufsize + "k");
            cmdList.add("-maxrate");
            cmdList.add(task.target.video_kbps + "k");
            cmdList.add("-threads");
            cmdList.add("0");
            cmdList.add("-r");
            cmdList.add("30");
            cmdList.add("-profile:v");
            cmdList.add("baseline");
            cmdList.add("-level");
            cmdList.add("3.0");
        }

        // Filters share one -vf chain, rotation before scaling, e.g. "transpose=1,scale=640:360";
        // with no filters the option is left out.
        if (!filterList.isEmpty()) {
            cmdList.add("-vf");
            cmdList.add(TextUtils.join(",", filterList));
        }

        // if need to compress audio
        if (task.is_compress_audio) {
            cmdList.add("-c:a");
            cmdList.add(task.target.audio_codec);
            cmdList.add("-b:a");
            cmdList.add(task.target.audio_kbps + "k");
        } else {
            // Without audio compression the audio stream is copied unchanged.
            cmdList.add("-c:a");
            cmdList.add("copy");
        }

        // ffmpeg treats the last bare argument as the output file, so the target path must come
        // after every output option.
        cmdList.add(task.target.file_path);

        return cmdList.toArray(new String[cmdList.size()]);
    }

    public void sortTasks() {
        // Collections.sort is stable, so tasks with the same status keep their stored order.
        Collections.sort(tasks, new Comparator<Task>() {
            @Override
            public int compare(Task t1, Task t2) {
                return t1.status.compareTo(t2.status);
            }
        });
    }

    /**
     * The pattern is compiled on every call and find takes the first match anywhere in the text;
     * group 0 is the whole match. The default is returned only when nothing matches.
     */
    private String parseRegex(String strSource, String regex, Integer group, String strDefault) {
        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(strSource);

        return m.find() ? m.group(group) : strDefault;
    }

    public Task createTask(String source_path) {
        Task task = new Task();
        task.source.file_path = source_path;
        // The path must contain a slash; without one lastIndexOf gives -1 and substring throws.
        task.source.file_dir = source_path.substring(0, source_path.lastIndexOf("/"));
        task.source.file_name = Util.getFileNameFromPath(source_path);

        Calendar c = Calendar.getInstance();
        // Day, full month name in the default locale, year and 24-hour time.
        SimpleDateFormat sdf = new SimpleDateFormat("dd MMMM yyyy HH:mm");
        String strDate = sdf.format(c.getTime());
        task.date_created = strDate;

        task.source.audio_kbps = "0";
        task.source.video_kbps = "0";

        task.status = STATUS_WAITING;
        task.progress = 0;

        task.preset = "fast";
        task.is_compress_audio = false;
        task.is_compress_video = false;
        task.is_trim = false;
        task.is_rotation = false;
        task.rotation = 0;

        return task;
    }

    public void parseRawInfo(TaskItem source) {
        String strDefault = "0";

        String regexDuration = "\\s+Duration: (\\d\\d):(\\d\\d):(\\d\\d\\.\\d+)";
        // Group 0 keeps the leading spaces and the label; the next line reduces it to the bare
        // hh:mm:ss.ff part.
        String durationRaw = parseRegex(source.raw_info, regexDuration, 0, strDefault);
        source.duration_s = parseRegex(durationRaw, "(\\d\\d):(\\d\\d):(\\d\\d\\.\\d+)", 0, strDefault);

        Integer dHour = Integer.parseInt(parseRegex(source.raw_info, regexDuration, 1, strDefault)) * 60 * 60;
        Integer dMinute = Integer.parseInt(parseRegex(source.raw_info, regexDuration, 2, strDefault)) * 60;
        Float dSecond = Float.parseFloat(parseRegex(source.raw_info, regexDuration, 3, strDefault));

        // For "  Duration: 00:01:30.50," this is 0 + 60 + 30.5 = 90.5 seconds; with no Duration
        // line every part defaults to "0" and the total is 0.
        source.duration_f = dHour + dMinute + dSecond;

        // Get video stream data if any
        String videoStream = parseRegex(source.raw_info, "Video: (.+)", 1, "");

        // When nothing matches, parseRegex returns the same "" literal it was given, so the
        // reference test detects that case.
        if (videoStream == "") {
            source.has_video = false;
        } else {
            source.has_video = true;
            source.video_codec = parseRegex(videoStream, "^([^\\s]+)", 1, "?");
            // Each side must start with a character other than 0, so "1920x1080" is taken, giving
            // width 1920 and height 1080; if none matches, width and height become "?" too.
            source.resolution = parseRegex(videoStream, "(\\b[^0]\\d+x[^0]\\d+\\b)", 1, "?");
            source.width = parseRegex(source.resolution, "(\\d+)x", 1, "?");
            source.height = parseRegex(source.resolution, "x(\\d+)", 1, "?");
            source.video_kbps = parseRegex(videoStream, "(\\d+) kb\\/s", 1, "?");
            source.fps = parseRegex(videoStream, "([.\\d]+) fps", 1, "?");
        }

        // Get audio stream data if any
        String audioStream = parseRegex(source.raw_info, "Audio: (.+)", 1, "");

        if (audioStream == "") {
            source.has_audio = false;
        } else {
            source.has_audio = true;
            source.audio_codec = parseRegex(audioStream, "^([^\\s]+)", 1, "?");
            source.audio_kbps = parseRegex(audioStream, "(\\d+) kb\\/s", 1, "?");
        }
    }

    /**
     * The target gets the source's stream fields but its own location: always appDir and an .mp4
     * name derived from the source name.
     */
    public void cloneItem(TaskItem source, TaskItem target) {
        target.has_video = source.has_video;
        target.has_audio = source.has_audio;
        target.resolution = source.resolution;
        target.width = source.width;
        target.height = source.height;
        target.duration_f = source.duration_f;
        target.duration_s = source.duration_s;
        target.fps = source.fps;
        target.video_codec = source.video_codec;
        target.audio_codec = source.audio_codec;
        target.video_kbps = source.video_kbps;
        target.audio_kbps = source.audio_kbps;

        target.file_dir = appDir;
        target.file_name = generateFilename(target.file_dir, source.file_name);
        target.file_path = target.file_dir + "/" + target.file_name;
    }

    /**
     * A number is always added, even when no file has the plain name: "clip.mov" gives
     * "clip(1).mp4", or "clip(2).mp4" if that exists. A name without a dot makes substring throw.
     */
    private String generateFilename(String fileDir, String fileName) {
        // check if file already exist and generate new name
        String fileExt = ".mp4";
        String baseName = fileName.substring(0, fileName.lastIndexOf("."));
        String newName;

        int num = 1;

        newName = baseName + "(" + num + ")" + fileExt;
        String filePath = fileDir + "/" + newName;

        while (Util.isFileExist(filePath)) {
            num++;
            newName = baseName + "(" + num + ")" + fileExt;
            filePath = fileDir + "/" + newName;
        }

        return newName;
    }

    public void renderInfo(TaskItem taskItem) {
        if (taskItem.has_video) {
            // For example "1920x1080, 4000 kb/s".
            taskItem.video_info = taskItem.width
                    + "x" + taskItem.height
                    + ", " + taskItem.video_kbps + " kb/s";
        } else {
            taskItem.video_info = "No Video";
        }

        if (taskItem.has_audio) {
            taskItem.audio_info = taskItem.audio_kbps + " kb/s";
        } else {
            taskItem.audio_info = "No Audio";
        }
    }

    /**
     * kb/s times seconds gives kilobits, /8 kilobytes, /1024 megabytes, with audio weighted by
     * 0.7. At 1000 and 128 kb/s over 60 s: (60000 + 5376) / 8 / 1024 = 7.98. Non-numeric rates
     * such as "?" throw, and the default locale may print a comma.
     */
    public void calcTargetFileSize(TaskItem target) {
        float video_size = Float.parseFloat(target.video_kbps) * target.duration_f;
        float audio_size = Float.parseFloat(target.audio_kbps) * target.duration_f * 0.7f;
        target.file_size = String.format("%.2f", ((video_size + audio_size) / 8f / 1024f));
    }

    public int calcTargetProgress(TaskItem target, String output) {
        String regexDuration = "time=(\\d\\d):(\\d\\d):(\\d\\d\\.\\d+)";

        Float dHour = Float.parseFloat(parseRegex(output, regexDuration, 1, "0")) * 60f * 60f;
        Float dMinute = Float.parseFloat(parseRegex(output, regexDuration, 2, "0")) * 60f;
        Float dSecond = Float.parseFloat(parseRegex(output, regexDuration, 3, "0"));

        // "time=00:00:45.00" over 90.5 s gives 49.7, rounded to 50. Output without a time= part
        // gives 0. A zero duration with nonzero time gives Integer.MAX_VALUE, and with zero time
        // gives 0 from NaN.
        return Math.round(((dHour + dMinute + dSecond) / target.duration_f) * 100f);
    }

}
