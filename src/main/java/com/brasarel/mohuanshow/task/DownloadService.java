/*
 * Downloads the file named by each Intent's url extra through the system DownloadManager, saving
 * it under the public Downloads directory and showing a notification while it runs. IntentService
 * runs onHandleIntent on one worker thread, one Intent at a time. The static enqueuedUrls list
 * stops a URL from being enqueued twice while the process lives and drops it again if enqueuing
 * throws. A second path, startDownloadTask, hands the same url to FileDownloadManager with
 * downloadCallback. The callback updates the notification on progress, starts the task again on
 * error and hands the finished file to ApkInstallUtils.
 */
package com.brasarel.mohuanshow.task;

import android.Manifest;
import android.app.DownloadManager;
import android.app.IntentService;
import android.app.NotificationManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.webkit.MimeTypeMap;

import androidx.core.app.NotificationCompat;

import com.brasarel.mohuanshow.download.DownInfo;
import com.brasarel.mohuanshow.download.DownloadCallback;
import com.brasarel.mohuanshow.download.FileDownloadManager;
import com.brasarel.mohuanshow.ui.activity.MainActivity;
import com.brasarel.mohuanshow.utils.ApkInstallUtils;
import com.brasarel.mohuanshow.utils.Constant;
import com.brasarel.mohuanshow.utils.PermissionUtils;

import java.util.ArrayList;

/**
 * 使用DownloadManager进行文件下载的IntentService
 */
public class DownloadService extends IntentService {
    /**
     * Shared across service instances, and a URL stays listed after a successful enqueue.
     */
    public static ArrayList<String> enqueuedUrls = new ArrayList<String>();
    private NotificationCompat.Builder notificationBuilder;
    private NotificationManager notificationManager;
    private String url;
    private DownInfo downInfo;

    public DownloadService() {
        super("DownloadService");
        Boolean.valueOf(false);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        url = intent.getStringExtra("url");
        enqueueDownload(url);
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        // Clears notification id 0, the id used by the progress and completion notifications.
        if (notificationManager != null) {
            notificationManager.cancel(0);
        }
    }


    private void enqueueDownload(String url) {
        // A URL that is already queued is ignored, so repeat Intents for it do nothing.
        if (enqueuedUrls.contains(url)) {
            return;
        }
        enqueuedUrls.add(url);
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setAllowedOverRoaming(true);
        //根据后缀获取mime类型
        MimeTypeMap mime = MimeTypeMap.getSingleton();
        String fileExtensionFromUrl = MimeTypeMap.getFileExtensionFromUrl(url);
        // Null when the extension is empty or unknown to MimeTypeMap.
        String mimeTypeFromExtension = mime.getMimeTypeFromExtension(fileExtensionFromUrl);
        request.setMimeType(mimeTypeFromExtension);
        //下载过程中在通知栏显示进度
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
        request.setVisibleInDownloadsUi(true);
        try {
            PermissionUtils.requestPermissions(MainActivity.getInstance(), new String[]{Manifest.permission.READ_PHONE_STATE
                    , Manifest.permission.READ_EXTERNAL_STORAGE
                    , Manifest.permission.WRITE_EXTERNAL_STORAGE
            }, 100);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, url.substring(url.lastIndexOf("/")));
            downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
            downloadManager.enqueue(request);
        } catch (Exception e) {
            // Removing the URL lets a later Intent try it again.
            enqueuedUrls.remove(url);
        }
    }

    DownloadManager downloadManager;

    DownloadCallback<DownInfo> downloadCallback = new DownloadCallback<DownInfo>() {

        @Override
        public void onStart() {
        }

        @Override
        public void onStop() {
            super.onStop();
        }

        @Override
        public void onComplete() {
            onDownloadComplete();
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            startDownloadTask();
        }

        @Override
        public void onProgress(long progress, long total) {
            // Percent of total, e.g. 512 of 2048 bytes gives 0.25 × 100 = 25.
            notificationBuilder.setProgress(100, (int) ((float) progress / (float) total * 100f),
                    false);
            notificationBuilder.setContentText(NumberFormatUtils.formatSize(progress) + "/" + NumberFormatUtils.formatSize(total));
            notificationManager.notify(0, notificationBuilder.build());
        }

        @Override
        public void onNext(DownInfo value) {
        }
    };

    private void onDownloadComplete() {
        Boolean.valueOf(false);
        notificationBuilder.setProgress(0, 0, false);
        notificationBuilder.setContentText("文件下载");
        notificationManager.notify(0, notificationBuilder.build());
        notificationManager.cancel(0);
        ApkInstallUtils.installApk(this, downInfo.getSavePath());
    }

    private void startDownloadTask() {
        Boolean.valueOf(true);
        FileDownloadManager downloadManager = FileDownloadManager.getInstance();
        downInfo = new DownInfo(url);
        // The final path is Constant.cacheDir plus the URL's last segment with its slash. Data
        // goes first to a temp .apk named by the current time in milliseconds.
        downInfo.setSavePath(Constant.cacheDir + url.substring(url.lastIndexOf("/")));
        downInfo.setSaveTempPath(Constant.downloadTempDir + System.currentTimeMillis() + ".apk");
        downInfo.setListener(downloadCallback);
        downloadManager.start(downInfo);
    }
}
