/*
 * Turns the task list held by a TaskLibrary into cards in a RecyclerView. onCreateViewHolder
 * inflates a card and binds its views into a TaskViewHolder that gets the shared click listener.
 * onBindViewHolder writes the task's file names, stream info and enabled operations, then uses the
 * task's status to choose the thumbnail, title colour, status text and which action buttons show.
 * Button taps go from the holder to the listener as a TaskLibrary button code plus the adapter
 * position. The list and the is_processing flag are read from the library at bind time.
 */
package com.meldetro.videocom;

import android.graphics.Color;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import java.util.ArrayList;
import java.util.List;

public class TaskListAdapter extends RecyclerView.Adapter<TaskListAdapter.TaskViewHolder> {

    /**
     * Same list object as tasklib.tasks, taken once in the constructor; if the library later
     * assigns a new list to that field, this adapter keeps showing the old one.
     */
    private List<Task> tasks;
    /**
     * Kept for its is_processing flag, read on each bind to decide whether the start button shows.
     */
    private TaskLibrary tasklib;
    /**
     * Image loader supplied by the caller and used for every card thumbnail.
     */
    private final RequestManager glide;

    /**
     * Handed to every holder created, so all cards report to this one listener.
     */
    final OnItemClickListener listener;
    // Interface call back
    public interface OnItemClickListener {
        /**
         * code is the button pressed, one of TaskLibrary's BUTTON_ values. position is the
         * adapter position at click time and can be RecyclerView.NO_POSITION (-1) while the item
         * is being removed or the adapter has pending updates.
         */
        void onItemClick(int code, int position);
    }

