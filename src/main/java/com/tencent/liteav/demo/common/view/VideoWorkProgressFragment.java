/*
 * The title travels in the arguments bundle, so it survives the fragment being recreated.
 * setProgress may be called before the view exists, and onCreateView then shows the last stored
 * value. The stop listener must be set before the view is created, since it is attached only
 * there.
 */
package com.tencent.liteav.demo.common.view;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sysania.seeme.R;

/**
 * 处理进度对话框：标题加百分比、进度条和停止按钮
 */
public class VideoWorkProgressFragment extends DialogFragment {
    private View.OnClickListener stopListener;
    private int progress;
    private TextView progressText;
    private ProgressBar progressBar;

    public static VideoWorkProgressFragment newInstance(String title) {
        VideoWorkProgressFragment fragment = new VideoWorkProgressFragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        fragment.setArguments(args);
        return fragment;
    }

    public void setOnClickStopListener(View.OnClickListener listener) {
        stopListener = listener;
    }

    public void setProgress(int progress) {
        this.progress = progress;
        if (progressBar != null) {
            progressBar.setProgress(progress);
            // The label is the title followed directly by the number, so the title must carry its
            // own trailing space: "Compressing " and 42 give "Compressing 42%".
            progressText.setText(getArguments().getString("title") + progress + "%");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_video_work_progress, container, false);
        progressText = view.findViewById(R.id.progress_tv);
        progressBar = view.findViewById(R.id.progress_bar);
        view.findViewById(R.id.progress_stop).setOnClickListener(stopListener);
        // Shows progress that was stored before the view existed.
        setProgress(progress);
        return view;
    }
}
