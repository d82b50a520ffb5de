package com.brasarel.mohuanshow;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.telecom.TelecomManager;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brasarel.mohuanshow.base.BaseApplication;
import com.brasarel.mohuanshow.utils.ApkInstallUtils;
import com.brasarel.mohuanshow.utils.CacheManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.List;

/**
 * Run (see the README), not a test: from the launcher, sign up through the local-videos
 * tab, list, open and record local videos, then each row of the settings tab: the links, the
 * toggles, repair and its permission rows, clear cache, the push switch, favourites and logout.
 */
public class SettingsRun extends UserRun {

    private Application app;

    @Test
    public void settings() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // The device: mounted storage, two videos in its gallery, a settings app and a camera app.
        mountStorage(ScanningMediaProvider.class);
        File camera = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");
        camera.mkdirs();
        for (String name : new String[]{"海边.mp4", "生日.mp4"}) {
            copy(new File("stubs/server/media/video1.mp4"), new File(camera, name));
            RingsTest.MediaProvider.addVideo(new File(camera, name).getPath(), name);
        }
        for (String action : new String[]{Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Settings.ACTION_MANAGE_WRITE_SETTINGS, Settings.ACTION_APPLICATION_DETAILS_SETTINGS}) {
            systemPage(action, "package");
        }
        for (String action : new String[]{Settings.ACTION_ACCESSIBILITY_SETTINGS,
                Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS, TelecomManager.ACTION_CHANGE_DEFAULT_DIALER,
                MediaStore.ACTION_VIDEO_CAPTURE}) {
            systemPage(action, null);
        }
        // Special permissions start off: draw over apps and write-settings.
        ShadowSettings.setCanDrawOverlays(false);
        writeSettings(android.app.AppOpsManager.MODE_ERRORED);

        // Robolectric's native graphics: decode from a file descriptor once on the main thread, so
        // that Glide's first decode of a video file on its own thread does not abort the JVM
        // (JniConstants cannot find java/nio classes there).
        try (java.io.FileInputStream in = new java.io.FileInputStream("stubs/server/media/pic1.png")) {
            android.graphics.BitmapFactory.decodeFileDescriptor(in.getFD());
        }
        List<Activity> open = walk(install());
        Activity main = open.get(open.size() - 1);
        RingsRun.guide(main);
        settle();
        visit(next(main));

