package com.brasarel.mohuanshow.bean;

import java.io.Serializable;

/**
 * A ringtone of a ring list. select is local list state, not sent by the server.
 */
@SuppressWarnings("serial")
public class RingInfo implements Serializable {

    private String  Name;
    private String  NickName;
    private long    DownCount;
    private String  Path;
    private transient boolean select;

    public String getName() {
        return Name;
    }

    public String getNickName() {
        return NickName;
    }

    public long getDownCount() {
        return DownCount;
    }

    public String getPath() {
        return Path;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
