/*
 * Shows one category of ringtones as a paged list and sets a chosen ring as the device default
 * ringtone or as the custom ringtone of contacts the user picks. initListeners reads the category
 * code from the "code" argument, wires the presenter, EventBus and adapter, and requests the first
 * page; showRing fills the adapter and advances page. The contact path goes through permission
 * request 100 and the ContactsActivity result 103 before downloadRing, while the normal path first
 * checks the call-ringtone permission. downloadRing reuses a non-empty local file or downloads it,
 * then setAsRingtone writes to the contacts or media provider on a worker thread. String events on
 * EventBus stop preview playback or show a reward dialog.
 */
package com.brasarel.mohuanshow.ui.fragment;

import android.Manifest;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.ContactsContract;
import android.provider.MediaStore;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.brasarel.mohuanshow.R;
import com.brasarel.mohuanshow.component.AppComponent;
import com.brasarel.mohuanshow.component.DaggerActivityComponent;
import com.brasarel.mohuanshow.presenter.RingPresenter;
import com.brasarel.mohuanshow.base.BaseRVFragment;
import com.brasarel.mohuanshow.bean.Contact;
import com.brasarel.mohuanshow.bean.RingData;
import com.brasarel.mohuanshow.bean.RingInfo;
import com.brasarel.mohuanshow.bean.User;
import com.brasarel.mohuanshow.download.DownInfo;
import com.brasarel.mohuanshow.download.DownloadCallback;
import com.brasarel.mohuanshow.download.FileDownloadManager;
import com.brasarel.mohuanshow.permission.IPermissionGuideStrategy;
import com.brasarel.mohuanshow.permission.PermissionGuideStrategyFactory;
import com.brasarel.mohuanshow.permission.utils.device.HalfAutoPermissionUtil;
import com.brasarel.mohuanshow.task.AdHelper;
import com.brasarel.mohuanshow.task.RewardMoneyDialog;
import com.brasarel.mohuanshow.ui.activity.ContactsActivity;
import com.brasarel.mohuanshow.ui.adapter.RingItemAdapter;
import com.brasarel.mohuanshow.utils.AppHelper;
import com.brasarel.mohuanshow.utils.CacheManager;
import com.brasarel.mohuanshow.utils.Constant;
import com.brasarel.mohuanshow.utils.MessageUtils;
import com.brasarel.mohuanshow.view.dialog.ProgressDialog;
import com.brasarel.mohuanshow.view.widget.RingView;