    TaskListAdapter(TaskLibrary tasklib, OnItemClickListener listener, RequestManager glide) {
        this.tasklib = tasklib;
        this.tasks = tasklib.tasks;
        this.glide = glide;
        this.listener = listener;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public TaskViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflated against the parent so the card gets its layout parameters, but not attached,
        // because RecyclerView adds the card itself.
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.card_task, viewGroup, false);
        return new TaskViewHolder(v, listener);
    }

    @Override
    public void onBindViewHolder(TaskViewHolder taskViewHolder, int i) {

        // Info data
        taskViewHolder.card_title.setText(tasks.get(i).target.file_name);
        taskViewHolder.card_task.setText(tasks.get(i).date_created);
        // Desc data
        taskViewHolder.txt_source_title.setText("Source : "+tasks.get(i).source.file_path);
        taskViewHolder.txt_source_audio.setText("Audio : "+tasks.get(i).source.audio_info);
        taskViewHolder.txt_source_video.setText("Video : "+tasks.get(i).source.video_info);
        taskViewHolder.txt_target_title.setText("Target : "+tasks.get(i).target.file_path);
        taskViewHolder.txt_target_audio.setText("Audio : "+tasks.get(i).target.audio_info);
        taskViewHolder.txt_target_video.setText("Video : "+tasks.get(i).target.video_info);
        // Lists the operations enabled on the task in a fixed order; with video compression at
        // preset X and trimming set this gives "Compress Video (X), Trim", and with no flags set
        // the text is empty.
        List<String> arDesc = new ArrayList<>();
        if (tasks.get(i).is_compress_video) arDesc.add("Compress Video ("+tasks.get(i).preset+")");
        if (tasks.get(i).is_compress_audio) arDesc.add("Compress Audio");
        if (tasks.get(i).is_rotation) arDesc.add("Rotation");
        if (tasks.get(i).is_trim) arDesc.add("Trim");
        taskViewHolder.card_task.setText(TextUtils.join(", ", arDesc));
        // Collapses the detail panel on every bind so a reused card does not open expanded, and
        // resets the arrow to match.
        taskViewHolder.panel_desc.setVisibility(View.GONE);
        taskViewHolder.button_expand.setImageResource(R.drawable.ic_expand_more_black_24dp);

        // Showing widgets based on status
        switch (tasks.get(i).status)
        {
            // A status matching none of the four cases changes none of the views below, leaving
            // the thumbnail, colours, texts and buttons as the recycled holder last had them.
            case TaskLibrary.STATUS_PROCESSING:
                // While a task is processing only stop is offered, and its source file gives the
                // thumbnail.
                glide.load(tasks.get(i).source.file_path).centerCrop().into(taskViewHolder.card_image);
                taskViewHolder.card_title.setTextColor(Color.BLUE);
                taskViewHolder.card_status.setText("Processing..");
                taskViewHolder.button_start.setVisibility(View.GONE);
                taskViewHolder.button_stop.setVisibility(View.VISIBLE);
                taskViewHolder.button_play.setVisibility(View.GONE);
                taskViewHolder.button_share.setVisibility(View.GONE);
                taskViewHolder.button_delete.setVisibility(View.GONE);
                taskViewHolder.txt_output_info.setVisibility(View.GONE);
            break;
            case TaskLibrary.STATUS_WAITING:
                // A waiting task has no output yet, so the thumbnail comes from its source file;
                // delete stays available.
                glide.load(tasks.get(i).source.file_path).centerCrop().into(taskViewHolder.card_image);
                taskViewHolder.card_title.setTextColor(Color.BLACK);
                taskViewHolder.card_status.setText("Waiting");
                // Start is hidden while the library reports processing, so no other task can be
                // launched from a card; the rows must be rebound when is_processing changes for
                // this to update.
                if (tasklib.is_processing)
                    taskViewHolder.button_start.setVisibility(View.GONE);
                else
                    taskViewHolder.button_start.setVisibility(View.VISIBLE);
                taskViewHolder.button_stop.setVisibility(View.GONE);
                taskViewHolder.button_play.setVisibility(View.GONE);
                taskViewHolder.button_share.setVisibility(View.GONE);
                taskViewHolder.button_delete.setVisibility(View.VISIBLE);
                taskViewHolder.txt_output_info.setVisibility(View.GONE);
            break;
            case TaskLibrary.STATUS_FINISHED:
                // A finished task shows its output file as the thumbnail and offers play, share
                // and delete.
                glide.load(tasks.get(i).target.file_path).centerCrop().into(taskViewHolder.card_image);
                taskViewHolder.card_title.setTextColor(Color.GRAY);
                taskViewHolder.card_status.setText("Finished");
                taskViewHolder.button_start.setVisibility(View.GONE);
                taskViewHolder.button_stop.setVisibility(View.GONE);
                taskViewHolder.button_play.setVisibility(View.VISIBLE);
                taskViewHolder.button_share.setVisibility(View.VISIBLE);
                taskViewHolder.button_delete.setVisibility(View.VISIBLE);
                taskViewHolder.txt_output_info.setVisibility(View.GONE);
            break;
            case TaskLibrary.STATUS_ERROR:
                // Status 4 (error): a fixed icon replaces the thumbnail, and output_info is shown
                // after an "Error : " prefix. A thumbnail still loading for the holder's last row
                // is cancelled first, so it cannot replace the icon.
                Glide.clear(taskViewHolder.card_image);
                taskViewHolder.card_image.setImageResource(R.drawable.ic_error_outline_black_24dp);
                taskViewHolder.card_title.setTextColor(Color.BLACK);
                taskViewHolder.card_status.setText("Error!");
                if (tasklib.is_processing)
                    taskViewHolder.button_start.setVisibility(View.GONE);
                else
                    taskViewHolder.button_start.setVisibility(View.VISIBLE);
                taskViewHolder.button_stop.setVisibility(View.GONE);
                taskViewHolder.button_play.setVisibility(View.GONE);
                taskViewHolder.button_share.setVisibility(View.GONE);
                taskViewHolder.button_delete.setVisibility(View.VISIBLE);
                taskViewHolder.txt_output_info.setVisibility(View.VISIBLE);
                // output_info is concatenated as stored, so a null value shows as "Error : null".
                taskViewHolder.txt_output_info.setText("Error : "+tasks.get(i).output_info);
            break;
        }
    }

    @Override
    public int getItemCount() {
        // Counts the shared list directly, so after tasks are added or removed the adapter must be
        // notified before the next layout, or the count and the bound rows disagree.
        return tasks.size();
    }

    /**
     * Holds the views of one card and turns taps on them into listener calls; its view fields are
     * filled by ButterKnife.bind in the constructor.
     */
    public static class TaskViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.card_view) CardView card_view;
        @BindView(R.id.card_title) TextView card_title;
        @BindView(R.id.card_task) TextView card_task;
        @BindView(R.id.card_status) TextView card_status;
        @BindView(R.id.card_image) ImageView card_image;
        @BindView(R.id.button_start) Button button_start;
        @BindView(R.id.button_stop) Button button_stop;
        @BindView(R.id.button_play) Button button_play;
        @BindView(R.id.button_share) Button button_share;
        @BindView(R.id.button_delete) Button button_delete;
        @BindView(R.id.panel_desc) LinearLayout panel_desc;
        @BindView(R.id.button_expand) ImageView button_expand;
        @BindView(R.id.txt_source_title ) TextView txt_source_title ;
        @BindView(R.id.txt_source_audio ) TextView txt_source_audio ;
        @BindView(R.id.txt_source_video ) TextView txt_source_video ;
        @BindView(R.id.txt_target_title ) TextView txt_target_title ;
        @BindView(R.id.txt_target_video ) TextView txt_target_video ;
        @BindView(R.id.txt_target_audio ) TextView txt_target_audio ;
        @BindView(R.id.txt_output_info ) TextView txt_output_info;

        /**
         * Shared listener from the adapter; onButtonClick calls it without a null check, so it
         * must be set.
         */
        OnItemClickListener listener;

        TaskViewHolder(View itemView, OnItemClickListener listener) {
            super(itemView);
            // Fills every @BindView field and wires the @OnClick methods below; an id absent from
            // the card layout fails here.
            ButterKnife.bind(this, itemView);
            this.listener = listener;
        }

        @OnClick({R.id.button_start, R.id.button_stop, R.id.button_play, R.id.button_share, R.id.button_delete})
        public void onButtonClick(Button button){
            // Maps the tapped button's id to its TaskLibrary code; the position is read at click
            // time rather than stored at bind, so it follows items that have moved since binding.
            switch (button.getId())
            {
                case R.id.button_start : listener.onItemClick(TaskLibrary.BUTTON_START,getAdapterPosition()); break;
                case R.id.button_stop : listener.onItemClick(TaskLibrary.BUTTON_STOP,getAdapterPosition()); break;
                case R.id.button_play : listener.onItemClick(TaskLibrary.BUTTON_PLAY,getAdapterPosition()); break;
                case R.id.button_share : listener.onItemClick(TaskLibrary.BUTTON_SHARE,getAdapterPosition()); break;
                case R.id.button_delete : listener.onItemClick(TaskLibrary.BUTTON_DELETE,getAdapterPosition()); break;
            }
        }
        @OnClick(R.id.button_expand)
        public void onButtonExpand(View view){
            // Expansion state lives only in the panel's visibility: GONE expands, anything else
            // (INVISIBLE included) collapses, and the arrow icon flips to match.
            if (panel_desc.getVisibility() == View.GONE){
                panel_desc.setVisibility(View.VISIBLE);
                button_expand.setImageResource(R.drawable.ic_expand_less_black_24dp);
            } else {
                panel_desc.setVisibility(View.GONE);
                button_expand.setImageResource(R.drawable.ic_expand_more_black_24dp);
            }
        }
    }
}
