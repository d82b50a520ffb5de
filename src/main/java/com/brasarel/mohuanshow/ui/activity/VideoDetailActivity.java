/*
 * Vertical pager of full-screen videos. initData takes its list from local videos, from a
 * serialized "VideoList" extra, or from JSON in a deep link's "data" query parameter. It marks ad
 * slots, builds the adapter and sets up the banner. When the user reaches the third item from the
 * end, loadVideos asks the presenter for the next page, and the presenter answers through the
 * VideoView callbacks showVideo and complete. The sound toggle is stored in CacheManager and
 * announced through EventBus.
 */
package com.brasarel.mohuanshow.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.RequiresApi;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.brasarel.mohuanshow.R;
import com.brasarel.mohuanshow.component.AppComponent;
import com.brasarel.mohuanshow.component.DaggerActivityComponent;
import com.brasarel.mohuanshow.presenter.VideoPresenter;
import com.brasarel.mohuanshow.base.BaseActivity;
import com.brasarel.mohuanshow.base.BaseApplication;
import com.brasarel.mohuanshow.bean.AdInfo;
import com.brasarel.mohuanshow.bean.User;
import com.brasarel.mohuanshow.bean.VedioInfo;
import com.brasarel.mohuanshow.bean.VideoData;
import com.brasarel.mohuanshow.ui.adapter.VideoPagerAdapter;
import com.brasarel.mohuanshow.utils.AdUtils;
import com.brasarel.mohuanshow.utils.AppHelper;
import com.brasarel.mohuanshow.utils.CacheManager;
import com.brasarel.mohuanshow.utils.Constant;
import com.brasarel.mohuanshow.utils.LocalVideoUtils;
import com.brasarel.mohuanshow.utils.MessageUtils;
import com.brasarel.mohuanshow.view.VideoView;
import com.brasarel.mohuanshow.view.widget.BannerView;
import com.brasarel.mohuanshow.view.widget.VerticalViewPager;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 二级推
 */
public class VideoDetailActivity extends BaseActivity<VideoPresenter> implements VideoView {

	@BindView(R.id.viewPager)
	VerticalViewPager mViewPager;
	@BindView(R.id.voice)
	ImageView mVoice;
	@BindView(R.id.bannerview)
	BannerView mBannerview;

	/**
	 * Holds 1 or 0 after a toggle. It is stored under volumeKey and read back with a default of
	 * 1.0.
	 */
	public float voiceVolume;
	private String volumeKey = "volume";
	private VideoPagerAdapter pagerAdapter;
	private List<VedioInfo> videoList;
	/**
	 * Page index sent with each request. It grows only when a non-empty page arrives, so an empty
	 * result is asked for again with the same index.
	 */
	private int loadCount = 0;
	private int pageSize = 10;
	private String sortCode = "New";
	/**
	 * Set in loadVideos and cleared in complete, so only one page request is in flight at a time.
	 */
	private boolean isLoading;

	@Override
	public void initTitleBar() {

	}
	@Override
	public int getLayoutId() {
		return R.layout.activity_video_detail;
	}
	@Override
	public void initView() {

	}
	@Override
	protected void inject(AppComponent appComponent) {
		DaggerActivityComponent.builder().setComponent(appComponent).build().inject(this);
	}

