package com.brasarel.mohuanshow.bean;

import java.io.Serializable;

/**
 * Plain result of a server call: Success is 1 on success, Message is the text to show.
 */
@SuppressWarnings("serial")
public class BaseResponse implements Serializable {

    private int    Success;
    private String Message;

    public int getSuccess() {
        return Success;
    }

    public String getMessage() {
        return Message;
    }
}
