package com.brasarel.mohuanshow.bean;

/**
 * One row of the repair list: an id that the screens switch on, its icon, its name and whether it
 * is granted.
 */
public class Permission {
    private int id;
    private int iconRes;
    private String name;
    private boolean granted;

    public Permission(int id, int iconRes, String name, boolean granted) {
        this.id = id;
        this.iconRes = iconRes;
        this.name = name;
        this.granted = granted;
    }

    public int getId() {
        return id;
    }

    public int getIconRes() {
        return iconRes;
    }

    public String getName() {
        return name;
    }

    public boolean isGranted() {
        return granted;
    }
}
