/*
 * Shows local videos in a three-column grid and lets the user record a new one with the camera
 * app. On API 23 and above, recording first needs storage and camera permissions (request code
 * 100). The video is written to a timestamped mp4 under DCIM/Camera (request code 101), and after
 * a successful capture the file is media-scanned before the grid reloads, so the new video appears
 * in the list. Tapping an item opens VideoDetailActivity with its position and a local flag.
 */
package com.brasarel.mohuanshow.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brasarel.mohuanshow.R;
import com.brasarel.mohuanshow.component.AppComponent;
import com.brasarel.mohuanshow.base.BaseFragment;
import com.brasarel.mohuanshow.bean.VedioInfo;
import com.brasarel.mohuanshow.ui.adapter.VideoUpAdapter;
import com.brasarel.mohuanshow.utils.LocalVideoUtils;
import com.brasarel.mohuanshow.utils.PermissionUtils;

import java.io.File;
import java.util.List;

/**
 * 本地视频拉取
 */
public class LocalVideoFragment extends BaseFragment {

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.empty_view)
    View mEmptyView;

    private MediaScannerConnection mediaScanner;
    /**
     * Set by recordVideo and read by the scanner callback; it holds only the most recent
     * recording.
     */
    private String videoPath;

    /**
     * All three permissions must be granted before recording starts.
     */
    private String[] permissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};

    private void loadLocalVideos() {
        // The background thread posts all of its work straight back to the UI thread, so
        // getLocalVideos and the view updates run on the main thread; context must be an Activity
        // for the cast.
        new Thread(new Runnable() {
            @Override
            public void run() {
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        List<VedioInfo> locals = LocalVideoUtils.getLocalVideos(context);
                        // A null or empty result shows the empty view and makes the grid
                        // INVISIBLE, without removing any adapter set earlier.
                        if (locals != null && locals.size() > 0) {
                            VideoUpAdapter adapter = new VideoUpAdapter(locals);
                            adapter.setOnItemClickListener(new VideoUpAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(int position) {
                                    // The position is the item's index in the list built here, and
                                    // IsFromLocal marks the entry as coming from this local list.
                                    Intent intent = new Intent(context, VideoDetailActivity.class);
                                    intent.putExtra("Position", position);
                                    intent.putExtra("IsFromLocal",true);
                                    startActivity(intent);
                                }
                            });

                            mEmptyView.setVisibility(View.GONE);
                            mRecyclerView.setVisibility(View.VISIBLE);
                            mRecyclerView.setAdapter(adapter);
                        } else {
                            mEmptyView.setVisibility(View.VISIBLE);
                            mRecyclerView.setVisibility(View.INVISIBLE);
                        }
                    }
                });
            }
        }).start();
    }

    @OnClick({R.id.addVideo})
    public void clickEvent(View view){
        switch (view.getId()){
            case R.id.addVideo:
                recordVideo();
                break;
        }
    }

    private void recordVideo() {
        // Below API 23 permissions are granted at install, so the runtime check is skipped.
        if (Build.VERSION.SDK_INT < 23 || PermissionUtils.hasPermissions(context, permissions)) {
            File dir = new File(Environment.getExternalStorageDirectory() + "/DCIM/Camera");
            if (!dir.exists()) {
                dir.mkdirs();
            }
            // Named after the current epoch milliseconds, so each recording gets a new file.
            File videoFile = new File(dir, System.currentTimeMillis() + ".mp4");
            videoPath = videoFile.getAbsolutePath();
            Uri videoUri = null;
            if (Build.VERSION.SDK_INT >= 24) {
                videoUri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", videoFile);
            } else {
                videoUri = Uri.fromFile(videoFile);
            }
            if (videoUri == null) {
                return;
            }
            Intent intent = new Intent();
            // Lets the camera app access the content URI passed as the output target.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            intent.setAction(MediaStore.ACTION_VIDEO_CAPTURE);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, videoUri);
            // Code 101 is matched in onActivityResult to start the media scan.
            startActivityForResult(intent, 101);
        } else {
            // Code 100 is matched in onRequestPermissionsResult, which retries recording.
            PermissionUtils.requestPermissions(context, permissions, 100);
        }
    }

    @Override
    public String getPageTitle() {
        return getString(R.string.video_upload);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_vedio_upload;
    }

    @Override
    public void initView() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed capture leaves the grid unchanged.
        if (requestCode == 101 && resultCode == Activity.RESULT_OK) {
            // The scanner field is used inside its own callbacks, so it must be assigned before
            // connect; the scan starts on connection, and the grid reloads and the connection
            // closes when the scan completes.
            mediaScanner = new MediaScannerConnection(context, new MediaScannerConnection.MediaScannerConnectionClient() {
                @Override
                public void onMediaScannerConnected() {
                    mediaScanner.scanFile(videoPath, "video/mp4");
                }

                @Override
                public void onScanCompleted(String s, Uri uri) {
                    loadLocalVideos();
                    mediaScanner.disconnect();
                }
            });
            mediaScanner.connect();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == 100) {
            // If any permission is still missing, nothing more is requested. Once all are granted,
            // recording is retried.
            if (PermissionUtils.hasPermissions(context, permissions)) {
                recordVideo();
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void initListeners() {
        // Three columns, scrolling vertically; the manager is set before the first load so the
        // adapter has a layout to fill.
        RecyclerView.LayoutManager manager = new GridLayoutManager(context, 3);
        ((GridLayoutManager) manager).setOrientation(GridLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(manager);

        loadLocalVideos();
    }

    @Override
    public void loadData() {

    }

    @Override
    protected void inject(AppComponent appComponent) {

    }
}
