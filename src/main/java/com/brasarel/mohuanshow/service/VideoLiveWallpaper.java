/*
 * Plays a looping, muted video as the live wallpaper. Each engine reads the chosen video path from
 * CacheManager into the static videoPath and turns it into a file Uri. The engine keeps the
 * SurfaceHolder passed to onSurfaceCreated. A player is built on that surface each time the
 * wallpaper becomes visible and released when it is hidden. The path is re-read on every
 * visibility change, so a newly chosen video shows the next time the wallpaper appears.
 */
package com.brasarel.mohuanshow.service;

import android.media.MediaPlayer;
import android.net.Uri;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import com.brasarel.mohuanshow.utils.CacheManager;

import java.io.File;

public class VideoLiveWallpaper extends WallpaperService {
    /**
     * Written by every engine's loadVideoSettings, so it holds the path read most recently by any
     * engine.
     */
    public static String videoPath;

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public Engine onCreateEngine() {
        return new WallpaperEngine();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /*
     *视频动态壁纸引擎
     */
    private class WallpaperEngine extends Engine {
        private MediaPlayer mediaPlayer;
        private SurfaceHolder surfaceHolder;
        private Uri videoUri;
        private SurfaceHolder.Callback surfaceCallback;

        public WallpaperEngine() {
            super();
            loadVideoSettings();//读取视频文件
        }

        private MediaPlayer createPlayer() {
            // MediaPlayer.create returns an already prepared player, or null if the Uri cannot be
            // opened or prepared.
            return MediaPlayer.create(getApplicationContext(), videoUri);
        }

        /*
         *设置播放器
         */
        private void setupPlayer() {
            mediaPlayer = createPlayer();
            // Nothing is configured or started if creation failed or if onSurfaceCreated has not
            // stored a holder yet.
            if ((mediaPlayer != null) && (surfaceHolder != null)) {
                mediaPlayer.setSurface(surfaceHolder.getSurface());
                mediaPlayer.setVolume(0.0f, 0.0f);//设置静音
                mediaPlayer.setLooping(true);
                // Drops the callback added by an earlier setupPlayer, so only one stays registered
                // on the holder.
                if (surfaceCallback != null) {
                    surfaceHolder.removeCallback(surfaceCallback);
                }
                surfaceCallback = new SurfaceHolder.Callback() {
                    @Override
                    public void surfaceCreated(SurfaceHolder holder) {
                        if (mediaPlayer != null) {
                            mediaPlayer.setDisplay(holder);
                        }
                    }

                    @Override
                    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                    }

                    @Override
                    public void surfaceDestroyed(SurfaceHolder holder) {

                    }
                };
                surfaceHolder.addCallback(surfaceCallback);
                mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mediaPlayer) {
                        mediaPlayer.start();
                    }
                });
                // The player from create is already prepared, so it is started here; the prepared
                // listener covers any later prepare.
                mediaPlayer.start();
            }
        }

        @Override
        public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            super.onSurfaceChanged(holder, format, width, height);

        }

        @Override
        public void onSurfaceCreated(SurfaceHolder holder) {
            surfaceHolder = holder;
        }

        @Override
        public void onSurfaceDestroyed(SurfaceHolder holder) {
            super.onSurfaceDestroyed(holder);
        }

        //可见时创建并播放，不可见时释放播放器
        @Override
        public void onVisibilityChanged(boolean visible) {
            loadVideoSettings();
            if (visible) {
                setupPlayer();
            } else {
                if (mediaPlayer != null) {
                    // Releasing while hidden frees the player, and setupPlayer builds a new one
                    // the next time the wallpaper is shown.
                    mediaPlayer.reset();
                    mediaPlayer.release();
                    mediaPlayer = null;
                }
            }
            super.onVisibilityChanged(visible);
        }

        private void loadVideoSettings() {
            videoPath = CacheManager.getInstance().getString("cur_vedio_path");
            CacheManager.getInstance().getBoolean("cur_vedio_voice", true);
            videoUri = Uri.fromFile(new File(videoPath));
        }
    }
}
