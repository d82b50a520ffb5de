/*
 * Plays one video on a detail page and lets the user like it, set it as a live wallpaper, or set
 * it as a caller show with an optional ringtone. initView reads the "video" argument and builds
 * the player, or shows an express ad in its place when the entry's id is "-1". It then wires the
 * click and touch handlers. The wallpaper and caller actions share one path: startDownload reuses
 * a cached file or downloads it, then applyVideo branches on setMode, to setLiveWallpaper for 0 or
 * to audio extraction, setRingtone and onRingtoneDone for 1. Results return through
 * onActivityResult request codes 103, 105 and 106 and through string events received on the
 * EventBus, so setMode, contacts and setWithContacts must be set before startDownload runs.
 */
package com.brasarel.mohuanshow.ui.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerView;
import com.brasarel.mohuanshow.R;
import com.brasarel.mohuanshow.base.BaseApplication;
import com.brasarel.mohuanshow.bean.Contact;
import com.brasarel.mohuanshow.bean.User;
import com.brasarel.mohuanshow.bean.VedioInfo;
import com.brasarel.mohuanshow.bean.VideoData;
import com.brasarel.mohuanshow.component.DaggerActivityComponent;
import com.brasarel.mohuanshow.component.DaggerAppComponent;
import com.brasarel.mohuanshow.download.DownInfo;
import com.brasarel.mohuanshow.download.DownloadCallback;
import com.brasarel.mohuanshow.download.FileDownloadManager;
import com.brasarel.mohuanshow.module.AppModule;
import com.brasarel.mohuanshow.module.NetworkModule;
import com.brasarel.mohuanshow.permission.accessibilitypermission.AccessibilityPermissionProcessQuLaiDianActivity;
import com.brasarel.mohuanshow.permission.utils.DeviceQuirks;
import com.brasarel.mohuanshow.permission.utils.device.HalfAutoPermissionUtil;
import com.brasarel.mohuanshow.presenter.VideoPresenter;
import com.brasarel.mohuanshow.service.VideoLiveWallpaper;
import com.brasarel.mohuanshow.task.AdHelper;
import com.brasarel.mohuanshow.task.RewardMoneyDialog;
import com.brasarel.mohuanshow.ui.activity.ContactsActivity;
import com.brasarel.mohuanshow.ui.activity.VideoDetailActivity;
import com.brasarel.mohuanshow.utils.ApkInstallUtils;
import com.brasarel.mohuanshow.utils.AudioConverter;
import com.brasarel.mohuanshow.utils.CacheManager;
import com.brasarel.mohuanshow.utils.Constant;
import com.brasarel.mohuanshow.utils.FileNameUtils;
import com.brasarel.mohuanshow.utils.MessageUtils;
import com.brasarel.mohuanshow.utils.PermissionUtils;
import com.brasarel.mohuanshow.utils.ViewHelper;
import com.brasarel.mohuanshow.view.VideoView;
import com.brasarel.mohuanshow.view.dialog.ProgressDialog;
import com.brasarel.mohuanshow.view.dialog.SettingCallingDialog;
import com.brasarel.mohuanshow.view.play.PlayerManager;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Fragment for a single video page; it acts as the VideoView for VideoPresenter, whose complete
 * and onVideoEmpty callbacks report the outcome of a like or unlike request.
 */
public class VideoFragment extends BaseVideoFragment implements VideoView {
    @BindView(R.id.videoView)
    PlayerView mVideoView;
    @BindView(R.id.parent)
    FrameLayout mParent;
    @BindView(R.id.cover)
    ImageView mCover;
    @BindView(R.id.videoName)
    TextView mVideoName;
    @BindView(R.id.author)
    TextView mAuthor;
    @BindView(R.id.lay_menu)
    LinearLayout mLay_menu;
    @BindView(R.id.lay_preview)
    LinearLayout mLay_preview;
    @BindView(R.id.preview)
    TextView mPreview;
    @BindView(R.id.set_ring)
    TextView mSetRing;
    @BindView(R.id.preview_set_ring)
    TextView mPreviewSetRing;
    @BindView(R.id.come)
    TextView mCome;
    /**
     * Created lazily by toggleSettingDialog and reused on later taps, so its listener always
     * writes into this fragment's fields.
     */
    private SettingCallingDialog settingDialog;

