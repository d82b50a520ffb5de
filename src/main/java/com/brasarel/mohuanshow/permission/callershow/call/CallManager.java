package com.brasarel.mohuanshow.permission.callershow.call;

import android.net.Uri;
import android.telecom.Call;
import android.telecom.VideoProfile;

import com.brasarel.mohuanshow.permission.module_callershow.incomingcall.flash.FlashCallListener;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The calls that the in-call service holds, by id, and the listeners told of their ringing and
 * end.
 */
public class CallManager {

    private static CallManager instance;

    private final Map<String, Call> calls = new LinkedHashMap<>();
    private final List<CallEventListener> listeners = new ArrayList<>();

    private CallManager() {
        listeners.add(new FlashCallListener());
    }

    public static synchronized CallManager getInstance() {
        if (instance == null) {
            instance = new CallManager();
        }
        return instance;
    }

    public boolean hasCalls() {
        return !calls.isEmpty();
    }

    /**
     * The ringing call if there is one, else the first call added.
     */
    public Call getPrimaryCall() {
        for (Call call : calls.values()) {
            if (call.getState() == Call.STATE_RINGING) {
                return call;
            }
        }
        return calls.isEmpty() ? null : calls.values().iterator().next();
    }

    public String getCallId(Call call) {
        return call == null ? null : String.valueOf(System.identityHashCode(call));
    }

    public Call getCall(String callId) {
        return calls.get(callId);
    }

    public int getCallCount() {
        return calls.size();
    }

    public void answerCall(String callId) {
        Call call = getCall(callId);
        if (call != null) {
            call.answer(VideoProfile.STATE_AUDIO_ONLY);
        }
    }

    public void hangUp(String callId) {
        Call call = getCall(callId);
        if (call != null) {
            call.disconnect();
        }
    }

    public void addCall(Call call) {
        calls.put(getCallId(call), call);
        notifyStateChanged(call, call.getState());
    }

    public void removeCall(Call call) {
        calls.remove(getCallId(call));
    }

    public void notifyStateChanged(Call call, int state) {
        for (CallEventListener listener : listeners) {
            if (state == Call.STATE_RINGING) {
                listener.onIncomingCall(getNumber(call));
            } else if (state == Call.STATE_ACTIVE || state == Call.STATE_DISCONNECTED) {
                listener.onIdle();
            }
        }
    }

    private String getNumber(Call call) {
        Call.Details details = call.getDetails();
        Uri handle = details == null ? null : details.getHandle();
        return handle == null ? "" : handle.getSchemeSpecificPart();
    }
}
