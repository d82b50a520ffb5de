package com.brasarel.mohuanshow;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.brasarel.mohuanshow.base.BaseApplication;
import com.brasarel.mohuanshow.bean.VedioInfo;
import com.brasarel.mohuanshow.ui.fragment.VideoFragment;
import com.brasarel.mohuanshow.utils.CacheManager;
import com.brasarel.mohuanshow.view.play.PlayerManager;
import com.brasarel.mohuanshow.view.widget.BannerView;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.decoder.DecoderCounters;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.MediaCodecInfoBuilder;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaCodecList;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;

/**
 * Run (not a test): from the launcher, the videos tab's lists, paging and refresh, the
 * categories, the search, the detail with playback, voice, paging and the banner, collect after
 * a sign-up, the favourites, a local video from the gallery and a deep link.
 */
public class VideosRun extends UserRun {

    @Test
    public void videos() throws Exception {
        // The world: the server also sends one detail banner ad (its catalogue has none). The device
        // has decoders for the served media.
        System.setProperty("stubserver.dir", serverWithBanner().getPath());
        deviceDecoders();
        // Its gallery holds one video.
        File movie = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "DCIM/Camera/VID_0001.mp4");
        movie.getParentFile().mkdirs();
        Files.copy(new File("stubs/server/media/video2.mp4").toPath(), movie.toPath());
        Gallery.video = movie;
        Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
        Intent launch = install();
        System.clearProperty("stubserver.dir");
        List<Activity> open = walk(launch);
        Activity main = open.get(open.size() - 1);

        System.out.println("== Job 1: New and Hot lists, load-more, pull to refresh");
        View page = visibleRoot(main);
        RecyclerView newList = list(page);
        waitFor(() -> newList.getAdapter() != null && newList.getAdapter().getItemCount() > 0, "the New list");
        show(main);
        System.out.println("   New list rows: " + newList.getAdapter().getItemCount()
                + ", banner ads kept: " + (BaseApplication.adInfos == null ? 0 : BaseApplication.adInfos.size())
                + ", noAd: " + BaseApplication.noAd);
        System.out.println("-- the first-start guide covers the screen: the person taps it");
        clickText(main.getWindow().getDecorView(), "点这里，设置你的第一个来电秀");
        Activity fromGuide = open(next(main));
        describePlayer(fromGuide);
        if (fromGuide != null) {
            fromGuide.finish();
            settle();
        }
        for (int more = 0; more < 2; more++) {
            int before = newList.getAdapter().getItemCount();
            System.out.println("-- swipe up to the end of the list");
            newList.scrollBy(0, 100000);
            waitFor(() -> newList.getAdapter().getItemCount() > before, "the next page");
            System.out.println("   rows now: " + newList.getAdapter().getItemCount());
        }
        System.out.println("-- pull down at the top");
        newList.scrollToPosition(0);
        settle();
        drag((View) newList.getParent(), 0, 400);
        waitFor(() -> newList.getAdapter().getItemCount() == 12, "the refreshed first page");
        System.out.println("   rows after refresh: " + newList.getAdapter().getItemCount());
        clickText(page, "热门");
        show(main);
        RecyclerView hotList = list(visibleChild(main));
        waitFor(() -> hotList.getAdapter() != null && hotList.getAdapter().getItemCount() > 0, "the Hot list");
        System.out.println("   Hot list rows: " + hotList.getAdapter().getItemCount());

        System.out.println("== Job 2: categories");
        clickText(page, "分类");
        show(main);
        RecyclerView types = list(visibleChild(main));
        waitFor(() -> types.getAdapter() != null && types.getAdapter().getItemCount() > 0, "the categories");
        show(main);
        click(visibleChild(main), "recyclerview");
        Activity category = open(next(main));
        RecyclerView categoryList = list(category.getWindow().getDecorView());
        waitFor(() -> categoryList.getAdapter().getItemCount() > 0, "the category's videos");
        show(category);
        System.out.println("   category rows: " + categoryList.getAdapter().getItemCount());
        int before = categoryList.getAdapter().getItemCount();
        categoryList.scrollBy(0, 100000);
        settle();
        System.out.println("   rows after swipe to the end: " + categoryList.getAdapter().getItemCount()
                + " (was " + before + ")");
        click(category.getWindow().getDecorView(), "recyclerview");
        Activity fromCategory = open(next(category));
        describePlayer(fromCategory);
        fromCategory.finish();
        category.finish();
        settle();
        clickText(page, "最新");
        Intent login = next(main);
        System.out.println("   back on 最新 while logged out, the app opened: "
                + (login == null ? "nothing" : login.getComponent().getShortClassName()));

