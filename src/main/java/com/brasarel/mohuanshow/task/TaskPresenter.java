package com.brasarel.mohuanshow.task;

import android.content.Context;

import com.brasarel.mohuanshow.api.ApiClient;
import com.brasarel.mohuanshow.base.BasePresenter;

import javax.inject.Inject;

/**
 * Presenter of the task centre screen. The pages do their own work through the JS bridge, so it
 * only holds the view.
 */
public class TaskPresenter implements BasePresenter<TaskView> {
    private Context context;
    private ApiClient api;
    protected TaskView view;

    @Inject
    public TaskPresenter(Context context, ApiClient api) {
        this.context = context;
        this.api = api;
    }

    @Override
    public void attachView(TaskView view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        this.view = null;
    }
}
