package com.brasarel.mohuanshow.bean;

import java.io.Serializable;

/**
 * Result of the bind, unbind and WeChat-pay bind calls: Success is 1 on success.
 */
@SuppressWarnings("serial")
public class Common implements Serializable {

    private int    Success;
    private String Message;

    public int getSuccess() {
        return Success;
    }

    public String getMessage() {
        return Message;
    }
}
