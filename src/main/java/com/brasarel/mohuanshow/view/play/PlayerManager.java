package com.brasarel.mohuanshow.view.play;

import android.content.Context;
import android.net.Uri;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.ClippingMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;

/**
 * One ExoPlayer shown in a PlayerView. The url may be http(s), a local path or
 * file:///android_asset/...; the video loops.
 */
public class PlayerManager {
    private final Context context;
    private SimpleExoPlayer player;
    private float volume = 1F;

    public PlayerManager(Context context) {
        this.context = context.getApplicationContext();
    }

    private SimpleExoPlayer ensurePlayer() {
        if (player == null) {
            player = new SimpleExoPlayer.Builder(context).build();
            player.setRepeatMode(Player.REPEAT_MODE_ONE);
            player.setVolume(volume);
        }
        return player;
    }

    private MediaSource createSource(Context context, String url) {
        DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(context, "mohuanshow");
        return new ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(Uri.parse(url));
    }

    private void prepare(PlayerView playerView, MediaSource source) {
        SimpleExoPlayer exoPlayer = ensurePlayer();
        playerView.setPlayer(exoPlayer);
        exoPlayer.setMediaSource(source);
        exoPlayer.prepare();
    }

    /**
     * Loads url into the view without starting it; start() plays it.
     */
    public void prepare(Context context, PlayerView playerView, String url) {
        prepare(playerView, createSource(context, url));
    }

    /**
     * Loads url into the view and plays it.
     */
    public void play(Context context, PlayerView playerView, String url) {
        prepare(context, playerView, url);
        start();
    }

    /**
     * Plays the part of url between startUs and endUs (microseconds).
     */
    public void playClipped(Context context, PlayerView playerView, String url, long startUs, long endUs) {
        prepare(playerView, new ClippingMediaSource(createSource(context, url), startUs, endUs));
        start();
    }

    public void start() {
        if (player != null) {
            player.setPlayWhenReady(true);
        }
    }

    public void pause() {
        if (player != null) {
            player.setPlayWhenReady(false);
        }
    }

    public void resume() {
        start();
    }

    public void stop() {
        if (player != null) {
            player.setPlayWhenReady(false);
            player.stop();
        }
    }

    public void release() {
        if (player != null) {
            player.release();
            player = null;
        }
    }

    public void setVolume(float volume) {
        this.volume = volume;
        if (player != null) {
            player.setVolume(volume);
        }
    }

    public boolean isPlaying() {
        return player != null && player.getPlayWhenReady()
                && player.getPlaybackState() != Player.STATE_IDLE
                && player.getPlaybackState() != Player.STATE_ENDED;
    }

    public void addListener(Player.EventListener listener) {
        ensurePlayer().addListener(listener);
    }
}
