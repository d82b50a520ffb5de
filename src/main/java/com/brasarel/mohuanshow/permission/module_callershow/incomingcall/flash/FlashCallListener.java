package com.brasarel.mohuanshow.permission.module_callershow.incomingcall.flash;

import com.brasarel.mohuanshow.permission.callershow.call.CallEventListener;
import com.brasarel.mohuanshow.permission.prefs.PrefFacade;

/**
 * Blinks the flash while the phone rings. Both events check the "open_flash" preference, which
 * defaults to off.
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
