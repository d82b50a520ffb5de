package com.brasarel.mohuanshow.bean;

import java.io.Serializable;

/**
 * An ad of a video list: Iconurl is its picture, Url the action it opens.
 */
@SuppressWarnings("serial")
public class AdInfo implements Serializable {

    private String Iconurl;
    private String Url;

    public String getIconurl() {
        return Iconurl;
    }

    public String getUrl() {
        return Url;
    }
}
