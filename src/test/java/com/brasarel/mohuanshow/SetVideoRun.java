package com.brasarel.mohuanshow;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import com.brasarel.mohuanshow.bean.VedioInfo;
import com.brasarel.mohuanshow.service.VideoLiveWallpaper;
import com.brasarel.mohuanshow.utils.ApkInstallUtils;
import com.brasarel.mohuanshow.utils.CacheManager;
import com.brasarel.mohuanshow.utils.Constant;
import com.brasarel.mohuanshow.view.dialog.SettingCallingDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Run (not a test): from the launcher, a video of the New list set as live wallpaper and
 * as call show (all contacts with the video's sound, picked contacts without), and the
 * permission gate of the call show on a phone that needs the permission guide.
 */
public class SetVideoRun extends UserRun {
    private Application app;
    private SetVideoTest.MediaStoreStandIn mediaStore;

    @Test
    public void wallpaper() throws Exception {
        Activity main = start();
        Activity detail = openFirstVideo(main);
        System.out.println("== Job 1: live wallpaper");
        click(currentPage(detail).getView(), "set_wallpaper");
        ShadowActivity.IntentForResult picker = waitForResult(detail);
        if (picker == null) {
            System.out.println("STOPPED: no wallpaper picker");
            return;
        }
        String path = CacheManager.getInstance().getString("cur_vedio_path");
        System.out.println("   saved cur_vedio_path " + path + " (" + new File(path).length() + " bytes, served "
                + new File("stubs/server/media/" + new File(path).getName()).length() + ")");
        ComponentName chosen = picker.intent.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT);
        System.out.println("   started " + picker.intent.getAction() + " for " + chosen.getClassName()
                + ", request " + (picker.requestCode & 0xffff));

        // The system's picker previews the chosen wallpaper: it binds the service and runs its engine.
        DataSource file = DataSource.toDataSource(app, Uri.fromFile(new File(path)));
        ShadowMediaPlayer.addMediaInfo(file, new ShadowMediaPlayer.MediaInfo(2000, 0));
        List<MediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        VideoLiveWallpaper service = Robolectric.buildService(VideoLiveWallpaper.class).create().get();
        WallpaperService.Engine engine = service.onCreateEngine();
        engine.onSurfaceCreated(new SurfaceView(app).getHolder());
        engine.onVisibilityChanged(true);
        settle();
        if (players.isEmpty()) {
            System.out.println("BROKEN: the wallpaper engine made no player");
        } else {
            MediaPlayer player = players.get(players.size() - 1);
            ShadowMediaPlayer shadow = shadowOf(player);
            System.out.println("   wallpaper engine plays the saved file " + file.equals(shadow.getDataSource())
                    + ": state " + shadow.getState()
                    + ", playing " + player.isPlaying() + ", looping " + player.isLooping()
                    + ", volume " + shadow.getLeftVolume());
        }

        // The person taps "set wallpaper" in the picker: it hands back RESULT_OK.
        System.out.println("-- the picker hands back RESULT_OK");
        shadowOf(detail).receiveResult(picker.intent, Activity.RESULT_OK, null);
        settle();
        rewardDialog(detail);
        showSnackbar(detail);

        System.out.println("-- again, and the person leaves the picker (RESULT_CANCELED)");
        dismissDialogs();
        click(currentPage(detail).getView(), "set_wallpaper");
        picker = waitForResult(detail);
        shadowOf(detail).receiveResult(picker.intent, Activity.RESULT_CANCELED, null);
        settle();
        rewardDialog(detail);
    }

    @Test
    public void callShow() throws Exception {
        // A Gionee phone: it needs no permission guide.
        Activity detail = firstVideoOn("GIONEE", "GIONEE M7");
        System.out.println("== Job 2: call show for all contacts with the video's sound");
        View dialog = settingDialog(detail, "set_ring");
        click(dialog, "setCall");
        settle();
        if (!waitFor(() -> CacheManager.getInstance().getObject(Constant.currentVideoKey, VedioInfo.class) != null,
                "the call show for all")) {
            System.out.println("   next for a result: " + shadowOf(detail).getNextStartedActivityForResult());
        }
        VedioInfo all = CacheManager.getInstance().getObject(Constant.currentVideoKey, VedioInfo.class);
        if (all != null) {
            System.out.println("   cached currentVedio: " + all.getLocalPath() + ", audio " + all.getAudioName());
        }
        Uri ringtone = RingtoneManager.getActualDefaultRingtoneUri(app, RingtoneManager.TYPE_RINGTONE);
        System.out.println("   default ringtone: " + ringtone);
        System.out.println("   its media store row: " + (ringtone == null ? null : mediaStore.rows.get(ringtone)));
        File audio = new File(ApkInstallUtils.getStorageDir(app) + "/audio");
        File[] mp3s = audio.listFiles();
        if (mp3s != null) {
            for (File mp3 : mp3s) {
                System.out.println("   " + mp3 + ": " + mp3.length() + " bytes");
            }
        }
        rewardDialog(detail);
        dismissDialogs();

        System.out.println("== Job 2: call show for picked contacts, keeping the current ringtone");
        dialog = settingDialog(detail, "set_ring");
        click(dialog, "textSetConn");
        settle();
        click(dialog, "textSetKeep");
        settle();
        click(dialog, "setCall");
        settle();
        ShadowActivity.IntentForResult pick = shadowOf(detail).getNextStartedActivityForResult();
        System.out.println("   started for a result: " + pick.intent.getComponent().getShortClassName()
                + ", request " + (pick.requestCode & 0xffff));
        Activity contacts = open(pick.intent);
        View list = contacts.getWindow().getDecorView();
        androidx.recyclerview.widget.RecyclerView rows = list.findViewById(R.id.recyclerView);
        for (int i = 0; i < 2; i++) {
            System.out.println("-- tap the select mark of contact row " + i);
            rows.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.state).performClick();
            settle();
        }
        show(contacts);
        click(list, "confirm");
        settle();
        System.out.println("   contacts screen result " + shadowOf(contacts).getResultCode());
        shadowOf(detail).receiveResult(pick.intent, shadowOf(contacts).getResultCode(), parcelled(shadowOf(contacts).getResultIntent()));
        waitFor(() -> CacheManager.getInstance().getObject("13800000012", VedioInfo.class) != null, "the picked contacts");
        for (String number : new String[]{"13800000011", "13800000012"}) {
            VedioInfo saved = CacheManager.getInstance().getObject(number, VedioInfo.class);
            System.out.println("   cached for " + number + ": " + (saved == null ? null : saved.getLocalPath() + ", audio " + saved.getAudioName()));
        }
        rewardDialog(detail);
        dismissDialogs();

        System.out.println("== The guide and the preview");
        View guide = currentPage(detail).getView().findViewById(R.id.guid_setting);
        System.out.println("   guide shown " + guide.isShown() + ", preview button shown "
                + currentPage(detail).getView().findViewById(R.id.preview).isShown());
        if (guide.isShown()) {
            settingDialog(detail, "guid_setting");
        }
    }

    @Test
    public void permissionGate() throws Exception {
        // A phone whose maker needs the permission guide; none of it is done yet.
        Activity detail = firstVideoOn("vivo", "vivo X9");
        System.out.println("== Job 2: call show before the permissions are done");
        View dialog = settingDialog(detail, "set_ring");
        click(dialog, "setCall");
        settle();
        ShadowActivity.IntentForResult fix = shadowOf(detail).getNextStartedActivityForResult();
        if (fix == null) {
            System.out.println("STOPPED: no permission screen");
            return;
        }
        System.out.println("   started for a result: " + fix.intent.getComponent().getShortClassName()
                + ", request " + (fix.requestCode & 0xffff));
        Activity screen = open(fix.intent);
        System.out.println("-- back");
        screen.onBackPressed();
        settle();
        View warning = dialogRoot();
        if (!screen.isFinishing() && warning != null) {
            clickText(warning, "暂不修复");
        }
        System.out.println("   permission screen closed " + screen.isFinishing() + ", result " + shadowOf(screen).getResultCode());
        shadowOf(detail).receiveResult(fix.intent, shadowOf(screen).getResultCode(), null);
        settle();
        rewardDialog(detail);
        System.out.println("   nothing set: " + (CacheManager.getInstance().getObject(Constant.currentVideoKey, VedioInfo.class) == null));
    }

    // ---- helpers ----

    private Activity start() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // The device: its storage is mounted, its phone book holds two contacts.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        RingsTest.ContactsProvider.contacts.clear();
        RingsTest.ContactsProvider.add(1, "张三", "13800000011");
        RingsTest.ContactsProvider.add(2, "李四", "13800000012");
        Robolectric.buildContentProvider(RingsTest.ContactsProvider.class).create(ContactsContract.AUTHORITY);
        // Its media store keeps what the app inserts.
        mediaStore = Robolectric.setupContentProvider(SetVideoTest.MediaStoreStandIn.class, MediaStore.AUTHORITY);
        List<Activity> open = walk(install());
        return open.get(open.size() - 1);
    }

    private Activity openFirstVideo(Activity main) throws Exception {
        androidx.recyclerview.widget.RecyclerView list = ((com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView)
                visibleRoot(main).findViewById(R.id.recyclerview)).getRecyclerView();
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0, "the New list");
        click(visibleRoot(main), "recyclerview");
        Activity detail = open(next(main));
        System.out.println("   playing: " + ((TextView) currentPage(detail).getView().findViewById(R.id.videoName)).getText());
        return detail;
    }

    /** The first video of the New list, on a phone of that maker. */
    private Activity firstVideoOn(String maker, String model) throws Exception {
        ShadowBuild.setManufacturer(maker);
        ShadowBuild.setBrand(maker);
        ShadowBuild.setModel(model);
        return openFirstVideo(start());
    }

    @Override
    protected Activity open(Intent intent) throws Exception {
        return super.open(parcelled(intent));
    }

    private ShadowActivity.IntentForResult waitForResult(Activity detail) throws Exception {
        ShadowActivity.IntentForResult[] started = new ShadowActivity.IntentForResult[1];
        waitFor(() -> {
            started[0] = shadowOf(detail).getNextStartedActivityForResult();
            if (started[0] != null) {
                System.out.println("   started for a result: " + started[0].intent);
            }
            return started[0] != null && started[0].intent.getComponent() == null;
        }, "the wallpaper picker");
        return started[0];
    }

    /** Taps the view that opens the call-show dialog; returns the dialog's window. */
    private View settingDialog(Activity detail, String idName) throws Exception {
        click(currentPage(detail).getView(), idName);
        settle();
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof SettingCallingDialog && d.isShowing()) {
                System.out.println("== Dialog SettingCallingDialog");
                printVisible(d.getWindow().getDecorView());
                return d.getWindow().getDecorView();
            }
        }
        System.out.println("STOPPED: no call-show dialog");
        return null;
    }

    /** The reward dialog that shows last: its texts, then the person taps its button. */
    private void rewardDialog(Activity detail) {
        View root = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof com.brasarel.mohuanshow.task.RewardMoneyDialog && d.isShowing()) {
                root = d.getWindow().getDecorView();
            }
        }
        if (root == null) {
            System.out.println("   no reward dialog (vip " + Constant.isVipUser + ", ad type " + Constant.adType + ")");
            return;
        }
        System.out.println("== Dialog RewardMoneyDialog");
        printVisible(root);
        click(root, "tv_check");
        settle();
        System.out.println("   (the ad stand-in never fills: no reward video, nothing follows)");
    }

    private void showSnackbar(Activity detail) throws Exception {
        settle();
        View bar = findSnackbar(detail.findViewById(android.R.id.content));
        System.out.println("   snackbar: " + (bar == null ? "none" : "shown"));
    }

    private static View findSnackbar(View view) {
        if (view instanceof com.google.android.material.snackbar.Snackbar.SnackbarLayout) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                View found = findSnackbar(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private void dismissDialogs() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && !(d instanceof SettingCallingDialog)) {
                d.dismiss();
            }
        }
        settle();
    }
}
