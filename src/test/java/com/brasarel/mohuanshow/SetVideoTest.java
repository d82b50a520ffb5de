package com.brasarel.mohuanshow;

import static com.brasarel.mohuanshow.VideosTest.idle;
import static com.brasarel.mohuanshow.VideosTest.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceView;
import android.view.View;

import com.brasarel.mohuanshow.api.ApiClient;
import com.brasarel.mohuanshow.bean.Contact;
import com.brasarel.mohuanshow.bean.VedioInfo;
import com.brasarel.mohuanshow.bean.VideoData;
import com.brasarel.mohuanshow.permission.accessibilitypermission.AccessibilityPermissionProcessQuLaiDianActivity;
import com.brasarel.mohuanshow.permission.utils.device.PrefsHelper;
import com.brasarel.mohuanshow.service.VideoLiveWallpaper;
import com.brasarel.mohuanshow.ui.activity.ContactsActivity;
import com.brasarel.mohuanshow.ui.activity.VideoDetailActivity;
import com.brasarel.mohuanshow.ui.fragment.VideoFragment;
import com.brasarel.mohuanshow.utils.ApkInstallUtils;
import com.brasarel.mohuanshow.utils.AppHelper;
import com.brasarel.mohuanshow.utils.CacheManager;
import com.brasarel.mohuanshow.utils.Constant;
import com.brasarel.mohuanshow.view.dialog.SettingCallingDialog;
import com.brasarel.mohuanshow.view.widget.VerticalViewPager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.OkHttpClient;

