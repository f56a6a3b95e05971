/*
 * Wraps a single MediaPlayer behind a lazily created singleton with synchronized methods. A caller
 * sets the completion and error callbacks, then calls initMediaPlayer with a path, which creates
 * the player and prepares it synchronously. The caller then drives it with playMusic, playPause,
 * playRestart, playStop and playReset. playRelease frees the player and clears the field. The
 * player reports completion and errors back to this object, which passes them on to whichever
 * callbacks are currently set.
 */
package com.app.hope.utils;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.text.TextUtils;

/**
 * One MediaPlayer shared by the whole app. initMediaPlayer loads and prepares a file; after
 * playRelease the next clip needs initMediaPlayer again. Every call is safe without a player.
 */
public class VideoPlayer implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {

    private static final String TAG = "VideoPlayer";
    /**
     * Created on the first getInstance call and never cleared, so callbacks set on it stay in
     * place for every later caller until they are replaced.
     */
    private static VideoPlayer sInstance;
    private MediaPlayer mPlayer;
    /**
     * Only one completion callback and one error callback exist at a time; setting a new one
     * replaces the previous caller's.
     */
    private IPlayComplete mPlayComplete;
    private IPlayError mPlayError;

    public interface IPlayComplete {
        void complete(MediaPlayer mp);
    }

    public interface IPlayError {
        void error();
    }

    private VideoPlayer() {
    }

    public static synchronized VideoPlayer getInstance() {
        if (sInstance == null) {
            sInstance = new VideoPlayer();
        }
        return sInstance;
    }

    public void setPlayComplete(IPlayComplete playComplete) {
        mPlayComplete = playComplete;
    }

    public void setPlayError(IPlayError playError) {
        mPlayError = playError;
    }

    /** Releases any previous player and prepares path; a null path only releases. */
    public synchronized void initMediaPlayer(String path) {
        // The previous player is freed before a new one takes its place, so only one MediaPlayer
        // is held at a time.
        playRelease();
        if (TextUtils.isEmpty(path)) {
            LogUtils.e(TAG, "no audio path");
            return;
        }
        try {
            mPlayer = new MediaPlayer();
            mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mPlayer.setOnCompletionListener(this);
            mPlayer.setOnErrorListener(this);
            mPlayer.setDataSource(path);
            // prepare blocks until the source is ready, so playMusic can follow immediately. On
            // any failure the partly built player is released and the error callback runs.
            mPlayer.prepare();
        } catch (Exception e) {
            LogUtils.e(TAG, path + ": " + e);
            playRelease();
            if (mPlayError != null) {
                mPlayError.error();
            }
        }
    }

    public synchronized void playMusic() {
        try {
            // start runs only when the clip is not already playing, so a running clip is not
            // restarted. A start after playStop throws IllegalStateException, which is only logged
            // here.
            if (mPlayer != null && !mPlayer.isPlaying()) {
                mPlayer.start();
            }
        } catch (IllegalStateException e) {
            LogUtils.e(TAG, e.toString());
        }
    }

    public synchronized boolean isPlaying() {
        try {
            return mPlayer != null && mPlayer.isPlaying();
        } catch (IllegalStateException e) {
            return false;
        }
    }

    /** Plays the current clip again from the start. */
    public synchronized void playRestart() {
        try {
            if (mPlayer != null) {
                mPlayer.seekTo(0);
                mPlayer.start();
            }
        } catch (IllegalStateException e) {
            LogUtils.e(TAG, e.toString());
        }
    }

    public synchronized void playPause() {
        // isPlaying already returns false when there is no player, so pause only runs on an
        // existing player that is playing.
        if (isPlaying()) {
            mPlayer.pause();
        }
    }

    public synchronized void playStop() {
        try {
            if (mPlayer != null) {
                mPlayer.stop();
            }
        } catch (IllegalStateException e) {
            LogUtils.e(TAG, e.toString());
        }
    }

    public synchronized void playReset() {
        if (mPlayer != null) {
            mPlayer.reset();
        }
    }

    public synchronized void playRelease() {
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        if (mPlayComplete != null) {
            mPlayComplete.complete(mp);
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        LogUtils.e(TAG, "error " + what + "/" + extra);
        if (mPlayError != null) {
            mPlayError.error();
        }
        // Returning true marks the error as handled, so MediaPlayer does not also call
        // onCompletion.
        return true;
    }
}
