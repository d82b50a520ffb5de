package com.brasarel.mohuanshow;

import static com.brasarel.mohuanshow.RingsTest.host;
import static com.brasarel.mohuanshow.RingsTest.idle;
import static com.brasarel.mohuanshow.RingsTest.layout;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.brasarel.mohuanshow.task.IntegralActivity;
import com.brasarel.mohuanshow.ui.activity.LocalVideoFragment;
import com.brasarel.mohuanshow.ui.activity.MyVedioActivity;
import com.brasarel.mohuanshow.ui.activity.RepairActivity;
import com.brasarel.mohuanshow.ui.activity.SelectedActivity;
import com.brasarel.mohuanshow.ui.activity.SettingActivity;
import com.brasarel.mohuanshow.ui.activity.VideoDetailActivity;
import com.brasarel.mohuanshow.utils.ApkInstallUtils;
import com.brasarel.mohuanshow.utils.CacheManager;
import com.brasarel.mohuanshow.utils.Constant;
import com.brasarel.mohuanshow.view.dialog.PermissionConfirmDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSettings;

import java.io.File;
import java.io.FileOutputStream;

/** The settings tab, local videos, the repair screen and my videos. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        RingsTest.MediaProvider.rows.clear();
        Robolectric.buildContentProvider(RingsTest.MediaProvider.class).create(MediaStore.AUTHORITY);
    }

    @Test
    public void settingsRowsOpenTheirScreensAndTogglesAreStored() {
        FragmentActivity host = host(new SettingActivity());
        host.findViewById(R.id.lay_agreement).performClick(); idle();
        Intent link = shadowOf(host).getNextStartedActivity();
        assertEquals(IntegralActivity.class.getName(), link.getComponent().getClassName());
        assertTrue(link.getStringExtra("url").startsWith(Constant.lawsListUrl));

        host.findViewById(R.id.lay_repair).performClick(); idle();
        assertEquals(RepairActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());

        host.findViewById(R.id.lay_call_show).performClick(); idle();
        Intent selected = shadowOf(host).getNextStartedActivity();
        assertEquals(SelectedActivity.class.getName(), selected.getComponent().getClassName());
        SelectedActivity toggles = Robolectric.buildActivity(SelectedActivity.class, selected).setup().get();
        toggles.findViewById(R.id.open_call).performClick(); idle();
        assertTrue(CacheManager.getInstance().getBoolean("callIsSelect"));
        assertFalse(CacheManager.getInstance().getBoolean("lightIsSelect"));
        // The stored state comes back when the screen opens again.
        SelectedActivity again = Robolectric.buildActivity(SelectedActivity.class).setup().get();
        assertTrue(again.findViewById(R.id.open_call).isSelected());
        assertFalse(again.findViewById(R.id.open_light).isSelected());
        // The ringing torch (FlashCallListener) follows the flash toggle.
        again.findViewById(R.id.open_light).performClick(); idle();
        assertTrue(com.brasarel.mohuanshow.permission.prefs.PrefFacade.getBoolean("open_flash", false));
    }

    @Test
    public void clearCacheEmptiesTheStorageFolder() throws Exception {
        File cache = new File(ApkInstallUtils.getStoragePath(app));
        new File(cache, "sub").mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(cache, "sub/a.tmp"))) {
            out.write(new byte[100]);
        }
        FragmentActivity host = host(new SettingActivity());
        host.findViewById(R.id.lay_clear).performClick(); idle();
        assertTrue(!cache.exists() || cache.list().length == 0);
    }

    @Test
    public void pushSwitchOffIsStoredAndUnregisters() {
        FragmentActivity host = host(new SettingActivity());
        View message = host.findViewById(R.id.message);
        assertTrue(message.isSelected());
        ShadowLog.clear();
        message.performClick(); idle();
        assertFalse(message.isSelected());
        assertFalse(CacheManager.getInstance().getBoolean(Constant.messageSelectedKey, true));
        assertTrue(ShadowLog.getLogsForTag("----------->").stream().anyMatch(l -> l.msg.equals("反注册成功")));
    }

    @Test
    public void localVideosListTheMediaStoreAndRecordThroughTheFileProvider() {
        RingsTest.MediaProvider.addVideo("/sdcard/DCIM/Camera/a.mp4", "a.mp4");
        RingsTest.MediaProvider.addVideo("/sdcard/DCIM/Camera/b.mp4", "b.mp4");
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        FragmentActivity host = host(new LocalVideoFragment());
        RecyclerView grid = host.findViewById(R.id.recyclerView);
        RingsTest.waitUntil(() -> grid.getAdapter() != null);
        assertEquals(2, grid.getAdapter().getItemCount());
        assertEquals(View.GONE, host.findViewById(R.id.empty_view).getVisibility());
        layout(grid);
        grid.findViewHolderForAdapterPosition(1).itemView.performClick(); idle();
        Intent detail = shadowOf(host).getNextStartedActivity();
        assertEquals(VideoDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertTrue(detail.getBooleanExtra("IsFromLocal", false));
        assertEquals(1, detail.getIntExtra("Position", -1));

        host.findViewById(R.id.addVideo).performClick(); idle();
        Intent record = shadowOf(host).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, record.getAction());
        Uri output = record.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals(app.getPackageName() + ".provider", output.getAuthority());
        // file_paths.xml names DCIM/Camera "camera".
        assertTrue(output.getPath().startsWith("/camera/") && output.getPath().endsWith(".mp4"));
    }

    @Test
    public void repairListsPermissionsWithTheirStateAndConfirmsScreenShow() {
        ShadowSettings.setCanDrawOverlays(true);
        RepairActivity repair = Robolectric.buildActivity(RepairActivity.class).setup().get();
        RecyclerView list = repair.findViewById(R.id.recyclerView);
        layout(list);
        assertEquals(6, list.getAdapter().getItemCount());
        assertTrue(state(list, 0).isSelected());
        assertEquals(app.getString(R.string.show_video), ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.name)).getText().toString());
        assertFalse(state(list, 2).isSelected());
        assertFalse(state(list, 4).isSelected());

        // Screen show has no system check: the user confirms it after its settings page.
        list.findViewHolderForAdapterPosition(2).itemView.performClick(); idle();
        Intent page = shadowOf(repair).getNextStartedActivityForResult().intent;
        shadowOf(repair).receiveResult(page, Activity.RESULT_OK, null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof PermissionConfirmDialog);
        assertEquals(app.getString(R.string.screen_show), ((TextView) dialog.findViewById(R.id.name)).getText().toString());
        dialog.findViewById(R.id.openned).performClick(); idle();
        layout(list);
        assertTrue(state(list, 2).isSelected());
        assertTrue(CacheManager.getInstance().getBoolean(RepairActivity.KEY_SCREEN_SHOW));
    }

    @Test
    public void myVideosEditModeSwapsUploadForTheDeleteBar() {
        MyVedioActivity mine = Robolectric.buildActivity(MyVedioActivity.class).setup().get();
        View right = mine.findViewById(R.id.titleBar).findViewById(R.id.right);
        right.performClick(); idle();
        assertEquals(View.VISIBLE, mine.findViewById(R.id.lay_delete).getVisibility());
        assertEquals(View.GONE, mine.findViewById(R.id.upload).getVisibility());
        mine.findViewById(R.id.cancel).performClick(); idle();
        assertEquals(View.GONE, mine.findViewById(R.id.lay_delete).getVisibility());
        assertEquals(View.VISIBLE, mine.findViewById(R.id.upload).getVisibility());
    }

    private static View state(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.state);
    }
}
