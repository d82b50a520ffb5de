/*
 * Serializable holder for update information: download URL, version name and code, a must-update
 * flag and a memo, with plain accessors.
 */
package com.brasarel.mohuanshow.bean;

import java.io.Serializable;

@SuppressWarnings("serial")
public class Version implements Serializable {

    private String  Url;
    private String  Version;
    private String  VersionCode;
    /**
     * Exposed as isMustUpdate and setMustUpdate rather than names matching the field; VersionCode
     * beside it is a String, so a numeric comparison needs parsing first.
     */
    private boolean IsMustUpdate;
    private String  VersionMemo;

    public String getUrl() {
        return Url;
    }

    public String getVersion() {
        return Version;
    }

    public String getVersionCode() {
        return VersionCode;
    }

    public String getVersionMemo() {
        return VersionMemo;
    }

    public boolean isMustUpdate() {
        return IsMustUpdate;
    }

    public void setMustUpdate(boolean mustUpdate) {
        IsMustUpdate = mustUpdate;
    }

    public void setUrl(String url) {
        Url = url;
    }

    public void setVersion(String version) {
        Version = version;
    }

    public void setVersionCode(String versionCode) {
        VersionCode = versionCode;
    }

    public void setVersionMemo(String versionMemo) {
        VersionMemo = versionMemo;
    }
}
