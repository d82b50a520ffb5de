package com.brasarel.mohuanshow.task;

/**
 * Marks the app's own dialogs.
 */
public interface MarkerInterface {
}
