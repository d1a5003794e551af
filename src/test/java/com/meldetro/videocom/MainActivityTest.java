package com.meldetro.videocom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private MainActivity main;
    private TaskLibrary tasklib;
    private String clip;

    @Before
    public void setUp() throws Exception {
        clip = Clips.make("clip.mp4", 3, true, true);
        main = Clips.launch();
        tasklib = main.tasklib;
    }

    private Task addAndRun(String path) throws Exception {
        Clips.add(main, path, screen -> { });
        final Task task = tasklib.tasks.get(0);
        Clips.click(main, 0, R.id.button_start);
        Clips.waitFor(() -> !tasklib.is_processing);
        return task;
    }

    @Test
    public void runFinishesWithOutputAndLogAndSurvivesRestart() throws Exception {
        Task task = addAndRun(clip);
        assertEquals(TaskLibrary.STATUS_FINISHED, (int) task.status);
        assertTrue(new File(task.target.file_path).getParent().equals(tasklib.appDir));
        assertEquals(3.0, Clips.duration(task.target.file_path), 0.2);
        assertTrue(new File(tasklib.logDir, task.target.file_name + ".log").length() > 0);
        TextView taskbar = main.findViewById(R.id.taskbar_text);
        assertEquals("100%", taskbar.getText().toString());
        assertEquals(View.GONE, main.findViewById(R.id.taskbar_panel).getVisibility());
        assertEquals("Finished", ((TextView) Clips.card(main, 0, R.id.card_status)).getText().toString());

        TaskLibrary restarted = new TaskLibrary(RuntimeEnvironment.getApplication());
        assertEquals(TaskLibrary.STATUS_FINISHED, (int) restarted.tasks.get(0).status);
        assertEquals(task.target.file_path, restarted.tasks.get(0).target.file_path);
    }

    @Test
    public void runOnMissingSourceEndsInErrorWithReason() throws Exception {
        Task task = addAndRun(new File(new File(clip).getParent(), "missing.mp4").getPath());
        assertEquals(TaskLibrary.STATUS_ERROR, (int) task.status);
        assertTrue(task.output_info, task.output_info.contains("No such file"));
        assertEquals(View.VISIBLE, Clips.card(main, 0, R.id.button_start).getVisibility());
    }

    @Test
    public void stopEndsTheRunAndStartIsOfferedAgain() throws Exception {
        Clips.add(main, Clips.make("long.mp4", 20, true, true), screen -> {
            screen.cb_compress_video.performClick();
            screen.spinner_preset.setSelection(8);
        });
        final Task task = tasklib.tasks.get(0);
        Clips.click(main, 0, R.id.button_start);
        Clips.waitFor(() -> task.status == TaskLibrary.STATUS_PROCESSING);
        assertEquals(View.VISIBLE, main.findViewById(R.id.taskbar_panel).getVisibility());
        main.findViewById(R.id.taskbar_image).performClick();
        Clips.waitFor(() -> !tasklib.is_processing);
        assertEquals(TaskLibrary.STATUS_WAITING, (int) task.status);
        assertEquals(View.VISIBLE, Clips.card(main, 0, R.id.button_start).getVisibility());

        Clips.click(main, 0, R.id.button_start);
        Clips.waitFor(() -> task.status == TaskLibrary.STATUS_PROCESSING);
        Clips.click(main, 0, R.id.button_stop);
        Clips.waitFor(() -> !tasklib.is_processing);
        assertEquals(TaskLibrary.STATUS_WAITING, (int) task.status);
    }

    @Test
    public void deleteRemovesTheTaskFromListAndSavedTasks() throws Exception {
        Clips.add(main, clip, screen -> { });
        assertEquals(1, tasklib.tasks.size());
        Clips.click(main, 0, R.id.button_delete);
        assertEquals(0, ((android.support.v7.widget.RecyclerView) main.findViewById(R.id.rv)).getAdapter().getItemCount());
        assertEquals(0, new TaskLibrary(main).tasks.size());
    }

    @Test
    public void playAndShareSendTheOutput() throws Exception {
        Task task = addAndRun(clip);
        Clips.click(main, 0, R.id.button_play);
        Intent play = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, play.getAction());
        assertEquals("video/*", play.getType());
        assertOutput(task, play.getData());

        Clips.click(main, 0, R.id.button_share);
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertOutput(task, (Uri) share.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    private void assertOutput(Task task, Uri uri) throws Exception {
        byte[] sent = main.getContentResolver().openInputStream(uri).readAllBytes();
        assertEquals(new File(task.target.file_path).length(), sent.length);
    }

    @Test
    public void autostartRunsWaitingTasksOneAfterTheOther() throws Exception {
        shadowOf(main).clickMenuItem(R.id.action_autostart);
        assertTrue(new TaskLibrary(main).autostart);
        Clips.add(main, clip, screen -> { });
        assertTrue(tasklib.is_processing);
        Clips.add(main, clip, screen -> { });
        assertEquals(2, tasklib.tasks.size());
        Clips.waitFor(() -> {
            int processing = 0;
            int finished = 0;
            for (Task task : tasklib.tasks) {
                if (task.status == TaskLibrary.STATUS_PROCESSING) processing++;
                if (task.status == TaskLibrary.STATUS_FINISHED) finished++;
            }
            assertTrue(processing <= 1);
            return finished == 2;
        });
        assertFalse(tasklib.tasks.get(0).target.file_path.equals(tasklib.tasks.get(1).target.file_path));
    }

    @Test
    public void cardShowsTheButtonsOfItsStatus() throws Exception {
        Clips.add(main, clip, screen -> screen.cb_trim.performClick());
        Task task = tasklib.tasks.get(0);
        int[] buttons = {R.id.button_start, R.id.button_stop, R.id.button_play, R.id.button_share, R.id.button_delete};
        String[][] shown = {{"Processing..", "01000"}, {"Waiting", "10001"}, {"Finished", "00111"}, {"Error!", "10001"}};
        task.output_info = "reason";
        for (int status = 1; status <= 4; status++) {
            task.status = status;
            main.taskListFragment.adapter.notifyDataSetChanged();
            assertEquals(shown[status - 1][0], ((TextView) Clips.card(main, 0, R.id.card_status)).getText().toString());
            for (int b = 0; b < buttons.length; b++) {
                boolean visible = shown[status - 1][1].charAt(b) == '1';
                assertEquals(status + "/" + b, visible, Clips.card(main, 0, buttons[b]).getVisibility() == View.VISIBLE);
            }
        }
        assertEquals("Error : reason", ((TextView) Clips.card(main, 0, R.id.txt_output_info)).getText().toString());
        assertEquals("Trim", ((TextView) Clips.card(main, 0, R.id.card_task)).getText().toString());
        Clips.click(main, 0, R.id.button_expand);
        assertEquals(View.VISIBLE, Clips.card(main, 0, R.id.panel_desc).getVisibility());
    }
}
