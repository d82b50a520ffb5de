/*
 * Searches ringtones by keyword and applies the one the user picks. Typing in mEditText leads to
 * searchRings, which asks the presenter for one page; results come back through showRing, and
 * complete ends each request. The searching and pendingSearch flags make a keyword typed during a
 * running request get searched once that request ends. A ring action leads to startDownloadRing,
 * either directly (onNormalRingClick) or after a contact pick (onSomeOneRingClick).
 * startDownloadRing downloads the file when it is missing or empty, then setRingtone writes it on
 * a worker thread, either to the picked contacts or as the default ringtone. pausePlay shows a
 * success dialog when the reward event string arrives over EventBus.
 */
package com.brasarel.mohuanshow.ui.activity;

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
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import butterknife.BindView;
import butterknife.OnClick;

import com.brasarel.mohuanshow.R;
import com.brasarel.mohuanshow.component.AppComponent;
import com.brasarel.mohuanshow.component.DaggerActivityComponent;
import com.brasarel.mohuanshow.presenter.SearchPresenter;
import com.brasarel.mohuanshow.base.BaseRVActivity;
import com.brasarel.mohuanshow.bean.Contact;
import com.brasarel.mohuanshow.bean.RingData;
import com.brasarel.mohuanshow.bean.RingInfo;
import com.brasarel.mohuanshow.bean.SearchKeys;
import com.brasarel.mohuanshow.bean.User;
import com.brasarel.mohuanshow.bean.VideoData;
import com.brasarel.mohuanshow.download.DownInfo;
import com.brasarel.mohuanshow.download.FileDownloadManager;
import com.brasarel.mohuanshow.download.DownloadCallback;
import com.brasarel.mohuanshow.permission.IPermissionGuideStrategy;
import com.brasarel.mohuanshow.permission.PermissionGuideStrategyFactory;
import com.brasarel.mohuanshow.permission.utils.device.HalfAutoPermissionUtil;
import com.brasarel.mohuanshow.task.RewardMoneyDialog;
import com.brasarel.mohuanshow.task.AdHelper;
import com.brasarel.mohuanshow.ui.adapter.RingItemAdapter;
import com.brasarel.mohuanshow.utils.AppHelper;
import com.brasarel.mohuanshow.utils.CacheManager;
import com.brasarel.mohuanshow.utils.Constant;
import com.brasarel.mohuanshow.utils.MessageUtils;
import com.brasarel.mohuanshow.view.SearchView;
import com.brasarel.mohuanshow.view.dialog.ProgressDialog;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.io.File;
import java.io.IOException;
import java.text.NumberFormat;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RingSearchActivity extends BaseRVActivity<SearchPresenter, RingItemAdapter> implements SearchView, RingItemAdapter.OnRingActionListener {

	@BindView(R.id.lay_hot) LinearLayout mLay_hot;
	@BindView(R.id.flowlayout) TagFlowLayout mFlowLayout;
	@BindView(R.id.editText) EditText mEditText;
	@BindView(R.id.cancel) ImageView mCancel;
	@BindView(R.id.empty_view) RelativeLayout mLayout_empty_view;
	private List<String> hotKeys;

	private ProgressDialog progressDialog;

	private FileDownloadManager downloadManager;

	/**
	 * Index into adapter.getRings() of the ring whose action was tapped. It is stored before
	 * permission requests or the contact picker, and startDownloadRing reads it once those return.
	 */
	private int selectedPosition;

	/**
	 * Current text of the search box. A null or "" value means searchRings sends nothing.
	 */
	private String keyword;

	/**
	 * True from the moment searchRings sends a request until complete() runs. While it is true, a
	 * new keyword only sets pendingSearch.
	 */
	private boolean searching = false;

	/**
	 * Set when the keyword changed while a search was running; complete() then searches again.
	 */
	private boolean pendingSearch = false;

	/**
	 * Contacts picked in ContactsActivity. When the list is non-empty, setRingtone applies the
	 * ring to them only; otherwise it sets the default ringtone. onNormalRingClick resets it to
	 * null.
	 */
	private List<Contact> contacts;

	private String contactsPermission = "android.permission.WRITE_CONTACTS";
	private String storagePermission = "android.permission.WRITE_EXTERNAL_STORAGE";


	/**
	 * Event string handed to the reward dialog and matched in pausePlay.
	 */
	private String setRingSuccessEvent = "EVENT_SETRING_TO_ONE_SUCCESS";

	@Override
	protected void inject(AppComponent appComponent) {
		DaggerActivityComponent.builder().setComponent(appComponent).build().inject(this);
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_ring_serach;
	}

	@Override
	public void initTitleBar() {

	}

	@Override
	public void initView() {
		// Requests the hot-keyword list; the answer arrives through showSearchKeys.
		presenter.searchKeywords("1");
	}

	@Override
	public void initData() {
		// Sent with every loadRingtones call alongside currentPage, and also folded into that
		// call's signature.
		firstPage = 10;
		presenter.attachView(this);

		presenter.attachView(this);
		// The check prevents a second registration, which EventBus rejects with an exception.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
		initAdapter(RingItemAdapter.class, true, true, 1);
		adapter.setOnRingActionListener(this);

		mFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
			@Override
			public boolean onTagClick(View view, int position, FlowLayout parent) {
				// Fills the search box with the tapped tag and moves the cursor to its end; the
				// text watcher then starts the search.
				if (hotKeys != null && hotKeys.size() > 0) {
					String keys = hotKeys.get(position);
					mEditText.setText(keys);
					mEditText.setSelection(keys.length());
				}
				return true;
			}
		});


		mEditText.addTextChangedListener(new TextWatcher() {
			@Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {

				// Every text change restarts paging from page 0 and stops any preview that is
				// playing.
				currentPage = 0;
				if (adapter != null && adapter.getPlayerManager() != null) {
					adapter.getPlayerManager().stop();
				}

				keyword = mEditText.getText().toString();

				// A keyword typed while a search is still running is searched when it completes
				if (keyword != null && !keyword.equals("")) {
					if (!searching) {
						searchRings();
					} else {
						pendingSearch = true;
					}
				} else {
					// An emptied box cancels any queued search and returns to the hot-keyword view
					// with no results.
					pendingSearch = false;
					mLayout_empty_view.setVisibility(View.GONE);
					mCancel.setVisibility(View.GONE);
					mLay_hot.setVisibility(View.VISIBLE);
					adapter.clearRings();
				}
			}
		});

	}

	@OnClick({ R.id.cancel }) public void clickEvent(View view) {
		switch (view.getId()) {
			case R.id.cancel:
				mEditText.setText("");
				break;
		}
	}

	/**
	 * Continues from currentPage, which showRing advanced after the last non-empty page.
	 */
	@Override public void onLoadMore() {
		super.onLoadMore();
		searchRings();
	}


	@Override public void onRefresh() {
		super.onRefresh();
		if (adapter != null && adapter.getPlayerManager() != null) {
			adapter.getPlayerManager().stop();
		}
		currentPage = 0;
		searchRings();

	}




	/**
	 * Sends one page request for keyword at currentPage. The signature is md5WithSalt over
	 * userName, currentPage and firstPage joined as text; for example, a guest (empty name) on
	 * page 0 signs "010". With no keyword, the method only ends the list's refresh state.
	 */
	private void searchRings() {
		if (keyword != null && !keyword.equals("")) {
			searching = true;
			mCancel.setVisibility(View.VISIBLE);
			mLay_hot.setVisibility(View.GONE);
			mLayout_empty_view.setVisibility(View.GONE);
			User user = CacheManager.getInstance().getObject(Constant.userKey, User.class);
			String userName = user == null ? "" : user.getUserName();
			presenter.loadRingtones(userName, "", keyword, currentPage, firstPage,
					AppHelper.md5WithSalt(userName + currentPage + firstPage));
		} else {
			mRecyclerView.refreshComplete();
		}

	}

	@Override
	public void showRing(RingData ringData, boolean isRefresh) {
		// Results for a replaced keyword are dropped, because complete() searches again from page
		// 0.
		if (pendingSearch) return;
		// Only a non-empty page advances currentPage, so after an empty page, load-more asks for
		// the same page again. An empty refresh still clears the old results.
		if (ringData != null && ringData.getRingList() != null && ringData.getRingList().size() > 0) {
			if (isRefresh) {
				adapter.clearRings();
			}
			adapter.addRings(ringData.getRingList());
			currentPage++;
		} else if (isRefresh) {
			adapter.clearRings();
		}
	}

	@Override
	public void showSearchKeys(SearchKeys searchKeys) {
		// The hot-keyword area is shown only for a non-empty list; each tag is inflated from
		// item_flow.
		if (searchKeys != null) {
			hotKeys = searchKeys.getKeys();
			if (hotKeys != null && hotKeys.size() > 0) {
				mLay_hot.setVisibility(View.VISIBLE);
				mFlowLayout.setAdapter(new TagAdapter<String>(hotKeys) {
					@Override
					public View getView(FlowLayout parent, int i, String s) {
						TextView tv = (TextView) View.inflate(RingSearchActivity.this, R.layout.item_flow, null);
						tv.setText(s);
						return tv;
					}
				});
			}
		}
	}

	@Override public void showMessage(String message) {

	}

	@Override public void showVideo(VideoData videoData, boolean isRefresh) {

	}

	@Override public void showError() {

	}

	@Override public void onCollectionChanged() {

	}

	/**
	 * Runs when a request ends. searching is cleared first, so searchRings can send again. A
	 * queued keyword is searched here from page 0, and the empty-view update waits for that search
	 * to complete. Otherwise the empty view is shown exactly when the adapter holds no rings.
	 */
	@Override public void complete() {
		searching = false;
		mRecyclerView.refreshComplete();
		if (pendingSearch) {
			pendingSearch = false;
			currentPage = 0;
			searchRings();
			return;
		}
		if (adapter.getRings() == null || adapter.getRings().size() == 0) {
			mLayout_empty_view.setVisibility(View.VISIBLE);
		} else {
			mLayout_empty_view.setVisibility(View.GONE);
		}
	}

	/**
	 * Keeps at most one ring selected: the tapped ring toggles and all others are cleared. For
	 * example, with ring 1 selected, tapping 1 leaves none selected, while tapping 2 selects only
	 * ring 2.
	 */
	@Override public void onRingClick(final int position) {
		if (adapter != null) {
			List<RingInfo> mRings = adapter.getRings();
			if (mRings != null && mRings.size() > 0) {
				for (int i = 0; i < mRings.size(); i++) {
					RingInfo ringInfo = mRings.get(i);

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

	/**
	 * The picked contacts come back in onActivityResult under request code 103.
	 */
	private void startContactPicker() {
		Intent intent = new Intent(this, ContactsActivity.class);
		startActivityForResult(intent, 103);
	}

	/**
	 * Returns whether the call-ringtone permission is granted. If it is not, the device-specific
	 * guide starts with its hint turned off, and onNormalRingClick stops there.
	 */
	@RequiresApi(api = Build.VERSION_CODES.M)
	private boolean checkContactsPermission() {
		IPermissionGuideStrategy strategy = null;
		boolean contants = HalfAutoPermissionUtil.isCallRingtonePermissionGranted(this);
		if (!contants) {
			strategy = PermissionGuideStrategyFactory.createStrategy(this, false);
			strategy.showHint = false;
			strategy.dispatchAction("call_ringtone_permission");
		}
		return contants;
	}

	@Override
	@RequiresApi(api = 23)
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		// Code 100 comes from onSomeOneRingClick's contacts request and 101 from setRingtone's
		// storage request. Each resumes the interrupted step only if the permission is now
		// granted.
		switch (requestCode) {
			case 100:
				if (checkSelfPermission(contactsPermission) == PackageManager.PERMISSION_GRANTED) {
					startContactPicker();
				}
				break;
			case 101:
				if (checkSelfPermission(storagePermission) == PackageManager.PERMISSION_GRANTED) {
					startDownloadRing();
				}
				break;
		}
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

	@Override
	@RequiresApi(api = 23)
	public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
		switch (requestCode) {
			case 103:
				// Only result code 100 goes on to the download. If that result carries no data,
				// the previous contacts value is used.
				if (resultCode == 100) {
					if (data != null) {
						contacts = (List<Contact>) data.getSerializableExtra("contacts");
					}
					startDownloadRing();
				}
				break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The preview player is stopped as well, so playback does not continue after the screen is
		// destroyed.
		presenter.detachView();
		if (adapter != null && adapter.getPlayerManager() != null) {
			adapter.getPlayerManager().stop();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (adapter != null && adapter.getPlayerManager() != null) {
			// Preview playback pauses with the screen and resumes in onResume.
			adapter.getPlayerManager().pause();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (adapter != null && adapter.getPlayerManager() != null) {
			adapter.getPlayerManager().resume();
		}
	}

	@Override
	@RequiresApi(api = 23)
	public void onSomeOneRingClick(int position) {
		// The position is stored first, because the permission result and the contact picker
		// return later, and only then does startDownloadRing read it.
		selectedPosition = position;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			if (checkSelfPermission(contactsPermission) != PackageManager.PERMISSION_GRANTED) {
				requestPermissions(new String[] { contactsPermission }, 100);
			} else {
				startContactPicker();
			}
		} else {
			startContactPicker();
		}

	}

	@Override
	@RequiresApi(api = 23)
	public void onNormalRingClick(int position) {
		selectedPosition = position;
		// Clearing contacts makes setRingtone take the default-ringtone branch.
		contacts = null;
		if (checkContactsPermission()) {
			startDownloadRing();
		}
	}

	/**
	 * Maps the selected ring to a file under Constant.downloadDir named after the ring. When that
	 * file is missing or empty, FileDownloadManager downloads it via a temp path in
	 * downloadTempDir, then calls checkAndSetRing; otherwise the file goes to checkAndSetRing
	 * directly. The progress dialog stays open through downloading and setting, and a download
	 * error dismisses it with a toast.
	 */
	@RequiresApi(api = Build.VERSION_CODES.M)
	private void startDownloadRing() {
		if (adapter != null) {
			List<RingInfo> mRings = adapter.getRings();
			if (mRings != null && mRings.size() > 0) {
				if (progressDialog == null) {
					progressDialog = new ProgressDialog(this);
				}
				if (progressDialog != null && !progressDialog.isShowing()) {
					progressDialog.show();
				}
				// Relies on selectedPosition still being a valid index into the current list.
				final RingInfo ringInfo = mRings.get(selectedPosition);
				String fileName = "/" + ringInfo.getName();
				final String path = Constant.downloadDir + fileName;
				final File file = new File(path);
				// The ring name becomes part of both paths, so the final path and the temp path
				// must each resolve inside their directory. A name that resolves elsewhere aborts
				// the download and dismisses the dialog.
				if (!isInsideDir(Constant.downloadDir, path)
						|| !isInsideDir(Constant.downloadTempDir, Constant.downloadTempDir + fileName)) {
					dismissProgress();
					return;
				}
				if (file.exists()) {
					// An empty file is treated as a failed earlier download
					if (file.exists() && file.length() == 0) {
						String doPath = Constant.downloadTempDir + fileName;
						final NumberFormat nf = NumberFormat.getInstance();
						nf.setMaximumFractionDigits(0);
						DownInfo downInfo = new DownInfo(ringInfo.getPath());
						downInfo.setSavePath(path);

						downInfo.setSaveTempPath(doPath);
						downInfo.setListener(new DownloadCallback() {
							@Override public void onStart() {
								progressDialog.setMessage("开始下载");
							}

							@Override public void onProgress(long progress, long total) {
								// The percentage is shown with no fraction digits: 512 of 1024
								// bytes gives 50, and 1 of 3 gives 33.
								progressDialog.setMessage("正在下载" + nf.format((float) progress / total * 100) + "%");
							}

							@Override public void onComplete() {
								checkAndSetRing(file);
							}

							@Override public void onNext(Object o) {

							}

							@Override public void onError(Throwable e) {
								super.onError(e);
								dismissProgress();
								MessageUtils.showShortToast("下载失败");
							}
						});
						downloadManager = FileDownloadManager.getInstance();
						downloadManager.start(downInfo);
					} else {
						checkAndSetRing(file);
					}
				} else {
					// Same download setup as the empty-file case, used for a ring not yet saved.
					final NumberFormat nf = NumberFormat.getInstance();
					nf.setMaximumFractionDigits(0);

					String doPath = Constant.downloadTempDir + fileName;

					DownInfo downInfo = new DownInfo(ringInfo.getPath());
					downInfo.setSavePath(path);
					downInfo.setSaveTempPath(doPath);
					downInfo.setListener(new DownloadCallback() {
						@Override public void onStart() {
							progressDialog.setMessage("开始下载");
						}

						@Override public void onProgress(long progress, long total) {
							progressDialog.setMessage("正在下载" + nf.format((float) progress / total * 100) + "%");
						}

						@Override public void onComplete() {
							checkAndSetRing(file);
						}

						@Override public void onNext(Object o) {

						}

						@Override public void onError(Throwable e) {
							super.onError(e);
							dismissProgress();
							MessageUtils.showShortToast("下载失败");
						}
					});
					downloadManager = FileDownloadManager.getInstance();
					downloadManager.start(downInfo);
				}
			}
		}
	}

	@RequiresApi(api = Build.VERSION_CODES.M)
	private void checkAndSetRing(final File file) {
		if (!file.exists()) {
			dismissProgress();
			return;
		}
		setRingtone(file);

	}

	/**
	 * Compares canonical paths, so ".." segments and symlinks are resolved before the prefix test.
	 * A separator is added to the base, so "/d/rings" rejects "/d/ringsX/a.mp3", and
	 * "/d/rings/../a.mp3" becomes "/d/a.mp3" and fails. An IOException counts as outside.
	 */
	private static boolean isInsideDir(String dir, String path) {
		try {
			String base = new File(dir).getCanonicalPath();
			String target = new File(path).getCanonicalPath();
			return target.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
		} catch (IOException e) {
			return false;
		}
	}

	private void dismissProgress() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	@RequiresApi(api = Build.VERSION_CODES.M)
	private void setRingtone(final File file) {
		progressDialog.setMessage("正在设置");
		if (file == null || !file.exists()) {
			dismissProgress();
			return;
		}
		// Without storage permission the dialog closes and code 101 is requested. A grant restarts
		// startDownloadRing, which finds the file already saved and skips the download.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
				&& checkSelfPermission(storagePermission) != PackageManager.PERMISSION_GRANTED) {
			dismissProgress();
			requestPermissions(new String[] { storagePermission }, 101);
		} else if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			if (file.exists()) {
				// The ContentResolver writes run on a new thread, and the dialog or toast feedback
				// is posted back with runOnUiThread.
				new Thread(new Runnable() {
					@Override public void run() {

						try {
							if (contacts != null && contacts.size() > 0) {
								// Ringtone only for the picked contacts
								ContentValues values = new ContentValues();
								values.put(ContactsContract.Contacts.CUSTOM_RINGTONE, Uri.fromFile(file.getAbsoluteFile()).toString());
								for (Contact contact : contacts) {
									Uri uri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, contact.getId());
									getContentResolver().update(uri, values, null, null);
								}
							} else {
								// Register the file as a ringtone and make it the default one
								ContentValues values = new ContentValues();
								values.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
								values.put(MediaStore.MediaColumns.TITLE, file.getName());
								values.put(MediaStore.MediaColumns.SIZE, file.length());
								values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/*");
								values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
								values.put(MediaStore.Audio.Media.IS_NOTIFICATION, false);
								values.put(MediaStore.Audio.Media.IS_ALARM, false);
								values.put(MediaStore.Audio.Media.IS_MUSIC, false);
								Uri uri = MediaStore.Audio.Media.getContentUriForPath(file.getAbsolutePath());
								// Deleting any existing row for this path first keeps one
								// MediaStore entry for the file across repeated settings.
								getContentResolver().delete(uri, MediaStore.MediaColumns.DATA + "=?", new String[] { file.getAbsolutePath() });
								Uri newUri = RingSearchActivity.this.getContentResolver().insert(uri, values);

								// The URI of the newly inserted row becomes the system default
								// ringtone.
								RingtoneManager.setActualDefaultRingtoneUri(RingSearchActivity.this, RingtoneManager.TYPE_RINGTONE, newUri);
							}

						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								// The reward dialog follows either branch, and setRingSuccessEvent
								// is handed to it.
								AdHelper.showRewardDialog(RingSearchActivity.this,"还差一步", "观看激励视频，完成最后一步设置！", "观看激励视频", setRingSuccessEvent);
							}
						});

						} catch (final Exception e) {
							e.printStackTrace();
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									MessageUtils.showShortToast("设置失败");
								}
							});

						} finally {
							dismissProgress();
						}
					}
				}).start();

			} else {
				dismissProgress();
				MessageUtils.showShortToast("文件不存在");
			}
		}

	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void pausePlay(String actionType) {
		if (setRingSuccessEvent.equals(actionType)) {
			if (!RewardMoneyDialog.isDismissed) {
				return;
			}


			new RewardMoneyDialog(this)
					.setDialogTitle("温馨提示")
					.setRewardDesc("设置成功")
					.show();
		}
	}
}
