/*
 * Serializable holder pairing a list of VedioInfo entries with two AdInfo lists and an IsNoAd
 * flag.
 */
package com.brasarel.mohuanshow.bean;

import java.io.Serializable;
import java.util.List;

@SuppressWarnings("serial")
public class VideoData implements Serializable {
    private boolean         IsNoAd;
    private List<VedioInfo> VideoList;
    private List<AdInfo> ListTopAdList;
    private List<AdInfo> DetailFloatAdList;

    /**
     * Getters return the stored list itself, so changes a caller makes to it show up in this
     * object; each list is null until its setter runs.
     */
    public List<AdInfo> getDetailFloatAdList() {
        return DetailFloatAdList;
    }

    public boolean getIsNoAd() {
        return IsNoAd;
    }

    public List<AdInfo> getListTopAdList() {
        return ListTopAdList;
    }

    public List<VedioInfo> getVideoList() {
        return VideoList;
    }

    public void setDetailFloatAdList(List<AdInfo> detailFloatAdList) {
        DetailFloatAdList = detailFloatAdList;
    }

    public void setIsNoAd(boolean isNoAd) {
        IsNoAd = isNoAd;
    }

    public void setListTopAdList(List<AdInfo> listTopAdList) {
        ListTopAdList = listTopAdList;
    }

    public void setVideoList(List<VedioInfo> videoList) {
        VideoList = videoList;
    }
}
