package com.brasarel.mohuanshow.utils;

import android.content.Context;
import android.media.AudioManager;

import com.brasarel.mohuanshow.permission.callershow.call.CallManager;
import com.brasarel.mohuanshow.permission.module_callershow.incomingcall.CallerShowIncallService;

/**
 * Speaker and microphone switches of the call screen. The audio manager is flipped; while the
 * in-call service holds calls, the same switch also goes to it, since telecom routes the call
 * audio there.
 */
public class AudioUtils {

    private static AudioManager getAudioManager() {
        return (AudioManager) AppHelper.getAppContext().getSystemService(Context.AUDIO_SERVICE);
    }

    public static void toggleSpeaker() {
        AudioManager audioManager = getAudioManager();
        boolean on = !audioManager.isSpeakerphoneOn();
        audioManager.setSpeakerphoneOn(on);
        if (CallManager.getInstance().hasCalls()) {
            CallerShowIncallService.sendAction(on ? "speakerOn" : "speakerOff");
        }
    }

    public static void toggleMute() {
        AudioManager audioManager = getAudioManager();
        boolean muted = !audioManager.isMicrophoneMute();
        audioManager.setMicrophoneMute(muted);
        if (CallManager.getInstance().hasCalls()) {
            CallerShowIncallService.sendAction(muted ? "muteOn" : "muteOff");
        }
    }
}
