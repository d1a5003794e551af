/*
 * Hosts the task list screen: a RecyclerView of task cards plus a taskbar with a progress bar and
 * a percentage. After the view is inflated and bound, onActivityCreated gets the TaskLibrary from
 * the App, builds a TaskListAdapter over it and shows the taskbar only if the library is
 * processing at that moment. Card button taps and the taskbar image tap are passed on to the
 * hosting MainActivity, and updateTaskBar lets callers push progress.
 */
package com.meldetro.videocom;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;

import java.util.List;

public class TaskListFragment extends Fragment {

    private List<Task> tasks;
    private RecyclerView recycle_view;
    /**
     * Public so the host can notify it when tasks change; null until onActivityCreated runs.
     */
    public TaskListAdapter adapter;
    TaskLibrary tasklib;

    // Handling action when buttons inside cards are clicked
    final TaskListAdapter.OnItemClickListener cardListener = new TaskListAdapter.OnItemClickListener() {
        // The hosting activity must be a MainActivity, or this cast fails.
        public void onItemClick(int code, int position) {
            ((MainActivity)getActivity()).onTaskFragment(code, position);
        }
    };

    @BindView(R.id.taskbar_panel) LinearLayout taskbar_panel;
    @BindView(R.id.taskbar_progress) ProgressBar taskbar_progress;
    @BindView(R.id.taskbar_text) TextView taskbar_text;
    @BindView(R.id.taskbar_image) ImageView taskbar_image;

    /**
     * One value drives both views: 42 shows "42%" and sets the bar to 42. It uses the bound views,
     * so it only works after onCreateView.
     */
    public void updateTaskBar(int progress_value){
        taskbar_text.setText(progress_value+"%");
        taskbar_progress.setProgress(progress_value);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_task_list, container, false);
         ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        recycle_view = getView().findViewById(R.id.rv);
        recycle_view.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Tells RecyclerView that item changes never alter its own size, letting it skip a full
        // layout pass on updates.
        recycle_view.setHasFixedSize(true);

        // The library must be read first, since the adapter takes tasklib at construction.
        initializeData();
        initializeAdapter();
        // Visibility reflects is_processing only at this moment; later changes must set
        // taskbar_panel from outside.
        if (tasklib.is_processing)
            taskbar_panel.setVisibility(View.VISIBLE);
        else
            taskbar_panel.setVisibility(View.GONE);
    }

    @OnClick(R.id.taskbar_image)
    public void onTaskbarImage(ImageView button) {
        ((MainActivity)getActivity()).taskStop(-1);
    }

    private void initializeData(){
        tasklib = ((App) getActivity().getApplication()).getTasklib();
        tasks = tasklib.tasks;
    }

    private void initializeAdapter(){
        // Glide.with(this) ties thumbnail requests to this fragment's lifecycle, so they pause and
        // clear along with it.
        adapter = new TaskListAdapter(tasklib, cardListener, Glide.with(this));
        recycle_view.setAdapter(adapter);
    }
}
