package com.brasarel.mohuanshow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.internal.DebouncingOnClickListener;

import com.brasarel.mohuanshow.api.ApiClient;
import com.brasarel.mohuanshow.base.BaseApplication;
import com.brasarel.mohuanshow.bean.AdInfo;
import com.brasarel.mohuanshow.bean.Type;
import com.brasarel.mohuanshow.bean.User;
import com.brasarel.mohuanshow.bean.VedioInfo;
import com.brasarel.mohuanshow.ui.activity.ClassifyDetailActivity;
import com.brasarel.mohuanshow.ui.activity.LoginActivity;
import com.brasarel.mohuanshow.ui.activity.VideoDetailActivity;
import com.brasarel.mohuanshow.ui.activity.VideoSearchActivity;
import com.brasarel.mohuanshow.ui.adapter.TypeListAdapter;
import com.brasarel.mohuanshow.ui.adapter.VideoItemAdapter;
import com.brasarel.mohuanshow.ui.adapter.VideoPagerAdapter;
import com.brasarel.mohuanshow.ui.fragment.ClassifyDetailFragment;
import com.brasarel.mohuanshow.ui.fragment.MainFragment;
import com.brasarel.mohuanshow.ui.fragment.TypeListFragment;
import com.brasarel.mohuanshow.ui.fragment.VideoFragment;
import com.brasarel.mohuanshow.utils.AppHelper;
import com.brasarel.mohuanshow.utils.CacheManager;
import com.brasarel.mohuanshow.utils.Constant;
import com.brasarel.mohuanshow.view.play.PlayerManager;
import com.brasarel.mohuanshow.view.widget.VerticalViewPager;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.gson.Gson;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;
import com.zhy.view.flowlayout.TagFlowLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import okhttp3.OkHttpClient;

/** The videos tab against the stub server: lists, categories, search, detail, collect. */
@RunWith(RobolectricTestRunner.class)
public class VideosTest {
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        resetClickDebounce();
        CacheManager.getInstance().putObject(Constant.userKey, null);
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(String event) {
        events.add(event);
    }

    @Test
    public void newListLoadsTwelveAndPagesOnLoadMore() {
        MainFragment main = showMainFragment();
        ClassifyDetailFragment newList = classifyFragment(main, "New");
        VideoItemAdapter adapter = adapterOf(newList.getView());
        waitUntil(() -> adapter.getItemCount() == 12);
        assertFalse(BaseApplication.noAd);

        scrollToEnd(newList.getView());
        waitUntil(() -> adapter.getItemCount() == 24);

        // The Hot tab is sorted by downloads, so its first video differs from New's.
        VideoItemAdapter hot = adapterOf(classifyFragment(main, "Hot").getView());
        waitUntil(() -> hot.getItemCount() == 12);
        assertTrue(hot.getVideos().get(0).getDownCount() >= hot.getVideos().get(1).getDownCount());
    }

    @Test
    public void categoryTapOpensItsVideoList() {
        MainFragment main = showMainFragment();
        ViewPager pager = main.getView().findViewById(R.id.viewpager);
        pager.setCurrentItem(2);
        idle();
        TypeListFragment types = null;
        for (Fragment f : main.getChildFragmentManager().getFragments()) {
            if (f instanceof TypeListFragment) {
                types = (TypeListFragment) f;
            }
        }
        RecyclerView typeList = ((PullLoadMoreRecyclerView) types.getView().findViewById(R.id.recyclerview)).getRecyclerView();
        TypeListAdapter typeAdapter = (TypeListAdapter) typeList.getAdapter();
        waitUntil(() -> typeAdapter.getItemCount() > 0);
        Type first = typeAdapter.getTypes().get(0);
        idle();
        typeList.findViewHolderForAdapterPosition(0).itemView.performClick();

        Intent intent = shadowOf(main.getActivity()).getNextStartedActivity();
        assertEquals(ClassifyDetailActivity.class.getName(), intent.getComponent().getClassName());
        ClassifyDetailActivity detail = Robolectric.buildActivity(ClassifyDetailActivity.class, intent).setup().get();
        VideoItemAdapter adapter = adapterOf(detail.getWindow().getDecorView());
        waitUntil(() -> adapter.getItemCount() > 0);
        assertEquals(first.getName(), ((TextView) detail.findViewById(R.id.title)).getText().toString());
        // Every video of the category fits the first page: paging on returns nothing more.
        int count = adapter.getItemCount();
        detail.onLoadMore();
        idleFor(500);
        assertEquals(count, adapter.getItemCount());
    }

