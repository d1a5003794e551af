package com.meldetro.videocom;

import android.app.Application;

public class App extends Application {

    private TaskLibrary tasklib;

    /**
     * The app's one TaskLibrary, made on first use.
     */
    public TaskLibrary getTasklib() {
        if (tasklib == null) tasklib = new TaskLibrary(this);
        return tasklib;
    }
}
