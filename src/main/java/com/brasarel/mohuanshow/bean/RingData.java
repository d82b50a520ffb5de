package com.brasarel.mohuanshow.bean;

import java.io.Serializable;
import java.util.List;

@SuppressWarnings("serial")
public class RingData implements Serializable {

    private List<RingInfo> RingList;

    public List<RingInfo> getRingList() {
        return RingList;
    }
}
