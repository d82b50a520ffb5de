package com.brasarel.mohuanshow.permission.huawei.bnd_al00;

import android.accessibilityservice.AccessibilityService;
import android.content.Context;
import android.util.Log;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

import com.brasarel.mohuanshow.permission.AccessibilityEventType;
import com.brasarel.mohuanshow.permission.huawei.HuaweiPermissionAccessbilityHandlerBase;

/**
 * Routes each accessibility event to the handler of the screen that the step of its
 * AccessibilityEventType opened. DEFAULT and the types without a screen here are ignored.
 */
public class HuaweiBNDAL00PermissionAccessbilityHandler extends HuaweiPermissionAccessbilityHandlerBase {
    /**
     * Package-private, so only classes in this package, such as the strategy, create it.
     */
    HuaweiBNDAL00PermissionAccessbilityHandler(Context context) {
        super(context);
    }

    @Override
    public void handleEvent(AccessibilityEvent event, AccessibilityService service, AccessibilityEventType type) {
        // This can be null when no window is active. It is passed on as is, so each handler must
        // cope with null.
        AccessibilityNodeInfo rootNode = service.getRootInActiveWindow();
        Log.i("--------->","HuaweiBNDAL00PermissionAccessbilityHandler" + type.ordinal());
        switch (type) {
            case AUTOBOOT:
                AutoBootHandler.handle(rootNode, service);
                break;
            case BACKGROUNDPROTECT:
                BackgroundHandler.handle(rootNode,service);
                break;

            case DIALNOTI:
                SelectifyAppHandler.handle(rootNode,service);
                break;
            case TRUST_APP:
                HuaweiPermissionHandler.handle(rootNode,service);
                break;
            case SHORTCUT:
                LauncherHandler.handle(rootNode,service);
                break;
            case CALLRINGTONE:
                AccountSettingsHandler.handle(rootNode,service);
                break;
            case CALLPHONE:
                StartManagerHandler.handle(rootNode,service);
                break;
            case TOAST:
                ToastHandler.handle(rootNode,service);
                break;
            case SYSTEMDIALING:
                DetectHandler.handle(rootNode,service);
                break;
            default:
                break;
        }
    }
}
