package com.meldetro.videocom;

/**
 * A video file of a task, with what parseRawInfo reads from ffmpeg's output and what renderInfo
 * shows of it.
 */
public class TaskItem {
    public String file_path;
    public String file_dir;
    public String file_name;
    public String raw_info;

    public String duration_s;
    public float duration_f;

    public boolean has_video;
    public boolean has_audio;
    public String video_codec;
    public String audio_codec;
    public String resolution;
    public String width;
    public String height;
    public String video_kbps;
    public String audio_kbps;
    public String fps;

    public String video_info;
    public String audio_info;
    public String file_size;
}