/** VideoFragment's two set jobs against the stub server: live wallpaper and call show. */
@RunWith(RobolectricTestRunner.class)
public class SetVideoTest {
    private Application app;
    private List<VedioInfo> videos;

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        VideosTest.resetClickDebounce();
        app = RuntimeEnvironment.getApplication();
        CacheManager.getInstance().putObject(Constant.userKey, null);
        VideoData[] page = new VideoData[1];
        ApiClient.getInstance(new OkHttpClient())
                .getVideoList("", "New", "", 0, 12, AppHelper.md5WithSalt("New012"))
                .subscribe(data -> page[0] = data);
        waitUntil(() -> page[0] != null);
        videos = page[0].getVideoList();
    }

    @Test
    public void wallpaperDownloadsSavesThePathOpensThePickerAndTheEngineLoopsItMuted() {
        VideoDetailActivity detail = openDetail();
        currentPage(detail).getView().findViewById(R.id.set_wallpaper).performClick();
        waitUntil(() -> CacheManager.getInstance().getString("cur_vedio_path") != null);

        File downloaded = downloadedFile(videos.get(0));
        assertEquals(downloaded.getAbsolutePath(), CacheManager.getInstance().getString("cur_vedio_path"));
        assertEquals(new File("stubs/server/media", downloaded.getName()).length(), downloaded.length());
        ShadowActivity.IntentForResult picker = shadowOf(detail).getNextStartedActivityForResult();
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, picker.intent.getAction());
        ComponentName wallpaper = picker.intent.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT);
        assertEquals(VideoLiveWallpaper.class.getName(), wallpaper.getClassName());
        assertEquals(106, picker.requestCode & 0xffff);

        VideoLiveWallpaper service = Robolectric.buildService(VideoLiveWallpaper.class).create().get();
        WallpaperService.Engine engine = service.onCreateEngine();
        engine.onSurfaceCreated(new SurfaceView(app).getHolder());
        // A saved file that cannot be opened (e.g. deleted) leaves the engine without a player.
        File gone = new File(downloaded.getPath() + ".gone");
        ShadowMediaPlayer.addException(DataSource.toDataSource(app, Uri.fromFile(gone)), new IOException("gone"));
        CacheManager.getInstance().putString("cur_vedio_path", gone.getPath());
        engine.onVisibilityChanged(true);
        CacheManager.getInstance().putString("cur_vedio_path", downloaded.getAbsolutePath());

        DataSource file = DataSource.toDataSource(app, Uri.fromFile(downloaded));
        ShadowMediaPlayer.addMediaInfo(file, new ShadowMediaPlayer.MediaInfo(2000, 0));
        List<MediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        engine.onVisibilityChanged(false);
        engine.onVisibilityChanged(true);
        assertEquals(1, players.size());
        ShadowMediaPlayer player = shadowOf(players.get(0));
        assertEquals(file, player.getDataSource());
        assertTrue(players.get(0).isLooping());
        assertEquals(0F, player.getLeftVolume(), 0F);
    }

    @Test
    public void theEngineStartsTheVideoWhenItIsShown() {
        File video = new File(app.getCacheDir(), "wallpaper.mp4");
        CacheManager.getInstance().putString("cur_vedio_path", video.getPath());
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Uri.fromFile(video)), new ShadowMediaPlayer.MediaInfo(2000, 0));
        List<MediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        WallpaperService.Engine engine = Robolectric.buildService(VideoLiveWallpaper.class).create().get().onCreateEngine();
        engine.onSurfaceCreated(new SurfaceView(app).getHolder());
        engine.onVisibilityChanged(true);
        assertTrue(players.get(0).isPlaying());
    }

    @Test
    public void callShowForTwoPickedContactsCachesTheDownloadUnderEachNumber() {
        PrefsHelper.putValue(app, "isAllPermissionDone", true);
        VideoDetailActivity detail = openDetail();
        View dialog = openSettingDialog(detail);
        click(dialog, R.id.textSetConn);
        click(dialog, R.id.textSetKeep);
        click(dialog, R.id.setCall);

        ShadowActivity.IntentForResult pick = shadowOf(detail).getNextStartedActivityForResult();
        assertEquals(ContactsActivity.class.getName(), pick.intent.getComponent().getClassName());
        ArrayList<Contact> contacts = new ArrayList<>();
        contacts.add(new Contact(1, "张三", "13800000011", "zhangsan", null, null));
        contacts.add(new Contact(2, "李四", "13800000012", "lisi", null, null));
        shadowOf(detail).receiveResult(pick.intent, 100, new Intent().putExtra("contacts", (Serializable) contacts));

        waitUntil(() -> CacheManager.getInstance().getObject("13800000012", VedioInfo.class) != null);
        String path = downloadedFile(videos.get(0)).getAbsolutePath();
        assertEquals(path, CacheManager.getInstance().getObject("13800000011", VedioInfo.class).getLocalPath());
        assertEquals(path, CacheManager.getInstance().getObject("13800000012", VedioInfo.class).getLocalPath());
        assertNull(CacheManager.getInstance().getObject("13800000012", VedioInfo.class).getAudioName());
        assertNull(CacheManager.getInstance().getObject(Constant.currentVideoKey, VedioInfo.class));
    }

    @Test
    public void callShowWithItsSoundMakesTheExtractedAudioTheDefaultRingtone() throws Exception {
        PrefsHelper.putValue(app, "isAllPermissionDone", true);
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        MediaStoreStandIn mediaStore = Robolectric.setupContentProvider(MediaStoreStandIn.class, MediaStore.AUTHORITY);
        VideoDetailActivity detail = openDetail();
        View dialog = openSettingDialog(detail);
        click(dialog, R.id.setCall);

        waitUntil(() -> CacheManager.getInstance().getObject(Constant.currentVideoKey, VedioInfo.class) != null);
        VedioInfo saved = CacheManager.getInstance().getObject(Constant.currentVideoKey, VedioInfo.class);
        assertEquals(downloadedFile(videos.get(0)).getAbsolutePath(), saved.getLocalPath());
        assertNotNull(saved.getAudioName());

        String name = downloadedFile(videos.get(0)).getName().replace(".mp4", "");
        File mp3 = new File(ApkInstallUtils.getStorageDir(app) + "/audio/" + name + ".mp3");
        Uri ringtone = RingtoneManager.getActualDefaultRingtoneUri(app, RingtoneManager.TYPE_RINGTONE);
        assertEquals(mp3.getAbsolutePath(), mediaStore.rows.get(ringtone).getAsString(MediaStore.MediaColumns.DATA));
        byte[] head = new byte[2];
        try (FileInputStream in = new FileInputStream(mp3)) {
            assertEquals(2, in.read(head));
        }
        // An ADTS stream of the video's AAC track.
        assertEquals((byte) 0xFF, head[0]);
        assertEquals((byte) 0xF1, head[1]);
        assertTrue(mp3.length() > 1000);
    }

    @Test
    public void callShowWithPermissionsNotDoneOpensTheFixScreen() {
        PrefsHelper.putValue(app, "isAllPermissionDone", false);
        VideoDetailActivity detail = openDetail();
        View dialog = openSettingDialog(detail);
        click(dialog, R.id.setCall);

        ShadowActivity.IntentForResult fix = shadowOf(detail).getNextStartedActivityForResult();
        assertEquals(AccessibilityPermissionProcessQuLaiDianActivity.class.getName(), fix.intent.getComponent().getClassName());
        assertEquals(105, fix.requestCode & 0xffff);
        assertNull(CacheManager.getInstance().getObject(Constant.currentVideoKey, VedioInfo.class));
    }

    // ---- helpers ----

    private VideoDetailActivity openDetail() {
        Intent intent = new Intent(app, VideoDetailActivity.class)
                .putExtra("VideoList", (Serializable) videos)
                .putExtra("Position", 0);
        VideoDetailActivity detail = Robolectric.buildActivity(VideoDetailActivity.class, intent).setup().get();
        idle();
        return detail;
    }

    private static VideoFragment currentPage(VideoDetailActivity detail) {
        VerticalViewPager pager = detail.findViewById(R.id.viewPager);
        Object page = pager.getAdapter().instantiateItem(pager, pager.getCurrentItem());
        pager.getAdapter().finishUpdate(pager);
        return (VideoFragment) page;
    }

    private static View openSettingDialog(VideoDetailActivity detail) {
        currentPage(detail).getView().findViewById(R.id.set_ring).performClick();
        idle();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof SettingCallingDialog && dialog.isShowing()) {
                return dialog.getWindow().getDecorView();
            }
        }
        throw new AssertionError("no setting dialog");
    }

    private static void click(View root, int id) {
        root.findViewById(id).performClick();
        idle();
    }

    /** The file VideoFragment downloads a video to: downloadDir + "/" + the URL's file name. */
    private static File downloadedFile(VedioInfo video) {
        String url = video.getVideo();
        return new File(Constant.downloadDir + url.substring(url.lastIndexOf('/')));
    }

    /** Stands in for the system's media provider: keeps the inserted rows and their MIME types. */
    public static class MediaStoreStandIn extends ContentProvider {
        final Map<Uri, ContentValues> rows = new HashMap<>();
        private long nextId = 1;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            Uri row = ContentUris.withAppendedId(uri, nextId++);
            rows.put(row, values);
            return row;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            int removed = 0;
            for (Uri row : new ArrayList<>(rows.keySet())) {
                if (selectionArgs != null && selectionArgs[0].equals(rows.get(row).getAsString(MediaStore.MediaColumns.DATA))) {
                    rows.remove(row);
                    removed++;
                }
            }
            return removed;
        }

        @Override
        public String getType(Uri uri) {
            ContentValues row = rows.get(uri);
            return row == null ? null : row.getAsString(MediaStore.MediaColumns.MIME_TYPE);
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            return null;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }
}
