package com.brasarel.mohuanshow.bean;

import android.net.Uri;

import java.io.Serializable;

/**
 * A phone contact as ContactReader reads it. It travels as an Intent extra inside a List, so the
 * Uri, which is not Serializable, is kept as its string form.
 */
public class Contact implements Serializable, Comparable<Contact> {
    private long id;
    private String name;
    private String phoneNum;
    private String pinyin;
    private String uri;
    private String ring;
    private boolean showFirstLetter;
    private boolean select;
    private String vedioName;
    private String audioName;

    public Contact(long id, String name, String phoneNum, String pinyin, Uri uri, String ring) {
        this.id = id;
        this.name = name;
        this.phoneNum = phoneNum;
        this.pinyin = pinyin;
        this.uri = uri == null ? null : uri.toString();
        this.ring = ring;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public Uri getUri() {
        return uri == null ? null : Uri.parse(uri);
    }

    public String getRing() {
        return ring;
    }

    /**
     * The upper-case first letter of the pinyin, or "#" when it does not start with a letter.
     */
    public String getFirstLetter() {
        if (pinyin != null && pinyin.length() > 0) {
            char c = Character.toUpperCase(pinyin.charAt(0));
            if (c >= 'A' && c <= 'Z') {
                return String.valueOf(c);
            }
        }
        return "#";
    }

    public boolean isShowFirstLetter() {
        return showFirstLetter;
    }

    public void setShowFirstLetter(boolean showFirstLetter) {
        this.showFirstLetter = showFirstLetter;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public String getVedioName() {
        return vedioName;
    }

    public void setVedioName(String vedioName) {
        this.vedioName = vedioName;
    }

    public String getAudioName() {
        return audioName;
    }

    public void setAudioName(String audioName) {
        this.audioName = audioName;
    }

    /**
     * Pinyin order: by first letter with "#" last, then by the whole pinyin ignoring case.
     */
    @Override
    public int compareTo(Contact other) {
        String a = getFirstLetter();
        String b = other.getFirstLetter();
        if (!a.equals(b)) {
            if ("#".equals(a)) return 1;
            if ("#".equals(b)) return -1;
            return a.compareTo(b);
        }
        String pa = pinyin == null ? "" : pinyin;
        String pb = other.pinyin == null ? "" : other.pinyin;
        return pa.compareToIgnoreCase(pb);
    }
}
