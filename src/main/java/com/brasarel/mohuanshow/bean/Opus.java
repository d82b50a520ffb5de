package com.brasarel.mohuanshow.bean;

/**
 * One of the user's own videos in MyVedioActivity; select marks it for deletion in edit mode.
 */
public class Opus {
    private boolean select;

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
