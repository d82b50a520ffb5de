package com.brasarel.mohuanshow.permission.meizu;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Remembers which steps of the current flow on the Meizu security app are already done, so
 * repeated events on the same page act once.
 */
public class MeizuPermissionUtil {

    private final Context context;
    private final List<String> steps = new ArrayList<>();

    public MeizuPermissionUtil(Context context) {
        this.context = context;
    }

    public void clearSteps() {
        steps.clear();
    }

    public boolean hasStep(String step) {
        return steps.contains(step);
    }

    public void addStep(String step) {
        steps.add(step);
    }
}