    /**
     * Contacts picked in ContactsActivity; null or empty means the setting is saved under the
     * global current-video key instead of per phone number.
     */
    private List<Contact> contacts;
    /**
     * Copied from the dialog's withVoice flag; when true, applyVideo extracts an mp3 and installs
     * it as the ringtone, otherwise no audio is set.
     */
    private boolean setWithContacts;
    /**
     * Cache key that records whether the guide overlay was dismissed; refreshGuide reads it and
     * the guide button writes true.
     */
    private String guideKey = "videoGuideHasClick";
    public ViewHelper imageAnimator;
    @BindView(R.id.imageAccept)
    ImageView mImageAccept;
    @BindView(R.id.guid_setting)
    TextView mGuidSetting;
    @BindView(R.id.lay_guide)
    FrameLayout mLay_guide;
    @BindView(R.id.state_like)
    ImageView mStateLike;
    @BindView(R.id.collectionNo)
    TextView mCollectionNo;
    private long likeCount;
    private VedioInfo videoInfo;
    private PlayerManager player;
    private File videoFile;
    private File audioFile;
    private RewardMoneyDialog rewardDialog;
    /**
     * Chooses what applyVideo does with the file; -1 means no action was picked yet, and
     * applyVideo then does nothing with the file.
     */
    private int setMode = -1;//0:壁纸;1:手机来电
    /**
     * 1 means collect and 0 means uncollect; it is kept so the presenter callbacks know which way
     * to change the count and the selected state.
     */
    private int likeAction;
    /**
     * Tracks the pager visibility hint so onResume only resumes playback on the page the user is
     * actually looking at.
     */
    private boolean pageVisible;
    private FileDownloadManager downloadManager;
    /**
     * True when the hosting activity's intent carries IsFromLocal; local entries play and apply
     * from getFilePath instead of a download.
     */
    private boolean fromLocal = false;
    @Inject
    VideoPresenter presenter;

