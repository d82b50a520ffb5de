package com.brasarel.mohuanshow.bean;

/**
 * A tab of the video screen: a list code with its title, or a title alone (the category tab).
 */
public class Classify {

    private String code;
    private String name;

    public Classify(String code, String name) {
        this.code = code;
        this.name = name;
    }

    public Classify(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }
}
