package com.brasarel.mohuanshow.task;

import android.content.Context;

import com.brasarel.mohuanshow.utils.Constant;

/**
 * The link a friend opens to join with the user's invite code.
 */
public class InviteLinkBuilder {
    public static String buildLink(Context context, String inviteCode) {
        return Constant.inviteCodeUrl + "?InviteCode=" + inviteCode;
    }
}