import java.io.File;
import java.io.IOException;
import java.text.NumberFormat;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RingDetailFragment extends BaseRVFragment<RingPresenter, RingItemAdapter> implements RingView, RingItemAdapter.OnRingActionListener {
    /**
     * Category code taken from the "code" argument and sent with every loadRing request.
     */
    private String typeCode;
    private FileDownloadManager downloader;
    private ProgressDialog progressDialog;
    /**
     * Index of the ring that the last action targeted. downloadRing reads it after permission and
     * contact-picker round trips, so each click handler sets it before any of those start.
     */
    private int position;
    private String contactsPermission = Manifest.permission.WRITE_CONTACTS;
    private String storagePermission = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    /**
     * Contacts chosen in ContactsActivity. When null or empty, setAsRingtone sets the device
     * default ringtone instead.
     */
    private List<Contact> selectedContacts;

    /**
     * Continues only for the contact picker (request 103) with result code 100. If data is null,
     * the earlier selectedContacts value stays and downloadRing still runs.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        if (requestCode == 103 && resultCode == 100) {
            if (data != null) {
                selectedContacts = (List<Contact>) data.getSerializableExtra("contacts");
            }
            downloadRing();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The registration check keeps a repeated call from registering this fragment twice, which
     * EventBus rejects with an exception. onRefresh at the end sends the first page request once
     * the adapter exists.
     */
    @Override
    public void initListeners() {
        presenter.attachView(this);
        if (!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }

        typeCode = getArguments().getString("code");
        setAdapter(RingItemAdapter.class, true, true, 1);
        adapter.setOnRingActionListener(this);
        onRefresh();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_ring_detail;
    }

    @Override
    public String getPageTitle() {
        return null;
    }

    @Override
    public void loadData() {

    }

    @Override
    public void showMessage(String msg) {
    }

    @Override
    public void complete() {
        mRecyclerView.refreshComplete();
    }

    @Override
    protected void inject(AppComponent appComponent) {
        DaggerActivityComponent.builder()
                .setComponent(appComponent)
                .build()
                .inject(this);
    }

    /**
     * A non-empty page is appended and page is advanced. An empty or missing page leaves page
     * unchanged, so the next load asks for the same page again. On a refresh both branches clear
     * the old list first, so a refresh with no results shows an empty list.
     */
    @Override
    public void showRing(RingData ringData, boolean isRefresh) {
        if (ringData != null && ringData.getRingList() != null && ringData.getRingList().size() > 0) {
            //加载成功
            if (isRefresh) {
                adapter.clearRings();
            }
            ((RingItemAdapter) adapter).addRings(ringData.getRingList());
            page++;
        } else {
            if (isRefresh) {
                adapter.clearRings();
            }
        }
    }

    /**
     * Keeps at most one ring selected and toggles the clicked one. Example: rings 0 to 2 with ring
     * 1 selected; clicking 1 leaves none selected, while clicking 2 selects only ring 2.
     */
    @Override
    public void onRingClick(int position) {
        if (adapter != null) {
            List<RingInfo> rings = ((RingItemAdapter) adapter).getRings();
            if (rings != null && rings.size() > 0) {
                for (int i = 0; i < rings.size(); i++) {
                    RingInfo ringInfo = rings.get(i);
                    if (i == position && !ringInfo.isSelect()) {
                        ringInfo.setSelect(true);
                    } else {
                        ringInfo.setSelect(false);
                    }
                }
                adapter.notifyDataSetChanged();
            }
        }
    }

    private void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Without storage permission it asks for it with code 101 and returns.
     * onRequestPermissionsResult then calls downloadRing again, which comes back here for the same
     * position.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    private void setAsRingtone(File file) {
        progressDialog.setMessage("正在设置");
        if (file == null || !file.exists()) {
            dismissProgress();
            return;
        }

        //若没有存储权限，先获取存储权限
        if (Build.VERSION.SDK_INT >= 23 && getActivity() != null && !getActivity().isDestroyed() && getActivity().checkSelfPermission(storagePermission) != PackageManager.PERMISSION_GRANTED) {
            dismissProgress();
            requestPermissions(new String[]{storagePermission}, 101);
            return;
        }
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            if (!file.exists()) {
                dismissProgress();
                MessageUtils.showShortToast("文件不存在");
                return;
            }
            // Provider writes run on a new thread. The success dialog and the failure toast are
            // posted back through runOnUiThread because they touch the UI.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // With contacts chosen, each contact row gets CUSTOM_RINGTONE set to the
                        // file's file URI, addressed by appending the contact id to
                        // Contacts.CONTENT_URI. The device default ringtone is left unchanged in
                        // this branch.
                        if (selectedContacts != null && selectedContacts.size() > 0) {
                            ContentValues values2 = new ContentValues();
                            values2.put(ContactsContract.Contacts.CUSTOM_RINGTONE, Uri.fromFile(file.getAbsoluteFile()).toString());

                            for (Contact contact : selectedContacts
                            ) {
                                Uri targetContact = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, contact.getId());
                                getContext().getContentResolver().update(targetContact, values2, null, null);
                            }

                        } else {
                            ContentValues values = new ContentValues();
                            values.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
                            values.put(MediaStore.MediaColumns.TITLE, file.getName());
                            values.put(MediaStore.MediaColumns.SIZE, file.length());
                            values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/*");
                            values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
                            values.put(MediaStore.Audio.Media.IS_NOTIFICATION, false);
                            values.put(MediaStore.Audio.Media.IS_ALARM, false);
                            values.put(MediaStore.Audio.Media.IS_MUSIC, false);
                            Uri uri = MediaStore.Audio.Media.getContentUriForPath(file
                                    .getAbsolutePath());
                            // Any media row for the same path is deleted before the insert, so
                            // repeated settings of one file do not pile up rows. The URI returned
                            // by the insert becomes the default ringtone.
                            getContext().getContentResolver().delete(uri, MediaStore.MediaColumns.DATA + "=?",
                                    new String[]{file.getAbsolutePath()});
                            Uri newUri = getContext().getContentResolver().insert(uri, values);

                            RingtoneManager.setActualDefaultRingtoneUri(getContext(),
                                    RingtoneManager.TYPE_RINGTONE, newUri);
                        }
                        //show reward dialog after set success
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                AdHelper.showRewardDialog(getActivity(), "还差一步", "观看激励视频，完成最后一步设置！", "观看激励视频", AdHelper.settingSuccessEvent);
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                MessageUtils.showShortToast("设置失败");
                            }
                        });
                    } finally {
                        // The finally block closes the progress dialog whether the writes succeed
                        // or throw.
                        dismissProgress();
                    }


                }
            }).start();
        }
    }

    /**
     * Common end point for a file already on disk and for the download's onComplete. A missing
     * file only closes the dialog.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    private void onFileReady(File file) {
        if (!file.exists()) {
            dismissProgress();
            return;
        }
        //至此，下载完成
        setAsRingtone(file);
    }

    /**
     * Does nothing without an adapter or rings, so no dialog appears in that case. Otherwise one
     * ProgressDialog is created on first use and reused on later calls.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    private void downloadRing() {
        if (adapter == null) {
            return;
        }
        List<RingInfo> rings = ((RingItemAdapter) adapter).getRings();
        if (rings == null || rings.size() <= 0) {
            return;
        }

        if (progressDialog == null) {
            progressDialog = new ProgressDialog(getContext());
        }
        if (progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.show();
        }
        // position must be a valid index into the current list, or rings.get throws.
        RingInfo ringInfo = rings.get(position);

        // The file is named after the ring's name. isWithinDir rejects names that resolve outside
        // either directory: a name of "../x" gives downloadDir/../x, whose canonical path lies in
        // the parent directory, so the dialog closes and nothing is fetched.
        String fileName = "/" + ringInfo.getName();
        String path = Constant.downloadDir + fileName;
        if (!isWithinDir(Constant.downloadDir, path)
                || !isWithinDir(Constant.downloadTempDir, Constant.downloadTempDir + fileName)) {
            dismissProgress();
            return;
        }
        final File file = new File(path);
        // A non-empty file at the path is used without downloading. A zero-length file is
        // downloaded again.
        if (file.exists() && file.length() != 0) {
            onFileReady(file);
        } else {
            // With zero fraction digits, progress 512 of 2048 is shown as 25%.
            final NumberFormat nf = NumberFormat.getInstance();
            nf.setMaximumFractionDigits(0);
            DownInfo downInfo = new DownInfo(ringInfo.getPath());
            downInfo.setSavePath(path);
            downInfo.setSaveTempPath(Constant.downloadTempDir + fileName);
            downInfo.setListener(new DownloadCallback() {
                @Override
                public void onStart() {
                    progressDialog.setMessage("开始下载");
                }

                @Override
                public void onComplete() {
                    onFileReady(file);
                }

                @Override
                public void onNext(Object o) {

                }

                @Override
                public void onProgress(long progress, long total) {
                    // Dividing as float keeps the ratio from truncating to 0 under integer
                    // division before the download is complete.
                    progressDialog.setMessage("正在下载" + nf.format(progress / (float) total * 100) + "%");
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    dismissProgress();
                    MessageUtils.showShortToast("下载失败");
                }
            });
            downloader = FileDownloadManager.getInstance();
            downloader.start(downInfo);
        }
    }

    /**
     * Compares canonical paths, which resolves "." and ".." segments, and requires the target to
     * start with the base plus a separator. For base /dl, the path /dl2/x fails, and so does /dl
     * itself. An IOException during canonicalisation counts as outside.
     */
    private static boolean isWithinDir(String baseDir, String path) {
        try {
            String base = new File(baseDir + File.separator).getCanonicalPath();
            String target = new File(path).getCanonicalPath();
            String prefix = base.endsWith(File.separator) ? base : base + File.separator;
            return target.startsWith(prefix);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Receives every String event on the main thread. EVENT_PAUSE_PLAY, which RingFragment posts
     * when it becomes hidden, stops the preview. The settings-success event shows a
     * RewardMoneyDialog only while the static RewardMoneyDialog.isDismissed flag is true.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void pausePlay(String event) {
        if (event.equals("EVENT_PAUSE_PLAY")) {
            //暂停当前播放
            stopPreview();
        } else if (AdHelper.settingSuccessEvent.equals(event)) {
            if (!RewardMoneyDialog.isDismissed) {
                return;
            }
            new RewardMoneyDialog(getContext()).setDialogTitle("温馨提示").setRewardDesc("设置成功").show();
        }
    }

    /**
     * Returns early only when the adapter exists but has no player manager. When the adapter is
     * null, execution goes on, and stopPreview makes its own null checks.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (adapter != null && adapter.getPlayerManager() == null) {
            return;
        }
        if (!isVisibleToUser) {
            //不可见
            stopPreview();
        }
    }

    /**
     * Playback is stopped and every selection is cleared, so no item still appears active after
     * the pause.
     */
    private void stopPreview() {
        if (adapter != null && adapter.getPlayerManager() != null) {
            adapter.getPlayerManager().stop();
            //当前选中状态置为false
            if (adapter != null) {
                List<RingInfo> ringInfos = ((RingItemAdapter) adapter).getRings();
                if (ringInfos != null && ringInfos.size() > 0) {
                    for (RingInfo ringInfo : ringInfos
                    ) {
                        ringInfo.setSelect(false);
                    }
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        stopPreview();
    }

    /**
     * Can run from both onDestroyView and onDestroy, so the registration is checked before
     * unregistering.
     */
    private void releaseResources() {
        if (adapter != null && adapter.getPlayerManager() != null) {
            adapter.getPlayerManager().release();
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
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

    /**
     * Requests the current page, which showRing advances. The signature hashes the values joined
     * as strings: an empty userName, typeCode "x", page 2 and pageSize 20 give "x220".
     */
    @Override
    public void initData() {
        super.initData();
        User user = CacheManager.getInstance().getObject(Constant.userKey, User.class);
        String userName = user == null ? "" : user.getUserName();
        presenter.loadRing(userName, typeCode, "", page, pageSize, AppHelper.md5WithSalt(userName + typeCode + page + pageSize));
    }

    /**
     * page is reset to 0 before the request so the first page is fetched. Playback is stopped so a
     * preview does not keep playing while the list is replaced.
     */
    @Override
    public void onRefresh() {
        super.onRefresh();
        page = 0;

        //防止加载时播放
        if (adapter != null && adapter.getPlayerManager() != null) {
            adapter.getPlayerManager().stop();
        }
        User user = CacheManager.getInstance().getObject(Constant.userKey, User.class);
        String userName = user == null ? "" : user.getUserName();
        presenter.loadRing(userName, typeCode, "", page, pageSize, AppHelper.md5WithSalt(userName + typeCode + page + pageSize));
    }

    /**
     * Below API 23, or without a live activity, the picker opens directly. Otherwise the contacts
     * permission is requested with code 100 when it is missing.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onSomeOneRingClick(int position) {
        this.position = position;
        //若没有联系人权限，先获取联系人权限
        if (Build.VERSION.SDK_INT >= 23 && getActivity() != null && !getActivity().isDestroyed()) {
            if (getActivity().checkSelfPermission(contactsPermission) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{contactsPermission}, 100);
            } else {
                //开启联系人选择界面
                openContactPicker();
            }
        } else {
            openContactPicker();
        }
    }

    /**
     * Clearing selectedContacts makes setAsRingtone take the default-ringtone branch, even after
     * an earlier contact flow.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onNormalRingClick(int position) {
        this.position = position;
        selectedContacts = null;
        if (ensureContactsPermission()) {
            downloadRing();
        }
    }

    /**
     * Checks the call-ringtone permission through HalfAutoPermissionUtil. When it is missing, the
     * guide action starts without a hint and false is returned, so nothing downloads until the
     * user taps again.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    private boolean ensureContactsPermission() {
        if (!HalfAutoPermissionUtil.isCallRingtonePermissionGranted(getContext())) {
            IPermissionGuideStrategy strategy = PermissionGuideStrategyFactory.createStrategy(getContext(), false);
            strategy.showHint = false;
            strategy.dispatchAction("call_ringtone_permission");
            return false;
        }
        return true;
    }

    /**
     * Checks the permission state again instead of reading grantResults. Code 100 continues to the
     * contact picker, and code 101 restarts downloadRing with the stored position.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == 100) {
            if (getActivity() != null && !getActivity().isDestroyed() && getActivity().checkSelfPermission(contactsPermission) == PackageManager.PERMISSION_GRANTED) {
                //开启联系人选择界面
                openContactPicker();
            }
        } else if (requestCode == 101) {
            if (getActivity() != null && !getActivity().isDestroyed() && getActivity().checkSelfPermission(storagePermission) == PackageManager.PERMISSION_GRANTED) {
                downloadRing();
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Request code 103 matches the check in onActivityResult.
     */
    private void openContactPicker() {
        Intent intent = new Intent(getActivity(), ContactsActivity.class);
        startActivityForResult(intent, 103);
    }
}