	@Override
	@RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
	public void initData() {
		presenter.attachView(this);
		Intent intent = getIntent();
		// isFromLocal is effectively final, which lets the page listener below read it.
		boolean isFromLocal = intent.hasExtra("IsFromLocal") && intent.getBooleanExtra("IsFromLocal", false);
		if (isFromLocal) {
			videoList = LocalVideoUtils.getLocalVideos(this);
		} else if (intent.hasExtra("VideoList")) {
			videoList = (List<VedioInfo>) intent.getSerializableExtra("VideoList");
		} else {
			Uri data = getIntent().getData();
			if(data != null){
				String arg_data = data.getQueryParameter("data");
				try {
					// Any parse error is swallowed. videoList then stays null and the
					// missing-video toast below is shown.
					VedioInfo adVideoInfo = new Gson().fromJson(arg_data, new TypeToken<VedioInfo>() {}.getType());
					if (adVideoInfo != null) {
						videoList = new ArrayList<>();
						videoList.add(adVideoInfo);
					}
				} catch (Exception e) {

				}
			}
		}
		// Returning here leaves the pager with no adapter, so the screen shows nothing.
		if (videoList == null) {
			MessageUtils.showShortToast("视频不存在");
			return;
		}
		int  currentIndex = 0;
		if (intent.hasExtra("Position")) {
			currentIndex = intent.getIntExtra("Position", 0);
		}
		// Every index that is a positive multiple of 5 gets the id "-1". For 12 items, that is
		// indexes 5 and 10; index 0 is never marked.
		for (int i = 0; i < videoList.size(); i++) {//设置广告ID
			if (i > 0 && i % 5 == 0) {
				videoList.get(i).setId("-1");
			}
		}
		pagerAdapter = new VideoPagerAdapter(getSupportFragmentManager(), videoList);
		mViewPager.setAdapter(pagerAdapter);
		mViewPager.setCurrentItem(currentIndex);
		mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}
			@Override
			public void onPageSelected(int position) {
				// With 10 items, position 7 triggers a load; after 10 more are appended, position
				// 17 does. Lists from local storage never page.
				if (!isFromLocal && position == videoList.size() - 3) {
					loadVideos();
				}
			}
			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});
		// Takes the sort code from the first entry when the list holds at least one item.
		if (!videoList.isEmpty()) {
			sortCode = videoList.get(0).getSortCode();
		}
		// A stored volume of 0 shows the icon unselected, meaning muted.
		voiceVolume = CacheManager.getInstance().getFloat(volumeKey, 1.0F);
		mVoice.setSelected(voiceVolume != 0);
		initBanner();
		MobclickAgent.onEvent(VideoDetailActivity.this,"Video-Detail-Interface");
	}

	@Override
	public void showVideo(VideoData videoData, boolean isFresh) {
		// A null or empty page changes nothing, loadCount included.
		if (videoData != null && videoData.getVideoList() != null && videoData.getVideoList().size() > 0) {
			// The every-fifth rule counts from the start of this page, not the whole list. After a
			// 10-item list, page index 5 lands at overall index 15.
			for (int i = 0; i < videoData.getVideoList().size(); i++) {//设置广告ID
				if (i > 0 && i % 5 == 0) {
					videoData.getVideoList().get(i).setId("-1");
				}
			}
			videoList.addAll(videoData.getVideoList());
			pagerAdapter.notifyDataSetChanged();
			loadCount++;
		}
	}

	@Override
	public void onVideoEmpty() {
	}

	private void loadVideos() {
		// Page selections made while a request is running are dropped, not queued.
		if (isLoading) {
			return;
		}
		isLoading = true;
		User user = CacheManager.getInstance().getObject(Constant.userKey, User.class);
		String userId = "";
		if (user != null) {
			userId = user.getUserName();
		}
		// "Hot" is rewritten to "New" in the field itself, so every later page also asks for
		// "New".
		if (sortCode.equals("Hot")) {
			sortCode = "New";
		}
		// The digest covers user id, sort code, page index and size. An anonymous first request
		// for "New" hashes "New010".
		presenter.loadVideo(userId, sortCode, "", loadCount, pageSize,
				AppHelper.md5WithSalt(userId + sortCode + loadCount + pageSize));
	}

	@Override
	public void showMessage(String message) {

	}

	@Override
	public void complete() {
		// Clearing the flag lets the next qualifying page selection start a new request.
		isLoading = false;
	}
	@OnClick({R.id.voice,R.id.back})
	public void clickEvent(View view) {
		switch (view.getId()) {
			case R.id.back:
				onBackPressed();
				break;
			case R.id.voice:
				mVoice.setSelected(!mVoice.isSelected());
				// The new volume follows the icon: selected gives 1, unselected gives 0. The
				// posted event tells subscribers to re-read it.
				voiceVolume = mVoice.isSelected() ? 1 : 0;
				CacheManager.getInstance().putFloat(volumeKey, voiceVolume);
				EventBus.getDefault().post("EVENT_CHANGE_VOICE");
				break;
		}
	}
	@Override
	public void onBackPressed() {
		// Back always opens MainActivity before this screen finishes.
		startActivity(new Intent(VideoDetailActivity.this, MainActivity.class));
		super.onBackPressed();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (videoList != null) {
			for (VedioInfo vedioInfo : videoList) {
			}
			videoList.clear();
			videoList = null;
		}
	}
	private void initBanner() {
		// The banner is filled only when ads are enabled and BaseApplication.adInfos holds at
		// least one entry.
		if (!AdUtils.isAdEnabled()) {
			return;
		}
		List<AdInfo> adInfoList = BaseApplication.adInfos;
		if (adInfoList == null || adInfoList.size() <= 0) {
			return;
		}
		context.getResources().getDimensionPixelSize(R.dimen.dp_20);
		List<View> viewList = new ArrayList<>();
		for (int i = 0; i < adInfoList.size(); i++) {
			ImageView imageView = new ImageView(context);
			imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			AdInfo adInfo = adInfoList.get(i);
			// skipMemoryCache makes Glide load each image again instead of reusing its in-memory
			// copy. The colour resource is shown until the image arrives.
			Glide.with(context).load(adInfo.getIconurl()).placeholder(R.color.color_eb).skipMemoryCache(true).into(imageView);
			viewList.add(imageView);
			imageView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					MobclickAgent.onEvent(VideoDetailActivity.this.context,"detail-ad-click");
					// An ad with a URL goes to handleAction. Without a URL, MainActivity opens
					// with a slide animation, but only after a login check.
					if (!TextUtils.isEmpty(adInfo.getUrl())) {
						AppHelper.handleAction(VideoDetailActivity.this, adInfo.getUrl());
					} else if (BaseApplication.checkLogin((Activity) context)) {
						context.startActivity(new Intent(context, MainActivity.class));
						((Activity) context).overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
					}
				}
			});
		}
		mBannerview.setViews(viewList);
		mBannerview.start();
		// A single ad is shown without autoplay, and the indicator visibility is not changed.
		if (adInfoList.size() > 1) {
			mBannerview.setAutoPlay(true);
			mBannerview.setIndicatorVisible(true);
		} else {
			mBannerview.setAutoPlay(false);
		}
	}
}
