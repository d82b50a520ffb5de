/*
 * Singleton that runs resumable downloads: start builds or reuses a Retrofit HttpService for a
 * DownInfo, requests bytes from its readLength onward, writes them into a temp file through a
 * memory-mapped region, then passes temp and final paths to ApkInstallUtils.copyFile and deletes
 * the temp file. A DownloadSubscriber per URL receives events on the main thread and holds the
 * disposable that stop uses to cancel; the subscriber also calls stop on error.
 */
package com.brasarel.mohuanshow.download;

import com.brasarel.mohuanshow.utils.ApkInstallUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * @Description 下载管理者
 */
public class FileDownloadManager {
    private Set<DownInfo> startedTasks;
    /**
     * Keyed by URL, so a second start for the same URL replaces the entry and stop then disposes
     * only the newest subscription.
     */
    private HashMap<String, DownloadSubscriber> subscribers;

    private static volatile FileDownloadManager instance;
    private FileDownloadManager() {
        startedTasks = new HashSet<>();  //开始下载的任务
        subscribers = new HashMap<>();
    }
    /**
     * Double-checked locking; the volatile field keeps other threads from seeing a partly built
     * instance.
     */
    public static FileDownloadManager getInstance() {
        if (instance == null) {
            synchronized (FileDownloadManager.class) {
                if (instance == null) {
                    instance = new FileDownloadManager();
                }
            }
        }
        return instance;
    }
    public void stop(DownInfo info) {
        if (info == null) return;
        info.setState(DownState.STOP);
        // Requires info to have a listener set, since onStop is called on it directly.
        info.getListener().onStop();
        if (subscribers.containsKey(info.getUrl())) {
            DownloadSubscriber subscriber = subscribers.get(info.getUrl());
            if (subscriber.disposable != null) subscriber.disposable.dispose();
            subscribers.remove(info.getUrl());
        }
    }
    public void start(final DownInfo info) {
        if (info == null) return;
        DownloadSubscriber subscriber = new DownloadSubscriber(info);
        subscribers.put(info.getUrl(), subscriber);
        HttpService httpService;
        // Membership uses DownInfo identity, as DownInfo does not override equals or hashCode.
        if (startedTasks.contains(info)) {  //判断是否正在下载
            httpService = info.getService();
        } else {
            // A new client per download, with the connect timeout from DownInfo and an
            // AdVideoManager interceptor built around this subscriber.
            AdVideoManager interceptor =new AdVideoManager(subscriber);
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            builder.connectTimeout(info.getDefaultTimeout() , TimeUnit.SECONDS);
            builder.addInterceptor(interceptor);
            Retrofit retrofit = new Retrofit.Builder()
                    .client(builder.build())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .baseUrl(info.getBaseUrl()).build();
            httpService = retrofit.create(HttpService.class);
            info.setService(httpService);
        }

        // Captured once so the Range header and the file write use the same offset: 400 gives
        // bytes=400- and writing starts at file position 400.
        final long startOffset = info.getReadLength();
        httpService.download("bytes=" + startOffset + "-", info.getUrl())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .retryWhen(new RetryHandler())                    //遇到错误时进行重试
                .map(new Function<ResponseBody, DownInfo>() {
                    @Override
                    public DownInfo apply(ResponseBody body) {
                        try {
                            writeToFile(body, new File(info.getSaveTempPath()), info, startOffset);
                        } catch (IOException e) {
                            // The IOException is rethrown as the unchecked HttpTimeException with
                            // the same message, ending the stream with onError.
                            throw new HttpTimeException(e.getMessage());
                        }
                        return info;
                    }
                })
                .map(new Function<DownInfo, DownInfo>() {
                    @Override
                    public DownInfo apply(DownInfo info) throws Exception {
                        // Runs on the io thread, before observeOn switches to the main thread for
                        // the subscriber.
                        File temp = new File(info.getSaveTempPath());
                        ApkInstallUtils.copyFile(temp,new File(info.getSavePath()));
                        temp.delete();
                        return info ;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }


    public  void writeToFile(ResponseBody body , File temp , DownInfo info) throws IOException {
        writeToFile(body, temp, info, info.getReadLength());
    }

    private void writeToFile(ResponseBody body , File temp , DownInfo info, long offset) throws IOException {
        if (!temp.getParentFile().exists()) temp.getParentFile().mkdirs();
        // Uses the stored total when known, else the response length; total 1000 and offset 400
        // maps 600 bytes starting at position 400.
        long allLength = (info.getCountLength() == 0 ? body.contentLength() : info.getCountLength());//文件大小
        // Mode rwd writes file content through to storage synchronously; try-with-resources closes
        // file, channel and stream even on failure.
        try (RandomAccessFile accessFile = new RandomAccessFile(temp, "rwd");
             FileChannel channelOut = accessFile.getChannel();
             InputStream in = body.byteStream()) {
            //内存映射文件，从已读位置开始写入
            MappedByteBuffer mappedBuffer = channelOut.map(FileChannel.MapMode.READ_WRITE, offset, allLength - offset);
            byte[] buffer = new byte[8192];
            int len ;
            while((len = in.read(buffer)) != -1) mappedBuffer.put(buffer , 0 , len) ;//将数据写入本地文件
        }
    }



}
