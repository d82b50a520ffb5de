package com.brasarel.mohuanshow.bean;

import java.io.Serializable;

/**
 * The signed-in user as the server returns it from login, register and password calls. It is
 * cached under Constant.userKey.
 */
@SuppressWarnings("serial")
public class User implements Serializable {

    private int    Success;
    private String Message;
    private String UserName;
    private String InviteCode;
    private String Phone;
    private String HeadIMG;
    private String NickName;
    private long   AllCoins;
    private long   CurrentCoins;

    public int getSuccess() {
        return Success;
    }

    public String getMessage() {
        return Message;
    }

    public String getUserName() {
        return UserName;
    }

    public String getInviteCode() {
        return InviteCode;
    }

    public String getPhone() {
        return Phone;
    }

    public void setPhone(String phone) {
        Phone = phone;
    }

    public String getHeadIMG() {
        return HeadIMG;
    }

    public String getNickName() {
        return NickName;
    }

    public long getAllCoins() {
        return AllCoins;
    }

    public long getCurrentCoins() {
        return CurrentCoins;
    }
}