    @BindView(R.id.adView)
    LinearLayout adView;
    @BindView(R.id.txtAdDetail)
    TextView txtAdDetail;
    @Override
    protected void initView() {
        // The guard keeps a second initView call from registering twice, since EventBus rejects
        // duplicate registration of the same subscriber.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // Builds the app component with network and app modules and injects presenter; attachView
        // must follow injection so presenter callbacks reach this fragment.
        DaggerActivityComponent.Builder builder = DaggerActivityComponent.builder();
        DaggerAppComponent.Builder appbulider = DaggerAppComponent.builder();
        appbulider.setApiModule(new NetworkModule());
        appbulider.setAppModule(new AppModule(getContext()));
        builder.setComponent(appbulider.build());
        builder.build().inject(this);
        presenter.attachView(this);
        Bundle bundle = getArguments();
        // Without arguments nothing is set up and player stays null; the lifecycle methods below
        // check player for null for this reason.
        if (bundle == null)
            return;
        if (bundle.containsKey("video")) {
            videoInfo = (VedioInfo) bundle.getSerializable("video");

            Intent intent = getActivity().getIntent();
            if (intent.hasExtra("IsFromLocal")) {
                fromLocal = intent.getBooleanExtra("IsFromLocal", false);
            }

            // Preloads an express ad if none is cached, so a later ad page has one ready.
            if (AdHelper.expressAd == null) {
                AdHelper.loadExpressFeedAd(getActivity(), "");
            }
            // An entry whose id is "-1" is an ad slot: when ads are enabled and an ad is loaded,
            // the page shows the ad instead of a video and returns early, so player is never
            // created here.
            if (com.brasarel.mohuanshow.utils.AdUtils.isAdEnabled() && "-1".equals(videoInfo.getId()) && AdHelper.expressAd != null) {
                List<View> clickViews = new ArrayList<>();
                List<View> creationViews = new ArrayList<>();
                adView.setVisibility(View.VISIBLE);
                mCover.setVisibility(View.VISIBLE);
                mCover.setImageBitmap(null);
                mPreview.setVisibility(View.GONE);
                mSetRing.setVisibility(View.GONE);
                mLay_menu.setVisibility(View.GONE);
                mVideoView.setVisibility(View.GONE);
                AdHelper.renderExpressAd(AdHelper.expressAd, adView);
                ((VideoDetailActivity) getActivity()).dismissLoading();
                // Starts loading the next ad right after rendering the current one, so the
                // following ad slot has fresh content.
                AdHelper.loadExpressFeedAd(getActivity(), "");
                MobclickAgent.onEvent(getContext(), "drawfeedad-click");
                return;
            } else {
                adView.setVisibility(View.GONE);
            }
            txtAdDetail.setVisibility(View.GONE);

            mLay_menu.setVisibility(View.VISIBLE);
            mPreview.setVisibility(View.GONE);
            mSetRing.setVisibility(View.VISIBLE);
            mVideoView.setVisibility(View.VISIBLE);
            mCover.setVisibility(View.GONE);
            mCover.setImageBitmap(null);

            String videoUrl;
            if (!fromLocal) {
                mVideoName.setText(videoInfo.getName());
                mAuthor.setText("@" + videoInfo.getNickName());
                likeCount = videoInfo.getCollectionCount();
                showLikeCount(likeCount);

                // The cache file name is "/" plus nameFromUrl plus the extension from the last
                // dot; for a URL ending in "clip.mp4" the extension is ".mp4". The URL must
                // contain a dot for substring to succeed.
                videoUrl = videoInfo.getVideo();
                String fileName = "/" + FileNameUtils.nameFromUrl(videoUrl)
                        + videoUrl.substring(videoUrl.lastIndexOf("."));
                videoInfo.setFileName(fileName);
                File cacheFile = new File(Constant.downloadDir + fileName);
                // A previously downloaded copy in downloadDir is played instead of streaming, and
                // startDownload later finds the same file through the stored file name.
                if (cacheFile.exists()) {
                    videoUrl = Constant.downloadDir + fileName;
                }
                mStateLike.setVisibility(View.VISIBLE);
                // The server marks a collected video with the string "1"; any other value leaves
                // the like icon unselected.
                mStateLike.setSelected(videoInfo.getIsCollection().equals("1"));//收藏
                mCome.setVisibility(View.VISIBLE);
            } else {
                mStateLike.setVisibility(View.GONE);
                mCome.setVisibility(View.GONE);
                videoUrl = videoInfo.getFilePath();
            }
            // The listener below drives the activity's loading indicator from playback state;
            // playback itself starts in fetchData or on resume.
            player = new PlayerManager(getContext());
            player.prepare(getContext(), mVideoView, videoUrl);
            player.addListener(new Player.EventListener() {

                @Override
                public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                    // State changes are ignored while playWhenReady is false, so a paused player
                    // never shows or hides the loading indicator.
                    if (playWhenReady) {
                        switch (playbackState) {
                            case Player.STATE_BUFFERING:
                                // Buffering shows the activity's loading view only when the
                                // download progress dialog isn't already up; the cast or a
                                // detached activity may throw, and the try drops that exception.
                                if (progressDialog == null || !progressDialog.isShowing()) {
                                    try {
                                        ((VideoDetailActivity) getActivity()).showLoading();
                                    } catch (Exception e) {
                                    }
                                }
                                break;
                            // READY shares the default branch, so IDLE and ENDED also hide the
                            // loading view.
                            case Player.STATE_READY:
                            default:
                                ((VideoDetailActivity) getActivity()).dismissLoading();
                                break;
                        }
                    }
                }

                @Override
                public void onPlayerError(ExoPlaybackException error) {
                    ((VideoDetailActivity) getActivity()).dismissLoading();
                }
            });
            // Volume comes from the cached "volume" setting with full volume (1F) as default; the
            // EVENT_CHANGE_VOICE event reapplies it later.
            player.setVolume(CacheManager.getInstance().getFloat("volume", 1F));

            refreshGuide();
            // Preview switches from the menu to the preview layout and starts the accept-button
            // animation; the ViewHelper is created once and reused.
            mPreview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mLay_menu.setVisibility(View.GONE);
                    mLay_preview.setVisibility(View.VISIBLE);
                    if (imageAnimator == null) {
                        imageAnimator = new ViewHelper(mImageAccept);
                    }
                    imageAnimator.show();
                }
            });
            // Dismissing the guide saves the flag, posts EVENT_SHOW_GUIDE so other pages receiving
            // the event refresh their guide too, and then opens the setting dialog.
            mGuidSetting.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mLay_guide.setVisibility(View.GONE);
                    mLay_guide.setClickable(false);
                    CacheManager.getInstance().putBoolean(guideKey, true);
                    EventBus.getDefault().post("EVENT_SHOW_GUIDE");
                    showSettingFromPreview();
                }
            });

            // Sets setMode to 1 before the dialog opens, so a later startDownload applies the
            // video as a caller show.
            mSetRing.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setMode = 1;
                    onSetRingClick();
                }
            });
            mPreviewSetRing.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showSettingFromPreview();
                }
            });
            mStateLike.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A selected icon means already collected, so the tap asks for 0 (uncollect);
                    // otherwise 1 (collect).
                    likeAction = view.isSelected() ? 0 : 1;
                    likeVideo(videoInfo,likeAction);
                }
            });

            // On ACTION_UP inside the preview layout, the preview closes and the menu returns, but
            // only while the menu is hidden; returning true consumes every touch so nothing
            // underneath receives it.
            mLay_preview.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {

                    switch (motionEvent.getAction()) {

                        case MotionEvent.ACTION_DOWN:
                            break;

                        case MotionEvent.ACTION_UP:
                            if (view.getId() == R.id.lay_preview) {
                                if (mLay_menu.getVisibility() == View.GONE) {
                                    mLay_preview.setVisibility(View.GONE);
                                    mLay_menu.setVisibility(View.VISIBLE);
                                    if (imageAnimator != null) {
                                        imageAnimator.hide();
                                    }
                                }
                            }
                            break;
                    }
                    return true;
                }
            });
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_video_info;
    }

    /**
     * Called by the base fragment to start playback; it does nothing when initView returned before
     * creating the player.
     */
    @Override
    protected void fetchData() {
        if (player != null) {
            player.start();
        }
    }

    /**
     * Wallpaper action: setMode 0 makes applyVideo launch the live wallpaper picker once the file
     * is available.
     */
    @OnClick({R.id.set_wallpaper})
    public void clickEvent(View view) {
        int id = view.getId();
        if (id == R.id.set_wallpaper) {
            setMode = 0;
            startDownload();
        }
    }

    /**
     * Ignored when no video was passed in arguments, since the dialog's result needs videoInfo to
     * download and apply.
     */
    public void onSetRingClick() {
        if (videoInfo == null)
            return;
        toggleSettingDialog();
    }

    public void showSettingFromPreview() {
        toggleSettingDialog();
    }

    /**
     * Toggles the caller-setting dialog: opens it if hidden, closes it if showing. Choosing all
     * contacts applies at once; choosing specific contacts opens ContactsActivity with request
     * 103, handled in onActivityResult.
     */
    private void toggleSettingDialog() {
        if (settingDialog == null) {
            settingDialog = new SettingCallingDialog(getContext(), new SettingCallingDialog.CallSettingListener() {
                @Override
                public void onSettingChanged(boolean allContact, boolean withVoice) {
                    setWithContacts = withVoice;
                    if (allContact) {
                        contacts = null;
                        applySetting();
                    } else {
                        Intent intent = new Intent(getActivity(), ContactsActivity.class);
                        startActivityForResult(intent, 103);
                    }
                }
            });
        }
        if (settingDialog != null) {
            if (settingDialog.isShowing()) {
                settingDialog.dismiss();
            } else {
                settingDialog.show();
            }
        }
    }

    /**
     * Downloads and applies only when every permission reported by HalfAutoPermissionUtil is
     * granted; otherwise the permission flow opens and its result returns as request 105.
     */
    private void applySetting() {
        MobclickAgent.onEvent(getContext(), "Start-setting-call-show");

        if (hasPermission()) {
            setMode = 1;
            startDownload();
        } else {
            openPermissionSettings();
        }
    }

    /**
     * Closes the setting dialog so it doesn't stay over the permission screen when the user comes
     * back.
     */
    private void openPermissionSettings() {
        Intent intent = new Intent(getContext(), AccessibilityPermissionProcessQuLaiDianActivity.class);
        startActivityForResult(intent, 105);
        if (settingDialog != null) {
            settingDialog.dismiss();
        }
        com.brasarel.mohuanshow.utils.EventLogger.logEvent("Permission_settings_click_into");
    }

    private boolean hasPermission() {
        if (HalfAutoPermissionUtil.isAllPermissionsDone(getContext())) {
            return true;
        } else {
            return false;
        }
    }

    private ProgressDialog progressDialog;

    /**
     * Skips dismissal once the activity is gone or finishing, because a window tied to a finishing
     * activity shouldn't be touched.
     */
    private void dismissProgress() {
        if (getActivity() == null || getActivity().isFinishing())
            return;

        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Shows the progress dialog, then hands applyVideo a file: the cached copy when it exists with
     * non-zero length, a fresh download otherwise, or the local file path for local entries.
     * setMode must already be set by the caller.
     */
    private void startDownload() {
        if (videoInfo == null)
            return;

        if (settingDialog != null && settingDialog.isShowing()) {
            settingDialog.dismiss();
        }
        if (progressDialog == null)
            progressDialog = new ProgressDialog(getContext());
        if (progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.show();
        }

        if (!fromLocal) {
            File file = new File(Constant.downloadDir + videoInfo.getFileName());
            // A zero-length file counts as missing and is downloaded again, so an empty leftover
            // file is never applied.
            if (file.exists() && file.length() != 0) {
                applyVideo(file);
                return;
            }
            // No fraction digits, so progress shows as whole percentages: 512 of 2048 bytes gives
            // 25, shown as "正在下载25%".
            final NumberFormat nt = NumberFormat.getInstance();
            nt.setMaximumFractionDigits(0);

            String downloadUrl = videoInfo.getVideo();
            DownInfo downInfo = new DownInfo(downloadUrl);
            // The download writes to a temp path and saves to the final path in downloadDir, which
            // is the same path the cache check above and initView use.
            downInfo.setSavePath(Constant.downloadDir + videoInfo.getFileName());
            downInfo.setSaveTempPath(Constant.downloadTempDir + videoInfo.getFileName());
            downInfo.setListener(new DownloadCallback() {
                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    // The failure event logged depends on setMode: 1 logs a caller-setup failure,
                    // any other value a wallpaper failure.
                    if (setMode == 1)
                        com.brasarel.mohuanshow.utils.EventLogger.logEvent("Setup_caller_failed");
                    else
                        com.brasarel.mohuanshow.utils.EventLogger.logEvent("Set_wallpaper_failed");
                    dismissProgress();
                    MessageUtils.showShortToast("下载失败");
                }

                @Override
                public void onNext(Object o) {

                }

                @Override
                public void onStart() {
                    progressDialog.setMessage("开始下载");
                }

                @Override
                public void onComplete() {
                    // Uses the File built above for the final save path; applyVideo checks again
                    // that it exists before using it.
                    applyVideo(file);
                }

                @Override
                public void onProgress(long progress, long total) {
                    progressDialog.setMessage("正在下载" + nt.format((float) progress / total * 100) + "%");
                }

            });
            downloadManager = FileDownloadManager.getInstance();
            downloadManager.start(downInfo);
        } else {
            applyVideo(new File(videoInfo.getFilePath()));
        }
    }

    /**
     * Runs from both onDestroyView and onDestroy. Releases the player and ads, clears the parent
     * layout, unregisters from EventBus only if still registered, and detaches the presenter view.
     */
    private void releaseResources() {
        if (player != null)
            player.release();

        AdHelper.releaseAds();
        if (mParent != null) {
            mParent.removeAllViews();
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        presenter.detachView();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        releaseResources();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        releaseResources();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (player != null)
            player.pause();
    }

    /**
     * Resumes only if this page is the visible one in the pager; setUserVisibleHint covers pages
     * that become visible while already resumed.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (player != null && pageVisible)
            player.resume();
    }

    /**
     * Records visibility first so onResume can consult it, then pauses or resumes the player if
     * one exists.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        pageVisible = isVisibleToUser;

        if (player == null)
            return;

        if (isVisibleToUser) {
            player.resume();
        } else {
            player.pause();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {

        // 103 is the contacts picker; result 100 means contacts were chosen. The list is read when
        // present and the setting is applied, falling back to the global key when no list came
        // back.
        if (requestCode == 103) {
            if (resultCode == 100) {
                if (data != null) {
                    contacts = (List<Contact>) data.getSerializableExtra("contacts");
                }
                applySetting();
            }
        } else if (requestCode == 105) {
            if (resultCode == 100) {
                setMode = 1;
                startDownload();
            } else if (resultCode == 101) {
                if (!hasPermission()) {
                    AdHelper.showRewardDialog(getActivity(), "权限设置失败", "观看激励视频后重试！", "观看激励视频", "");
                } else {
                    if (Constant.adType == Constant.AdType.HasAd) {
                        rewardDialog = new RewardMoneyDialog(getActivity());
                        rewardDialog.setDialogTitle("温馨提示").setRewardDesc("权限设置成功").setCheckText("设置视频").setCancelCallback(new RewardMoneyDialog.CancelCallback() {
                            @Override
                            public void onCancel() {
                                setMode = 1;
                                startDownload();
                            }
                        }).show();
                    } else {
                        com.brasarel.mohuanshow.utils.MessageUtils.showShortToast("权限设置成功，可以设置视频咯!");
                    }
                }
            }
        } else if (requestCode == 106 ) {
            if (resultCode == Activity.RESULT_OK ||
                (DeviceQuirks.isIqooSecureInstalled() && resultCode == Activity.RESULT_CANCELED)) {
                com.brasarel.mohuanshow.utils.EventLogger.logEvent("Set_wallpaper_successfully");
                // Passes settingSuccessEvent so the reward flow can finish the setup;
                // updateMessage handles that event string.
                AdHelper.showRewardDialog(getActivity(), "还差一步", "观看激励视频，完成最后一步设置！", "观看激励视频", AdHelper.settingSuccessEvent);
            }
            else if (resultCode == Activity.RESULT_CANCELED) {
                com.brasarel.mohuanshow.utils.EventLogger.logEvent("Set_wallpaper_failed");
                AdHelper.showRewardDialog(getActivity(), "壁纸设置失败", "观看激励视频后重试！", "观看激励视频", "");
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Receives string events on the main thread: the setting-success event, a request to toggle
     * the caller dialog, a volume change, or a guide refresh.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateMessage(String message) {
        Log.e("wxp", "taskCode2:" + message);
        if (AdHelper.settingSuccessEvent.equals(message)) {

            if (Constant.adType == Constant.AdType.HasAd) {
                // While a reward dialog is still open this returns early, which also skips the
                // wallpaper snackbar below.
                if (!RewardMoneyDialog.isDismissed)
                    return;
                Log.e("wxp", "ad:" + new Date().toString());
                rewardDialog = new RewardMoneyDialog(getContext());
                rewardDialog.setDialogTitle("温馨提示").setRewardDesc("设置成功").show();
            } else {
                com.brasarel.mohuanshow.utils.MessageUtils.showShortToast("设置成功");
                // Without ads, a successful setup also sets the global VIP flag.
                Constant.isVipUser = true;
            }

            // Only after a wallpaper setup does the snackbar offer to jump to the home screen and
            // close this activity; the last argument, 4 * 1000, is 4000.
            if (setMode == 0) {
                com.brasarel.mohuanshow.utils.MessageUtils.showSnackbar(getActivity(), "设置成功，立即查看效果？", "确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        com.brasarel.mohuanshow.utils.AppHelper.launchHomeApp(getContext());
                        getActivity().finish();
                    }
                }, null, 4 * 1000);
            }
        } else if ("event_setCallShow".equals(message)) {
            toggleSettingDialog();
        } else if ("EVENT_CHANGE_VOICE".equals(message)) {
            if (player != null)
                player.setVolume(CacheManager.getInstance().getFloat("volume", 1F));
        } else if ("EVENT_SHOW_GUIDE".equals(message)) {
            refreshGuide();
        }
    }

    /**
     * Shows the guide overlay until the guide flag is stored as true; clickable follows visibility
     * so the hidden overlay doesn't catch taps.
     */
    private void refreshGuide() {
        boolean hasClick = CacheManager.getInstance().getBoolean(guideKey, false);
        if (hasClick) {
            mLay_guide.setVisibility(View.GONE);
            mLay_guide.setClickable(false);
        } else {
            mLay_guide.setVisibility(View.VISIBLE);
            mLay_guide.setClickable(true);
        }
    }
    /**
     * Registers audioFile in MediaStore as a ringtone and makes it the default ringtone. On API 23
     * and above it first needs storage permissions: if they are missing, it hides progress,
     * requests them with code 100 and returns without setting anything.
     */
    private void setRingtone(final File audioFile) {
        final String[] permissions = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (audioFile != null && audioFile.exists()) {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !com.brasarel.mohuanshow.utils.PermissionUtils.hasPermissions(getActivity(), permissions)) {
                dismissProgress();
                com.brasarel.mohuanshow.utils.PermissionUtils.requestPermissions(getActivity(), permissions, 100);
                return;
            } else if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                if (audioFile.exists()) {
                    // The MediaStore and ringtone calls run on a background thread, and each
                    // outcome is posted back to the UI thread before touching dialogs or toasts.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            ContentValues values = new ContentValues();
                            values.put(MediaStore.MediaColumns.DATA, audioFile.getAbsolutePath());
                            values.put(MediaStore.MediaColumns.TITLE, audioFile.getName());
                            values.put(MediaStore.MediaColumns.SIZE, audioFile.length());
                            values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/*");
                            values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
                            values.put(MediaStore.Audio.Media.IS_NOTIFICATION, false);
                            values.put(MediaStore.Audio.Media.IS_ALARM, false);
                            values.put(MediaStore.Audio.Media.IS_MUSIC, false);

                            Uri uri = MediaStore.Audio.Media.getContentUriForPath(audioFile.getAbsolutePath());
                            // Removes any existing MediaStore row with the same file path before
                            // inserting, so setting the same clip again doesn't leave duplicate
                            // rows.
                            getContext().getContentResolver().delete(uri, MediaStore.MediaColumns.DATA + "=?", new String[]{audioFile.getAbsolutePath()});
                            final Uri newUri = getContext().getContentResolver().insert(uri, values);
                            try {
                                // Only this call and the UI posting are inside the try; on success
                                // onRingtoneDone(true) stores the setting, and on an exception a
                                // failure toast replaces it.
                                RingtoneManager.setActualDefaultRingtoneUri(getContext(), RingtoneManager.TYPE_RINGTONE, newUri);
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        onRingtoneDone(true);
                                    }
                                });
                            } catch (Exception e) {
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        dismissProgress();
                                        MessageUtils.showShortToast("设置失败");
                                    }
                                });
                            }
                        }
                    }).start();
                } else {
                    com.brasarel.mohuanshow.utils.EventLogger.logEvent("Setup_caller_failed");
                    dismissProgress();
                    com.brasarel.mohuanshow.utils.MessageUtils.showShortToast("文件不存在");
                }
            }
        } else {
            com.brasarel.mohuanshow.utils.EventLogger.logEvent("Setup_caller_failed");
            dismissProgress();
        }

    }

    /**
     * Counts below 10000 are shown as is, e.g. 9999 shows "9999". Larger counts go through
     * CountFormatter.divide with 10000 and get a "W" suffix.
     */
    private void showLikeCount(long collect) {
        if (collect >= 10000) {
            mCollectionNo.setText(com.brasarel.mohuanshow.utils.CountFormatter.divide(collect, 10000) + "W");
        } else {
            mCollectionNo.setText(collect + "");
        }

    }

    /**
     * A missing file only hides progress. Mode 0 hands the path to the wallpaper picker; mode 1
     * stores the file, then either installs extracted audio as a ringtone or saves the setting
     * without audio.
     */
    private void applyVideo(File videoFile) {
        if (!videoFile.exists()) {
            dismissProgress();
            return;
        }
        if (setMode == 0) {
            dismissProgress();

            setLiveWallpaper(videoFile.getAbsolutePath());
        } else if (setMode == 1) {
            progressDialog.setMessage("正在设置");

            this.videoFile = videoFile;
            // The audio name drops the last extension: "clip.mp4" becomes "clip", so the audio
            // path is the storage dir plus "/audio/clip.mp3".
            String videoName = videoFile.getName();
            if (videoName.contains(".")) {
                videoName = videoName.substring(0, videoName.lastIndexOf("."));
            }
            String audioPath = ApkInstallUtils.getStorageDir(com.brasarel.mohuanshow.utils.AppHelper.getAppContext()) + "/audio/" + videoName + ".mp3";
            if (setWithContacts) {
                audioFile = new File(audioPath);
                // An mp3 already extracted for this video is reused; otherwise convert runs and
                // existence is checked right after it returns, so a failed conversion logs a
                // failure and hides progress.
                if (!audioFile.exists()) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        AudioConverter.convert(videoFile.getAbsolutePath(), audioPath);

                        if (audioFile.exists()) {
                            setRingtone(audioFile);
                        } else {
                            com.brasarel.mohuanshow.utils.EventLogger.logEvent("Setup_caller_failed");
                            dismissProgress();
                        }
                    } else {
                        dismissProgress();
                    }
                } else {
                    setRingtone(audioFile);
                }
            } else {
                onRingtoneDone(false);
            }
        }
    }

    /**
     * Saves the video path under "cur_vedio_path" before any intent starts, then opens the system
     * screen for VideoLiveWallpaper with request 106. If that activity isn't found it falls back
     * to the generic live wallpaper chooser, and if that is also missing it shows a toast.
     */
    private void setLiveWallpaper(String path) {
        com.brasarel.mohuanshow.utils.CacheManager.getInstance().putString("cur_vedio_path", path);
        try {
            Intent intentLive = new Intent();
            // Above API 15 the intent names the VideoLiveWallpaper component directly; older
            // versions get the chooser.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                intentLive.setAction(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
                ComponentName componentName = new ComponentName(context.getPackageName(),
                        VideoLiveWallpaper.class.getCanonicalName());
                intentLive.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, componentName);
            } else {
                intentLive.setAction(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER);
            }
            // startActivityForResult needs an attached fragment, so the launch is skipped when the
            // fragment is no longer added.
            if (isAdded()) {
                startActivityForResult(intentLive, 106);
            }
        } catch (ActivityNotFoundException e) {
            try {
                Intent intentLive = new Intent();
                intentLive.setAction(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER);
                if (isAdded()) {
                    startActivityForResult(intentLive, 106);
                }
            } catch (ActivityNotFoundException exception) {
                com.brasarel.mohuanshow.utils.MessageUtils.showLongToast("设置失败，安卓动态壁纸组件丢失");
            }
        }
    }
    /**
     * Marks whether audio accompanies the setting, records the video name and local path, and then
     * saves videoInfo once per contact phone number, or once under the global current-video key
     * when no contacts were chosen.
     */
    private void onRingtoneDone(boolean hasAudio) {
        MobclickAgent.onEvent(getContext(), "Complete-setting-call-show");

        if (hasAudio)
            videoInfo.setAudioName(videoInfo.getName());
        else
            videoInfo.setAudioName(null);
        videoInfo.setVedioName(videoInfo.getName());
        videoInfo.setLocalPath(videoFile.getAbsolutePath());

        if (contacts != null && contacts.size() > 0) {
            for (Contact c : contacts) {
                // Contacts with a null or empty phone number are skipped, since the phone number
                // is the cache key.
                if (c.getPhoneNum() != null && !c.getPhoneNum().equals("")) {
                    String name = c.getPhoneNum();
                    com.brasarel.mohuanshow.utils.CacheManager.getInstance().putObject(name, videoInfo);
                }
            }
        } else {
            com.brasarel.mohuanshow.utils.CacheManager.getInstance().putObject(Constant.currentVideoKey, videoInfo);
        }

        dismissProgress();
        com.brasarel.mohuanshow.utils.EventLogger.logEvent("Setup_caller_success");
        // Shows the reward dialog with the success event string, which leads to updateMessage's
        // success branch.
        com.brasarel.mohuanshow.task.AdHelper.showRewardDialog(getActivity(), "还差一步", "观看激励视频，完成最后一步设置！", "观看激励视频", com.brasarel.mohuanshow.task.AdHelper.settingSuccessEvent);
    }

    /**
     * A missing cached user sends the user to login instead of calling the server. Otherwise the
     * request is signed with md5WithSalt over user name, video id and action concatenated, and the
     * result returns through complete or onVideoEmpty.
     */
    public void likeVideo(VedioInfo video,int f) {
        User user = CacheManager.getInstance().getObject(Constant.userKey, User.class);
        if (user == null) {
            BaseApplication.startLoginWithEvent(getActivity());
        } else {
            videoInfo = video;
            likeAction = f;
            presenter.collectVideo(user.getUserName(), videoInfo.getId(), f, com.brasarel.mohuanshow.utils.AppHelper.md5WithSalt(user.getUserName() + videoInfo.getId() + f));
        }
    }

    /**
     * Moves the count by one in the direction of likeAction and updates the icon, then posts
     * EVENT_BUS_UPDATE_LIKES to other subscribers.
     */
    @Override
    public void complete() {
        if (likeAction == 0) {
            likeCount-=1;
            mStateLike.setSelected(false);
        } else if (likeAction == 1) {
            likeCount+=1;
            mStateLike.setSelected(true);
        }
        showLikeCount(likeCount);
        EventBus.getDefault().post("EVENT_BUS_UPDATE_LIKES");
    }

    /**
     * Stores the new collection state as "1" or "0" from likeAction and posts the matching collect
     * or uncollect success event.
     */
    @Override
    public void onVideoEmpty() {
        videoInfo.setIsCollection(likeAction + "");
        mStateLike.setSelected(videoInfo.getIsCollection().equals("1"));//收藏
        EventBus.getDefault().post(likeAction == 1 ? "EVENT_BUS_COLLECTION_SUCCESS" : "EVENT_BUS_DIS_COLLECTION_SUCCESS");
    }

    @Override
    public void showVideo(VideoData videoEntity, boolean isRefreash) {

    }

    /**
     * Null or empty messages are dropped so no blank toast appears.
     */
    @Override
    public void showMessage(String errorMessage) {
        if (errorMessage != null && !errorMessage.equals("")) {
            MessageUtils.showShortToast(errorMessage);
        }
    }

}
