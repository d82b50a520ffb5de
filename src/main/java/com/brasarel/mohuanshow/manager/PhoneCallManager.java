/*
 * Wraps one telecom Call kept in a static field, so every instance answers, hangs up, plays DTMF
 * tones on or registers callbacks for the same call; each action does nothing while the field is
 * null.
 */
package com.brasarel.mohuanshow.manager;

import android.content.Context;
import android.media.AudioManager;
import android.os.Build;
import android.telecom.Call;

import androidx.annotation.RequiresApi;

@RequiresApi(api = Build.VERSION_CODES.M)
public class PhoneCallManager {

    public static Call call;

    public PhoneCallManager(Context context) {
        AudioManager audioManager = (AudioManager) context.getSystemService(context.AUDIO_SERVICE);
    }

    public void answerCall() {
        // Video state 0 answers the call audio-only.
        if (call != null) call.answer(0);
    }

    public void clearCall() {
        call = null;
    }

    public void hangUp() {
        if (call != null) call.disconnect();
    }

    public void playDtmfTone(char digit) {
        if (call != null) {
            call.playDtmfTone(digit);
        }
    }

    public void registerCallback(Call.Callback callback) {
        if (call != null) call.registerCallback(callback);
    }
}