    @Test
    public void searchShowsHotKeysSearchesATappedKeyAndShowsEmptyForNoMatch() {
        VideoSearchActivity search = Robolectric.buildActivity(VideoSearchActivity.class).setup().get();
        TagFlowLayout tags = search.findViewById(R.id.flowlayout);
        waitUntil(() -> tags.getChildCount() > 0);
        assertEquals(View.VISIBLE, search.findViewById(R.id.lay_hot).getVisibility());

        TextView tag = (TextView) tags.getChildAt(0);
        tag.performClick();
        assertEquals(tag.getText().toString(), ((EditText) search.findViewById(R.id.editText)).getText().toString());
        VideoItemAdapter adapter = adapterOf(search.getWindow().getDecorView());
        waitUntil(() -> adapter.getItemCount() > 0);
        assertEquals(View.GONE, search.findViewById(R.id.lay_hot).getVisibility());
        assertEquals(View.GONE, search.findViewById(R.id.empty_view).getVisibility());

        ((EditText) search.findViewById(R.id.editText)).setText("没有这个视频");
        waitUntil(() -> search.findViewById(R.id.empty_view).getVisibility() == View.VISIBLE);
        assertEquals(0, adapter.getItemCount());
    }

    @Test
    public void detailPlaysPagesNearTheEndAndTogglesVoice() throws Exception {
        MainFragment main = showMainFragment();
        ClassifyDetailFragment newList = classifyFragment(main, "New");
        VideoItemAdapter adapter = adapterOf(newList.getView());
        waitUntil(() -> adapter.getItemCount() == 12);
        newList.onVideoClick(0);
        Intent intent = shadowOf(main.getActivity()).getNextStartedActivity();
        VideoDetailActivity detail = Robolectric.buildActivity(VideoDetailActivity.class, intent).setup().get();
        idle();

        VerticalViewPager pager = detail.findViewById(R.id.viewPager);
        VideoPagerAdapter pages = (VideoPagerAdapter) pager.getAdapter();
        assertEquals(12, pages.getCount());
        assertEquals("-1", ((VedioInfo) pages.getItem(5).getArguments().getSerializable("video")).getId());
        assertEquals("-1", ((VedioInfo) pages.getItem(10).getArguments().getSerializable("video")).getId());

        VideoFragment page = currentPage(detail);
        assertEquals(adapter.getVideos().get(0).getName(),
                ((TextView) page.getView().findViewById(R.id.videoName)).getText().toString());
        assertEquals(1F, exoPlayerOf(page).getVolume(), 0F);

        detail.findViewById(R.id.voice).performClick();
        assertEquals(0F, CacheManager.getInstance().getFloat("volume", 1F), 0F);
        assertEquals(0F, exoPlayerOf(page).getVolume(), 0F);

        pager.setCurrentItem(9);
        waitUntil(() -> pages.getCount() > 12);
    }