        System.out.println("== 2. Local videos (needs login)");
        selectTab(main, 1);
        signUp(main, "13912345678", "abc12345");
        selectTab(main, 1);
        View local = visibleRoot(main);
        RecyclerView grid = local.findViewById(R.id.recyclerView);
        waitFor(() -> grid.getAdapter() != null, "the local videos");
        show(main);
        System.out.println("   videos in the grid: " + grid.getAdapter().getItemCount());
        click(local, "recyclerView");
        settle();
        Intent detail = next(main);
        System.out.println("   opened " + (detail == null ? "nothing" : detail.getComponent().getShortClassName()
                + " IsFromLocal=" + detail.getBooleanExtra("IsFromLocal", false)
                + " Position=" + detail.getIntExtra("Position", -1)));
        visit(detail);
        clickText(local, "拍摄视频");
        Intent record = shadowOf(main).getNextStartedActivityForResult().intent;
        Uri output = record.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        System.out.println("   camera asked: " + record.getAction() + " into " + output
                + ", read grant: " + ((record.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0));
        // The camera app records into the file behind the given URI (the provider's "camera" path
        // is DCIM/Camera; the test JVM cannot open a provider's file descriptor) and returns OK.
        copy(new File("stubs/server/media/video2.mp4"), new File(camera, output.getLastPathSegment()));
        System.out.println("   camera wrote " + Arrays.toString(camera.list()));
        shadowOf(main).receiveResult(record, Activity.RESULT_OK, null);
        waitFor(() -> grid.getAdapter().getItemCount() == 3, "the recorded video in the grid");
        show(main);
        System.out.println("   videos in the grid: " + grid.getAdapter().getItemCount());

        System.out.println("== 1. Settings tab");
        selectTab(main, 3);
        View settings = visibleRoot(main);
        for (String link : new String[]{"用户协议", "关于我们"}) {
            clickText(settings, link);
            Intent page = next(main);
            System.out.println("   opened " + (page == null ? "nothing" : page.getComponent().getShortClassName()
                    + " " + page.getStringExtra("url")));
            visit(page);
        }

        clickText(settings, "选择来电秀");
        Activity selected = open(next(main));
        click(selected.getWindow().getDecorView(), "open_call");
        settle();
        System.out.println("   callIsSelect=" + CacheManager.getInstance().getBoolean("callIsSelect")
                + " lightIsSelect=" + CacheManager.getInstance().getBoolean("lightIsSelect"));
        click(selected.getWindow().getDecorView(), "open_light");
        settle();
        System.out.println("   callIsSelect=" + CacheManager.getInstance().getBoolean("callIsSelect")
                + " lightIsSelect=" + CacheManager.getInstance().getBoolean("lightIsSelect"));
        selected.finish();
        System.out.println("-- open it again");
        selected = open(new Intent(app, selected.getClass()));
        System.out.println("   toggles shown: call " + selected.findViewById(R.id.open_call).isSelected()
                + ", light " + selected.findViewById(R.id.open_light).isSelected());
        selected.finish();

        repair(main, settings);

        File cache = new File(ApkInstallUtils.getStoragePath(app));
        // Left over in the cache: an update package that DownloadService saved there earlier.
        cache.mkdirs();
        copy(new File("stubs/server/media/video1.mp4"), new File(cache, "mohuanshow.apk"));
        System.out.println("   cache before: " + list(cache));
        clickText(settings, "清理缓存");
        System.out.println("   cache after: " + list(cache) + ", toast: " + ShadowToast.getTextOfLatestToast());
        show(main);

        View push = settings.findViewById(R.id.message);
        System.out.println("   push switch shown on: " + push.isSelected());
        ShadowLog.clear();
        click(settings, "message");
        settle();
        System.out.println("   push switch: " + push.isSelected() + ", MessageIsSelect="
                + CacheManager.getInstance().getBoolean("MessageIsSelect", true) + ", push log: " + pushLog());
        ShadowLog.clear();
        click(settings, "message");
        settle();
        System.out.println("   push switch: " + push.isSelected() + ", MessageIsSelect="
                + CacheManager.getInstance().getBoolean("MessageIsSelect", true) + ", push log: " + pushLog());

        clickText(settings, "我的收藏");
        Intent favourites = next(main);
        visit(favourites);
        clickText(settings, "退出登录");
        System.out.println("   logged in: " + BaseApplication.isLogin() + ", toast: " + ShadowToast.getTextOfLatestToast());
        clickText(settings, "我的收藏");
        Intent after = next(main);
        System.out.println("   favourites after logout opens: " + (after == null ? "nothing"
                : after.getComponent().getShortClassName()));
        visit(after);
        close(open);
    }