        System.out.println("== Job 3: search");
        click(page, "search");
        Activity search = open(next(main));
        View searchRoot = search.getWindow().getDecorView();
        ViewGroup keys = searchRoot.findViewById(R.id.flowlayout);
        waitFor(() -> keys.getChildCount() > 0, "the hot keys");
        show(search);
        String key = ((TextView) keys.getChildAt(1)).getText().toString();
        keys.getChildAt(1).performClick();
        settle();
        RecyclerView results = list(searchRoot);
        waitFor(() -> results.getAdapter().getItemCount() > 0, "the results for " + key);
        show(search);
        System.out.println("   results for the tapped key " + key + ": " + results.getAdapter().getItemCount());
        type(searchRoot, "editText", "风景");
        waitFor(() -> results.getAdapter().getItemCount() > 0, "the typed search");
        show(search);
        System.out.println("   results for the typed 风景: " + results.getAdapter().getItemCount());
        type(searchRoot, "editText", "没有这个视频");
        waitFor(() -> searchRoot.findViewById(R.id.empty_view).isShown(), "the empty view");
        show(search);
        type(searchRoot, "editText", "视频");
        waitFor(() -> results.getAdapter().getItemCount() > 0, "the typed search");
        int found = results.getAdapter().getItemCount();
        results.scrollBy(0, 100000);
        waitFor(() -> results.getAdapter().getItemCount() > found, "the next page of results");
        System.out.println("   results for 视频: " + found + ", after swipe to the end: "
                + results.getAdapter().getItemCount());
        click(searchRoot, "recyclerview");
        Activity fromSearch = open(next(search));
        describePlayer(fromSearch);
        fromSearch.finish();
        search.finish();
        settle();