    @Test
    public void deepLinkOpensTheVideoItCarries() {
        VedioInfo video = new VedioInfo();
        video.setId("1001");
        video.setName("深链视频");
        video.setNickName("魔幻秀");
        video.setVideo(ApiClient.baseUrl + "media/video1.mp4");
        video.setIsCollection("0");
        video.setSortCode("New");
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("mohuanshow://video?data=" + Uri.encode(new Gson().toJson(video))));
        VideoDetailActivity detail = Robolectric.buildActivity(VideoDetailActivity.class, intent).setup().get();
        idle();
        assertEquals(1, ((VerticalViewPager) detail.findViewById(R.id.viewPager)).getAdapter().getCount());
        assertEquals("深链视频", ((TextView) currentPage(detail).getView().findViewById(R.id.videoName)).getText().toString());
    }

    @Test
    public void detailOfNoLocalVideosOrOfALinkWithoutDataOpensWithoutCrash() {
        VideoDetailActivity local = Robolectric.buildActivity(VideoDetailActivity.class,
                new Intent().putExtra("IsFromLocal", true)).setup().get();
        assertEquals(0, ((VerticalViewPager) local.findViewById(R.id.viewPager)).getAdapter().getCount());

        Robolectric.buildActivity(VideoDetailActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("mohuanshow://video"))).setup();
        assertEquals("视频不存在", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void mainPageMadeVisibleByThePagerLoadsItsTabsOnce() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MainFragment main = new MainFragment();
        // As MainActivity's pager does for its current page: visible before the view exists.
        main.setUserVisibleHint(true);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, main).commitNow();
        ViewPager pager = main.getView().findViewById(R.id.viewpager);
        waitUntil(() -> pager.getAdapter() != null);
        idleFor(500);
        pager.setCurrentItem(1);
        idle();
        pager.setCurrentItem(0);
        idle();
        // Logged out, the first tab asks for a login once.
        int logins = 0;
        Intent started;
        while ((started = shadowOf(host).getNextStartedActivity()) != null) {
            if (LoginActivity.class.getName().equals(started.getComponent().getClassName())) {
                logins++;
            }
        }
        assertEquals(1, logins);
    }

    @Test
    public void aSingleBannerAdShowsOnScreen() {
        BaseApplication.adInfos = java.util.Collections.singletonList(new Gson().fromJson(
                "{\"Iconurl\":\"" + ApiClient.baseUrl + "media/pic2.png\",\"Url\":\"\"}", AdInfo.class));
        VedioInfo video = new VedioInfo();
        video.setId("1001");
        video.setName("开心一笑");
        video.setVideo(ApiClient.baseUrl + "media/video1.mp4");
        video.setIsCollection("0");
        video.setSortCode("New");
        ArrayList<VedioInfo> list = new ArrayList<>();
        list.add(video);
        try {
            VideoDetailActivity detail = Robolectric.buildActivity(VideoDetailActivity.class,
                    new Intent().putExtra("VideoList", list)).setup().get();
            idle();
            View ad = firstImage(detail.findViewById(R.id.bannerview));
            int[] at = new int[2];
            ad.getLocationOnScreen(at);
            assertTrue(ad.isShown());
            assertEquals(0, at[0]);
        } finally {
            BaseApplication.adInfos = null;
        }
    }

    @Test
    public void collectNeedsLoginThenCollectsListsAndUncollects() {
        MainFragment main = showMainFragment();
        ClassifyDetailFragment newList = classifyFragment(main, "New");
        VideoItemAdapter adapter = adapterOf(newList.getView());
        waitUntil(() -> adapter.getItemCount() == 12);
        newList.onVideoClick(0);
        Intent intent = shadowOf(main.getActivity()).getNextStartedActivity();
        VideoDetailActivity detail = Robolectric.buildActivity(VideoDetailActivity.class, intent).setup().get();
        idle();
        View like = currentPage(detail).getView().findViewById(R.id.state_like);

        // Logged out: the tap asks for a login and sends nothing.
        like.performClick();
        idle();
        assertNotNull(shadowOf(detail).getNextStartedActivity());
        assertFalse(like.isSelected());

        User user = deviceLogin();
        like.performClick();
        waitUntil(() -> events.contains("EVENT_BUS_COLLECTION_SUCCESS"));
        assertTrue(like.isSelected());

        Type collect = new Type();
        collect.setName("我的收藏");
        collect.setCode("Collect");
        ClassifyDetailActivity favourites = Robolectric.buildActivity(ClassifyDetailActivity.class,
                new Intent(detail, ClassifyDetailActivity.class).putExtra("type", collect)).setup().get();
        VideoItemAdapter favouriteAdapter = adapterOf(favourites.getWindow().getDecorView());
        waitUntil(() -> favouriteAdapter.getItemCount() == 1);
        assertEquals(adapter.getVideos().get(0).getId(), favouriteAdapter.getVideos().get(0).getId());

        like.performClick();
        waitUntil(() -> events.contains("EVENT_BUS_DIS_COLLECTION_SUCCESS"));
        assertFalse(like.isSelected());
        assertEquals(user.getUserName(), CacheManager.getInstance().getObject(Constant.userKey, User.class).getUserName());
    }

    // ---- helpers ----

    private static View firstImage(View view) {
        if (view instanceof ImageView) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = firstImage(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private MainFragment showMainFragment() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MainFragment main = new MainFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, main).commitNow();
        idle();
        return main;
    }

    private static ClassifyDetailFragment classifyFragment(MainFragment main, String code) {
        for (Fragment f : main.getChildFragmentManager().getFragments()) {
            if (f instanceof ClassifyDetailFragment && code.equals(f.getArguments().getString("code"))) {
                return (ClassifyDetailFragment) f;
            }
        }
        throw new AssertionError("no list " + code);
    }

    private static VideoItemAdapter adapterOf(View root) {
        PullLoadMoreRecyclerView list = root.findViewById(R.id.recyclerview);
        return (VideoItemAdapter) list.getRecyclerView().getAdapter();
    }

    private static void scrollToEnd(View root) {
        RecyclerView list = ((PullLoadMoreRecyclerView) root.findViewById(R.id.recyclerview)).getRecyclerView();
        idle();
        list.scrollBy(0, 100000);
    }

    private static VideoFragment currentPage(VideoDetailActivity detail) {
        VerticalViewPager pager = detail.findViewById(R.id.viewPager);
        Object page = pager.getAdapter().instantiateItem(pager, pager.getCurrentItem());
        pager.getAdapter().finishUpdate(pager);
        return (VideoFragment) page;
    }

    private static SimpleExoPlayer exoPlayerOf(VideoFragment page) throws Exception {
        Field managerField = VideoFragment.class.getDeclaredField("player");
        managerField.setAccessible(true);
        PlayerManager manager = (PlayerManager) managerField.get(page);
        Field playerField = PlayerManager.class.getDeclaredField("player");
        playerField.setAccessible(true);
        return (SimpleExoPlayer) playerField.get(manager);
    }

    /** A device sign-in on the server, kept as the app keeps its user. */
    static User deviceLogin() {
        String loginId = "device-" + System.nanoTime();
        User[] result = new User[1];
        ApiClient.getInstance(new OkHttpClient())
                .ssoLogin(loginId, "tester", "", 0, 8, AppHelper.md5WithSalt(loginId))
                .subscribe(user -> result[0] = user);
        waitUntil(() -> result[0] != null);
        CacheManager.getInstance().putObject(Constant.userKey, result[0]);
        return result[0];
    }

    /**
     * ButterKnife's click debounce is one static flag, re-enabled by a posted message: a click in
     * an earlier test whose message never ran would swallow the clicks of this one.
     */
    static void resetClickDebounce() throws Exception {
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void idleFor(long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            idle();
            sleep(20);
        }
    }

    static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            sleep(20);
        }
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }
}
