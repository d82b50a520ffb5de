package com.brasarel.mohuanshow.bean;

import java.io.Serializable;

/**
 * A video or ring category: Code is sent back to the list calls, Tips is its short intro.
 */
@SuppressWarnings("serial")
public class Type implements Serializable {

    private String Name;
    private String Code;
    private String Tips;

    public Type() {
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getCode() {
        return Code;
    }

    public void setCode(String code) {
        Code = code;
    }

    public String getTips() {
        return Tips;
    }
}
