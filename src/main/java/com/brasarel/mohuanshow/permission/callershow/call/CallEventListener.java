package com.brasarel.mohuanshow.permission.callershow.call;

/**
 * Told by CallManager when a call starts ringing and when the ringing is over.
 */
public interface CallEventListener {
    void onIdle();

    void onIncomingCall(String number);
}
