/*
 * Receives calls from the telecom framework on API 23 and up when the app is the in-call handler.
 * Each added call becomes PhoneCallManager's shared current call. A ringing call then opens the
 * call screen in incoming mode and a connecting or account-selecting call opens it in outgoing
 * mode; other states are ignored.
 */
package com.brasarel.mohuanshow.service;

import android.os.Build;
import android.telecom.Call;
import android.telecom.InCallService;
import android.util.Log;

import androidx.annotation.RequiresApi;

import com.brasarel.mohuanshow.manager.PhoneCallManager;
import com.brasarel.mohuanshow.utils.CallLauncher;

@RequiresApi(api = Build.VERSION_CODES.M)
public class PhoneCallService extends InCallService {

    public enum CallType {
        CALL_IN,
        CALL_OUT
    }

    @Override
    public void onCallAdded(Call call) {
        super.onCallAdded(call);
        // Stored before the state check, so a call in an ignored state still becomes the current
        // call.
        PhoneCallManager.call = call;

        PhoneCallService.CallType type = null;

        if (call.getState() == Call.STATE_RINGING) {
            type = PhoneCallService.CallType.CALL_IN;
        } else if (call.getState() == Call.STATE_CONNECTING || call.getState() == Call.STATE_SELECT_PHONE_ACCOUNT) {
            type = PhoneCallService.CallType.CALL_OUT;
        }

        if (type == null) {
            return;
        }

        // The handle's scheme-specific part is the bare number, for example tel:5550100 gives
        // 5550100; a call without a handle passes an empty string.
        String number = call.getDetails().getHandle() == null
                ? "" : call.getDetails().getHandle().getSchemeSpecificPart();
        Log.i("--------->", "PhoneCallService " + number);

        CallLauncher.startCallScreen(this, number,
                type == PhoneCallService.CallType.CALL_OUT ? "fromOutOrAnswer" : "fromRing");
    }

    @Override
    public void onCallRemoved(Call call) {
        super.onCallRemoved(call);
        // Moved to a remaining call, or cleared, so that PhoneCallManager no longer refers to a call that has been removed.
        if (PhoneCallManager.call == call) {
            PhoneCallManager.call = null;
            // With several remaining calls, the last one in getCalls() order ends up as the
            // current call.
            for (Call remaining : getCalls()) {
                if (remaining != call) {
                    PhoneCallManager.call = remaining;
                }
            }
        }
    }
}