        System.out.println("== Job 4: detail from the New list");
        click(visibleChild(main), "recyclerview");
        Activity detail = open(next(main));
        describePlayer(detail);
        BannerView banner = detail.findViewById(R.id.bannerview);
        System.out.println("   banner shown: " + banner.isShown() + " " + banner.getWidth() + "x" + banner.getHeight()
                + ", ads: " + BaseApplication.adInfos.size() + " " + BaseApplication.adInfos.get(0).getIconurl());
        View adImage = findImage((ViewGroup) banner);
        int[] at = new int[2];
        if (adImage != null) {
            adImage.getLocationOnScreen(at);
        }
        System.out.println("   banner's ad image: " + (adImage == null ? "none" : "shown " + adImage.isShown() + " at "
                + at[0] + "," + at[1] + " " + adImage.getWidth() + "x" + adImage.getHeight()));
        if (adImage != null) {
            System.out.println("-- tap the banner's ad");
            adImage.performClick();
            settle();
            Intent fromBanner = next(detail);
            System.out.println("   the banner tap opened: " + (fromBanner == null ? "nothing" : fromBanner.getComponent().getShortClassName()));
        }
        click(detail.getWindow().getDecorView(), "voice");
        settle();
        System.out.println("   after the voice tap: saved volume " + CacheManager.getInstance().getFloat("volume", 1F)
                + ", player volume " + exo(currentPage(detail)).getVolume());
        click(detail.getWindow().getDecorView(), "voice");
        settle();
        System.out.println("   after a second tap: player volume " + exo(currentPage(detail)).getVolume());
        ViewPager pager = detail.findViewById(R.id.viewPager);
        int count = pager.getAdapter().getCount();
        for (int i = 1; i < count - 2; i++) {
            swipeUp(pager);
            if (i == 5) {
                VideoFragment ad = currentPage(detail);
                System.out.println("   page 5 (ad slot, the ad stand-in never fills): adView shown "
                        + ad.getView().findViewById(R.id.adView).isShown());
                show(detail);
            }
        }
        waitFor(() -> pager.getAdapter().getCount() > count, "the next page of videos");
        System.out.println("   at page " + pager.getCurrentItem() + ": pages " + count + " -> "
                + pager.getAdapter().getCount());
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            Fragment item = ((androidx.fragment.app.FragmentStatePagerAdapter) pager.getAdapter()).getItem(i);
            names.append(i == count ? " | " : " ").append(((VedioInfo) item.getArguments().getSerializable("video")).getName());
        }
        System.out.println("   the pages' videos:" + names);
        StringBuilder playing = new StringBuilder();
        for (Fragment f : ((FragmentActivity) detail).getSupportFragmentManager().getFragments()) {
            SimpleExoPlayer p = f instanceof VideoFragment ? exo((VideoFragment) f) : null;
            if (p != null && p.getPlayWhenReady()) {
                playing.append(" ").append(((TextView) f.getView().findViewById(R.id.videoName)).getText());
            }
        }
        System.out.println("   pages held " + ((FragmentActivity) detail).getSupportFragmentManager().getFragments().size()
                + ", playing:" + playing);
        describePlayer(detail);

        System.out.println("== Job 5: collect (needs login), favourites, uncollect");
        View like = currentPage(detail).getView().findViewById(R.id.state_like);
        System.out.println("-- tap state_like");
        like.performClick();
        settle();
        signUp(detail, "13900000005", "abc12345");
        like.performClick();
        settle();
        waitFor(like::isSelected, "the collect");
        System.out.println("   last toast: " + ShadowToast.getTextOfLatestToast());
        show(detail);
        String collected = ((TextView) currentPage(detail).getView().findViewById(R.id.videoName)).getText().toString();
        System.out.println("   collected: " + collected + ", heart selected " + like.isSelected());
        detail.onBackPressed();
        settle();
        next(detail);
        selectTab(main, 3);
        click(visibleRoot(main), "lay_collection");
        Activity favourites = open(next(main));
        RecyclerView favouriteList = list(favourites.getWindow().getDecorView());
        waitFor(() -> favouriteList.getAdapter().getItemCount() > 0, "the favourites");
        show(favourites);
        click(favourites.getWindow().getDecorView(), "recyclerview");
        Activity fromFavourites = open(next(favourites));
        View like2 = currentPage(fromFavourites).getView().findViewById(R.id.state_like);
        System.out.println("   opened from favourites, heart selected " + like2.isSelected());
        like2.performClick();
        waitFor(() -> !like2.isSelected(), "the uncollect");
        System.out.println("   uncollected, heart selected " + like2.isSelected() + ", toast " + ShadowToast.getTextOfLatestToast());
        fromFavourites.onBackPressed();
        settle();
        next(fromFavourites);
        show(favourites);
        favourites.finish();
        settle();
        click(visibleRoot(main), "lay_collection");
        Activity favouritesAgain = open(next(main));
        waitFor(() -> favouritesAgain.findViewById(R.id.empty_view).isShown(), "the empty favourites");
        show(favouritesAgain);
        favouritesAgain.finish();
        settle();

        System.out.println("-- back to the videos tab: the heart on a row of the New list");
        selectTab(main, 0);
        RecyclerView rows = list(visibleChild(main));
        for (int tap = 0; tap < 2; tap++) {
            View heart = rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.state_like);
            boolean was = heart.isSelected();
            System.out.println("-- tap the heart of row 0");
            heart.performClick();
            waitFor(() -> rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.state_like).isSelected() != was,
                    "the row's heart to change");
            System.out.println("   heart selected " + rows.findViewHolderForAdapterPosition(0).itemView
                    .findViewById(R.id.state_like).isSelected() + ", toast " + ShadowToast.getTextOfLatestToast());
        }

        System.out.println("== Job 4: a local video (the gallery holds one)");
        selectTab(main, 1);
        View local = visibleRoot(main);
        RecyclerView localList = local.findViewById(R.id.recyclerView);
        waitFor(() -> localList.getAdapter() != null, "the local videos");
        show(main);
        settle();
        localList.findViewHolderForAdapterPosition(0).itemView.performClick();
        Activity fromLocal = open(next(main));
        describePlayer(fromLocal);
        fromLocal.finish();

        System.out.println("== Job 4: a deep link (as a browser hands it to Android)");
        String json = "{\"Id\":\"1001\",\"Name\":\"开心一笑\",\"NickName\":\"魔幻秀\",\"Video\":\""
                + server.getBaseUrl() + "media/video1.mp4\",\"IsCollection\":\"0\",\"SortCode\":\"New\"}";
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("mohuanshow://video?data=" + Uri.encode(json)))
                .addCategory(Intent.CATEGORY_BROWSABLE);
        android.content.pm.ResolveInfo target = RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(link, 0);
        System.out.println("   the link resolves to " + (target == null ? null : target.activityInfo.name));
        if (target != null) {
            link.setClassName(target.activityInfo.packageName, target.activityInfo.name);
            Activity linked = open(link);
            describePlayer(linked);
            linked.finish();
        }
        close(open);
    }

    // ---- helpers ----

    /** The device's decoders for the served media (H.264 video, AAC audio): they pass the data on. */
    private static void deviceDecoders() {
        String[][] codecs = {{"c2.device.avc.decoder", MediaFormat.MIMETYPE_VIDEO_AVC}, {"c2.device.aac.decoder", MediaFormat.MIMETYPE_AUDIO_AAC}};
        for (String[] codec : codecs) {
            MediaFormat format = new MediaFormat();
            format.setString(MediaFormat.KEY_MIME, codec[1]);
            MediaCodecInfoBuilder.CodecCapabilitiesBuilder capabilities = MediaCodecInfoBuilder.CodecCapabilitiesBuilder
                    .newBuilder().setMediaFormat(format);
            if (codec[1].startsWith("video")) {
                MediaCodecInfo.CodecProfileLevel high = new MediaCodecInfo.CodecProfileLevel();
                high.profile = MediaCodecInfo.CodecProfileLevel.AVCProfileHigh;
                high.level = MediaCodecInfo.CodecProfileLevel.AVCLevel41;
                capabilities.setProfileLevels(new MediaCodecInfo.CodecProfileLevel[]{high})
                        .setColorFormats(new int[]{MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible});
            }
            ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName(codec[0])
                    .setCapabilities(capabilities.build()).build());
            // Video frames pass on as they are; each AAC frame becomes 1024 mono 16-bit samples.
            ShadowMediaCodec.addDecoder(codec[0], new ShadowMediaCodec.CodecConfig(64 * 1024, 64 * 1024,
                    codec[1].startsWith("video") ? (in, out) -> out.put(in) : (in, out) -> {
                        in.position(in.limit());
                        out.put(new byte[2048]);
                    }));
        }
    }

    /** Opens the started screen with its intent as Android hands it over: parcelled, a copy. */
    @Override
    protected Activity open(Intent intent) throws Exception {
        return super.open(parcelled(intent));
    }

    /** A copy of the server's catalogue whose DetailFloatAdList holds one ad. */
    private static File serverWithBanner() throws Exception {
        File dir = Files.createTempDirectory("stubserver").toFile();
        File source = new File("stubs/server");
        JsonObject catalogue = JsonParser.parseString(new String(Files.readAllBytes(
                new File(source, "catalogue.json").toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        JsonObject ad = new JsonObject();
        ad.addProperty("Iconurl", "media/pic2.png");
        ad.addProperty("Url", "");
        JsonArray ads = new JsonArray();
        ads.add(ad);
        catalogue.add("DetailFloatAdList", ads);
        Files.write(new File(dir, "catalogue.json").toPath(), catalogue.toString().getBytes(StandardCharsets.UTF_8));
        Files.createSymbolicLink(new File(dir, "media").toPath(), new File(source, "media").getAbsoluteFile().toPath());
        return dir;
    }

    private static RecyclerView list(View root) {
        View view = root.findViewById(R.id.recyclerview);
        return view instanceof PullLoadMoreRecyclerView ? ((PullLoadMoreRecyclerView) view).getRecyclerView()
                : (RecyclerView) view;
    }

    /** The page shown in the videos tab's own pager. */
    private static View visibleChild(Activity main) {
        for (Fragment f : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            if (f.isVisible() && f.getUserVisibleHint()) {
                for (Fragment child : f.getChildFragmentManager().getFragments()) {
                    if (child.isVisible() && child.getUserVisibleHint() && child.getView() != null) {
                        return child.getView();
                    }
                }
            }
        }
        return null;
    }

    private static SimpleExoPlayer exo(VideoFragment page) throws Exception {
        Field managerField = VideoFragment.class.getDeclaredField("player");
        managerField.setAccessible(true);
        PlayerManager manager = (PlayerManager) managerField.get(page);
        if (manager == null) {
            return null;
        }
        Field playerField = PlayerManager.class.getDeclaredField("player");
        playerField.setAccessible(true);
        return (SimpleExoPlayer) playerField.get(manager);
    }

    /** What the player of the shown page does: its state, position and the tracks it found. */
    private void describePlayer(Activity detail) throws Exception {
        if (detail == null) {
            System.out.println("STOPPED: no detail screen");
            return;
        }
        VideoFragment page = currentPage(detail);
        SimpleExoPlayer player = page == null ? null : exo(page);
        if (player == null) {
            System.out.println("BROKEN: the shown page has no player");
            return;
        }
        waitFor(() -> player.getPlaybackState() == Player.STATE_READY || player.getPlayerError() != null,
                "the player to be ready");
        long start = player.getCurrentPosition();
        long[] seen = {start};
        waitFor(() -> {
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                return true;
            }
            long now = player.getCurrentPosition();
            boolean moved = now != seen[0];
            seen[0] = now;
            return moved || player.getPlayerError() != null;
        }, "playback to advance");
        show(detail);
        System.out.println("   player: " + player.getCurrentMediaItem().playbackProperties.uri
                + " state " + player.getPlaybackState() + " playWhenReady " + player.getPlayWhenReady()
                + " playing " + player.isPlaying() + ", position moves " + (seen[0] != start)
                + ", duration " + player.getDuration() + " ms, volume " + player.getVolume()
                + (player.getPlayerError() == null ? "" : ", BROKEN error " + player.getPlayerError()));
        StringBuilder tracks = new StringBuilder();
        for (int i = 0; i < player.getRendererCount(); i++) {
            if (player.getCurrentTrackSelections().get(i) != null) {
                tracks.append(" ").append(player.getCurrentTrackSelections().get(i).getFormat(0).sampleMimeType);
            }
        }
        System.out.println("   tracks found " + player.getCurrentTrackGroups().length + ", rendered:" + tracks);
        DecoderCounters video = player.getVideoDecoderCounters();
        DecoderCounters audio = player.getAudioDecoderCounters();
        System.out.println("   decoded: video " + (video == null ? "none" : video.inputBufferCount + " samples in, "
                + video.renderedOutputBufferCount + " frames shown, " + (video.skippedOutputBufferCount + video.droppedBufferCount)
                + " skipped, video surface " + surfaceOf(page))
                + ", audio " + (audio == null ? "none" : audio.renderedOutputBufferCount + " buffers played"));
    }

    private static String surfaceOf(VideoFragment page) {
        com.google.android.exoplayer2.ui.PlayerView view = page.getView().findViewById(R.id.videoView);
        View surface = view.getVideoSurfaceView();
        return surface instanceof android.view.SurfaceView
                ? String.valueOf(((android.view.SurfaceView) surface).getHolder().getSurface()) : String.valueOf(surface);
    }

    /** The first image shown inside the group (the banner's ad). */
    private static View findImage(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof android.widget.ImageView && child.isShown()) {
                return child;
            }
            View found = child instanceof ViewGroup ? findImage((ViewGroup) child) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** A finger's drag over the view: down, moves, up. */
    protected void drag(View view, float dx, float dy) {
        long time = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        if (dy > 0) {
            y = view.getHeight() / 4f;
        } else if (dy < 0) {
            y = view.getHeight() * 3 / 4f;
        }
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(time, time + i * 10, MotionEvent.ACTION_MOVE,
                    x + dx * i / 10, y + dy * i / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 110, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
        // The screen draws its frames while the page settles.
        View root = view.getRootView();
        Canvas canvas = new Canvas(Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1),
                Bitmap.Config.ARGB_8888));
        for (int frame = 0; frame < 60; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            root.draw(canvas);
        }
        settle();
    }

    /** A swipe up on the detail's pager: the next video. */
    private void swipeUp(ViewPager pager) {
        int from = pager.getCurrentItem();
        drag(pager, 0, -pager.getHeight() / 2f);
        System.out.println("-- swipe up: page " + from + " -> " + pager.getCurrentItem());
    }

    /** The device's media store as the gallery has it: one video. */
    public static class Gallery extends ContentProvider {
        static File video;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(projection);
            if (uri.toString().startsWith(MediaStore.Video.Media.EXTERNAL_CONTENT_URI.toString())) {
                Object[] row = new Object[projection.length];
                for (int i = 0; i < projection.length; i++) {
                    switch (projection[i]) {
                        case MediaStore.Video.Media._ID: row[i] = 1L; break;
                        case MediaStore.Video.Media.DATA: row[i] = video.getAbsolutePath(); break;
                        case MediaStore.Video.Media.DISPLAY_NAME: row[i] = video.getName(); break;
                        case MediaStore.Video.Media.DURATION: row[i] = 2000L; break;
                        case MediaStore.Video.Media.SIZE: row[i] = video.length(); break;
                        default: row[i] = null;
                    }
                }
                cursor.addRow(row);
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
