package com.brasarel.mohuanshow.permission.module_callershow.incomingcall.flash;

import com.brasarel.mohuanshow.permission.callershow.call.CallEventListener;
import com.brasarel.mohuanshow.permission.prefs.PrefFacade;

/**
 * Blinks the flash while the phone rings. A blink starts only when the "open_flash" preference,
 * which defaults to off, is set; onIdle stops a running blink whatever the preference says.
 */
public class FlashCallListener implements CallEventListener {
    private FlashTorch torch = new FlashTorch();
    private boolean blinking;

    @Override
    public void onIdle() {
        if (blinking || PrefFacade.getBoolean("open_flash", false)) {
            torch.stopBlink();
            blinking = false;
        }
    }

    @Override
    public void onIncomingCall(String number) {
        if (PrefFacade.getBoolean("open_flash", false)) {
            torch.startBlink();
            blinking = true;
        }
    }
}
