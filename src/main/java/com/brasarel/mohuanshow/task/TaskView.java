package com.brasarel.mohuanshow.task;

/**
 * The task centre screen, as its presenter sees it.
 */
public interface TaskView {
    void showMessage(String message);
}
