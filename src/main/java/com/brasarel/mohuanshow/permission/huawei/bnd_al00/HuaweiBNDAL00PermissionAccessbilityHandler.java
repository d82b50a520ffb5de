package com.brasarel.mohuanshow.permission.huawei.bnd_al00;

import android.accessibilityservice.AccessibilityService;
import android.content.Context;
import android.util.Log;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

import com.brasarel.mohuanshow.permission.AccessibilityEventType;
import com.brasarel.mohuanshow.permission.huawei.HuaweiPermissionAccessbilityHandlerBase;

/**
 * Routes each accessibility event to a per-screen handler by AccessibilityEventType ordinal.
 * Ordinal 0 and values above 9 are ignored.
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
        // Depends on enum declaration order, so reordering AccessibilityEventType reroutes events.
        switch (type.ordinal()) {
            case 1:
                AutoBootHandler.handle(rootNode, service);
                break;
            case 2:
                BackgroundHandler.handle(rootNode,service);
                break;

            case 3:
                SelectifyAppHandler.handle(rootNode,service);
                break;
            case 4:
                HuaweiPermissionHandler.handle(rootNode,service);
                break;
            case 5:
                LauncherHandler.handle(rootNode,service);
                break;
            case 6:
                AccountSettingsHandler.handle(rootNode,service);
                break;
            case 7:
                StartManagerHandler.handle(rootNode,service);
                break;
            case 8:
                ToastHandler.handle(rootNode,service);
                break;
            case 9:
                DetectHandler.handle(rootNode,service);
                break;
            default:
                break;
        }
    }
}
