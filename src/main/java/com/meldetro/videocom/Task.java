package com.meldetro.videocom;

/**
 * One video task: its source and target files, the chosen options and its state. Gson saves it
 * with the TaskLibrary.
 */
public class Task {
    public TaskItem source = new TaskItem();
    public TaskItem target = new TaskItem();

    public String date_created;
    public Integer status;
    public int progress;

    public String preset;
    public boolean is_compress_video;
    public boolean is_compress_audio;
    public boolean is_rotation;
    public boolean is_trim;
    public Integer rotation;
    public String trim_ss;
    public String trim_to;

    public String output_info;
}