    private void repair(Activity main, View settings) throws Exception {
        clickText(settings, "一键修复");
        Intent intent = next(main);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
        Activity repair = controller.get();
        settle();
        show(repair);
        RecyclerView rows = repair.findViewById(R.id.recyclerView);
        printPermissions(rows);
        // The person taps each row, turns the permission on in the page that opens, comes back.
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            View row = rows.findViewHolderForAdapterPosition(i).itemView;
            String name = ((TextView) row.findViewById(R.id.name)).getText().toString();
            System.out.println("-- tap row \"" + name + "\"");
            row.performClick();
            settle();
            org.robolectric.shadows.ShadowActivity.IntentForResult page =
                    shadowOf(repair).getNextStartedActivityForResult();
            System.out.println("   opened: " + (page == null ? "nothing" : page.intent.getAction()
                    + " (request " + page.requestCode + ")") + ", toast: " + toast());
            if (page == null) {
                continue;
            }
            grant(page.intent.getAction());
            controller.pause().stop();
            shadowOf(repair).receiveResult(page.intent, Activity.RESULT_OK, null);
            controller.restart().start().resume();
            settle();
            for (android.app.Dialog dialog : new java.util.ArrayList<>(ShadowDialog.getShownDialogs())) {
                if (dialog.isShowing() && dialog instanceof com.brasarel.mohuanshow.view.dialog.PermissionConfirmDialog) {
                    View d = dialog.getWindow().getDecorView();
                    System.out.println("== Dialog: " + ((TextView) d.findViewById(R.id.name)).getText());
                    printVisible(d);
                    click(d, "openned");
                    settle();
                    break;
                }
            }
            printPermissions(rows);
        }
        click(repair.getWindow().getDecorView(), "onekey");
        settle();
        visit(next(repair));
        repair.finish();
        settle();
    }

    /** The text of the toast shown last (its own text or its custom view's), once. */
    private static String toast() {
        android.widget.Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        ShadowToast.reset();
        View view = toast.getView();
        if (view instanceof android.view.ViewGroup && ((android.view.ViewGroup) view).getChildAt(0) instanceof TextView) {
            return "\"" + ((TextView) ((android.view.ViewGroup) view).getChildAt(0)).getText() + "\"";
        }
        return "\"" + ShadowToast.getTextOfLatestToast() + "\"";
    }

    /** What the person switches on in the settings page of that action. */
    private void grant(String action) {
        String pkg = app.getPackageName();
        if (Settings.ACTION_MANAGE_OVERLAY_PERMISSION.equals(action)) {
            ShadowSettings.setCanDrawOverlays(true);
        } else if (Settings.ACTION_MANAGE_WRITE_SETTINGS.equals(action)) {
            writeSettings(android.app.AppOpsManager.MODE_ALLOWED);
        } else if (Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS.equals(action)) {
            Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                    pkg + "/" + pkg + ".service.NotificationMonitorService");
        } else if (TelecomManager.ACTION_CHANGE_DEFAULT_DIALER.equals(action)) {
            shadowOf(app.getSystemService(TelecomManager.class)).setDefaultDialerPackage(pkg);
        }
    }

    private static void printPermissions(RecyclerView rows) {
        rows.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1440, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 720, 1440);
        StringBuilder line = new StringBuilder("   permissions:");
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            line.append(" ").append(((TextView) row.findViewById(R.id.name)).getText()).append("=")
                    .append(((TextView) row.findViewById(R.id.state)).getText())
                    .append(row.findViewById(R.id.state).isSelected() ? "(on)" : "(off)");
        }
        System.out.println(line);
    }

    private static String pushLog() {
        StringBuilder b = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.msg != null && item.msg.contains("注册")) {
                b.append(item.msg).append(' ');
            }
        }
        return b.toString().trim();
    }

    private static String list(File dir) {
        String[] names = dir.list();
        return names == null ? "(no folder)" : Arrays.toString(names);
    }

    private static void copy(File from, File to) throws Exception {
        try (FileOutputStream out = new FileOutputStream(to)) {
            out.write(java.nio.file.Files.readAllBytes(from.toPath()));
        }
    }

    /** The device's media store with its scanner: a scanned video file becomes a row. */
    public static class ScanningMediaProvider extends RingsTest.MediaProvider {
        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            if ("scan_file".equals(method) && arg != null && arg.endsWith(".mp4")) {
                addVideo(arg, new File(arg).getName());
                Bundle out = new Bundle();
                out.putParcelable(Intent.EXTRA_STREAM, MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
                return out;
            }
            return super.call(method, arg, extras);
        }
    }
}
