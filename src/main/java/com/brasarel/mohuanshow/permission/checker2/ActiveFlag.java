package com.brasarel.mohuanshow.permission.checker2;

/**
 * Whether the half-auto guide is running; the fix screen reads it on resume.
 */
public class ActiveFlag {

    private static final ActiveFlag sInstance = new ActiveFlag();

    private boolean active;

    public static ActiveFlag getInstance() {
        return sInstance;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public boolean isActive() {
        return active;
    }

    public void reset() {
        active = false;
    }
}
