/*
 * onCreate makes the session and then the notification manager. Each start command loads a section
 * and, when it has items, replaces the playlist and plays from the first. play, start, stop and
 * setState work on one MediaPlayer at a time and on mState, which decides what each transport
 * callback may do. When a track ends the next one plays; after the last one, playback stops and
 * the player is released.
 */
package com.obvizo.v2.core.common.music;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import com.obvizo.v2.core.common.utils.GBLog;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.core.data.models.content.GBArticle;
import com.obvizo.v2.core.data.models.content.GBItem;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Plays the items of the section named by the start intent's "sectionId" extra, one after the
 * other, with a MediaPlayer. The media session tells the current track and the playback state,
 * which MusicNotificationManager shows in the media notification; the notification's buttons
 * come back through the session's callback.
 */
public class MusicService extends Service {

    private static final String TAG = MusicService.class.getSimpleName();

    public static final String EXTRA_SECTION_ID = "sectionId";

    /**
     * Custom session action: stop, and drop the live stream's buffer so the next play reconnects.
     */
    private static final String ACTION_RESET = "ACTION_RESET";

    private MediaSessionCompat mSession;
    private MusicNotificationManager mNotificationManager;
    private MediaPlayer mMediaPlayer;

    private String mSectionId;
    /**
     * Every item is cast to GBArticle when played, so the section must hold only articles.
     */
    private final List<GBItem> mTracks = new ArrayList<>();
    /**
     * Set by play; setState uses it to offer the skip actions.
     */
    private int mCurrentIndex;
    /**
     * The last state passed to setState; callbacks check it instead of asking the player.
     */
    private int mState = PlaybackStateCompat.STATE_NONE;

    @Override
    public void onCreate() {
        super.onCreate();
        mSession = new MediaSessionCompat(this, TAG);
        mSession.setFlags(MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS);
        mSession.setCallback(mCallback);
        // The notification manager reads the session token, so the session must exist first.
        try {
            mNotificationManager = new MusicNotificationManager(this);
        } catch (RemoteException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public int onStartCommand(Intent pIntent, int pFlags, int pStartId) {
        final String sectionId = pIntent.getStringExtra(EXTRA_SECTION_ID);
        DataManager.instance().loadSectionItems(sectionId, new DataManager.ItemsListener() {
            @Override
            public void onItemsLoaded(List<GBItem> pItems) {
                // An empty section leaves the current playlist and playback untouched.
                if (!pItems.isEmpty()) {
                    mSectionId = sectionId;
                    mTracks.clear();
                    mTracks.addAll(pItems);
                    play(0);
                }
            }
        });
        // With START_NOT_STICKY the system does not restart the service with a null intent after
        // killing it, so onStartCommand gets the intent it was started with.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent pIntent) {
        return null;
    }

    @Override
    public void onDestroy() {
        mNotificationManager.stopNotification();
        releasePlayer();
        mSession.release();
        super.onDestroy();
    }

    public MediaSessionCompat.Token getSessionToken() {
        return mSession.getSessionToken();
    }

    private final MediaSessionCompat.Callback mCallback = new MediaSessionCompat.Callback() {
        /**
         * Resumes the current track, or prepares it again when its player was dropped.
         */
        @Override
        public void onPlayFromMediaId(String pMediaId, Bundle pExtras) {
            // The media id is ignored. After the last track ended or a reset, the player is gone,
            // so the current track, the last one of the list for example, is prepared again from
            // the start.
            if (mMediaPlayer == null) {
                play(mCurrentIndex);
            } else if (mState == PlaybackStateCompat.STATE_PAUSED || mState == PlaybackStateCompat.STATE_STOPPED) {
                start();
            }
        }

        @Override
        public void onPause() {
            // Only a playing track pauses, so a track still preparing keeps going and starts when
            // ready.
            if (mState == PlaybackStateCompat.STATE_PLAYING) {
                mMediaPlayer.pause();
                setState(PlaybackStateCompat.STATE_PAUSED);
            }
        }

        @Override
        public void onStop() {
            stop(false);
        }

        @Override
        public void onSkipToNext() {
            // At either end of the list the skip does nothing, and setState leaves that button out
            // there.
            if (mCurrentIndex < mTracks.size() - 1) {
                play(mCurrentIndex + 1);
            }
        }

        @Override
        public void onSkipToPrevious() {
            if (mCurrentIndex > 0) {
                play(mCurrentIndex - 1);
            }
        }

        @Override
        public void onCustomAction(String pAction, Bundle pExtras) {
            if (ACTION_RESET.equals(pAction)) {
                stop(true);
            }
        }
    };

    /**
     * Makes the track at the index current and prepares it in a new player; it starts once
     * prepared and, when it ends, the next track follows.
     */
    private void play(int pIndex) {
        // The index is set first so the metadata and the skip actions in setState describe the new
        // track.
        mCurrentIndex = pIndex;
        GBArticle track = (GBArticle) mTracks.get(pIndex);
        mSession.setMetadata(new MediaMetadataCompat.Builder()
                .putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, mSectionId)
                .putString(MediaMetadataCompat.METADATA_KEY_TITLE, track.getTitle())
                .putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_TITLE, track.getTitle())
                .putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_SUBTITLE, track.formatSubtitle(mSectionId))
                .putString("__SECTION_ID__", mSectionId)
                .putString("__PLAYLIST_ID__", mSectionId)
                .putString("__LARGE_THUMBNAIL__", track.getLargeThumbnail())
                .putString("__UNFORMATTED_ID__", track.getId())
                .build());

        // The previous player is released before the new one is made, so only one player exists at
        // a time.
        releasePlayer();
        mMediaPlayer = new MediaPlayer();
        mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer pPlayer) {
                start();
            }
        });
        mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer pPlayer) {
                // Same rule as skip-to-next. The end of the last track stops playback with its
                // buffer dropped, and the next play prepares it again.
                if (mCurrentIndex < mTracks.size() - 1) {
                    play(mCurrentIndex + 1);
                } else {
                    stop(true);
                }
            }
        });
        try {
            mMediaPlayer.setDataSource(track.getAudioUrl());
            mMediaPlayer.prepareAsync();
            setState(PlaybackStateCompat.STATE_BUFFERING);
        } catch (IOException e) {
            // A bad URL leaves no player and the error state; a later play request prepares the
            // same track again.
            GBLog.e(TAG, "Track not played: " + track.getAudioUrl(), e);
            releasePlayer();
            setState(PlaybackStateCompat.STATE_ERROR);
        }
    }

    /**
     * Starts the prepared player, then shows the notification: it needs the session's metadata
     * and state, both set by now.
     */
    private void start() {
        mMediaPlayer.start();
        mSession.setActive(true);
        setState(PlaybackStateCompat.STATE_PLAYING);
        mNotificationManager.startNotification(mSectionId, mSectionId);
    }

    /**
     * Stops playback and removes the notification. The paused player keeps its buffer for the
     * next play, unless pDropBuffer is set or it is still preparing: then it is released.
     */
    private void stop(boolean pDropBuffer) {
        mNotificationManager.stopNotification();
        // A player still preparing has no position to resume from, so it is released whatever the
        // flag; a later play prepares the track again.
        if (pDropBuffer || mState == PlaybackStateCompat.STATE_BUFFERING) {
            releasePlayer();
        } else if (mState == PlaybackStateCompat.STATE_PLAYING) {
            mMediaPlayer.pause();
        }
        setState(PlaybackStateCompat.STATE_STOPPED);
    }

    private void releasePlayer() {
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }

    /**
     * Sets the session's state, with skip actions only where there is a track to skip to.
     */
    private void setState(int pState) {
        mState = pState;
        long actions = PlaybackStateCompat.ACTION_PLAY_FROM_MEDIA_ID | PlaybackStateCompat.ACTION_PAUSE
                | PlaybackStateCompat.ACTION_STOP;
        // With three tracks, index 0 offers only next, index 1 both, and index 2 only previous.
        if (mCurrentIndex > 0) {
            actions |= PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS;
        }
        if (mCurrentIndex < mTracks.size() - 1) {
            actions |= PlaybackStateCompat.ACTION_SKIP_TO_NEXT;
        }
        // The position is read from the player only when paused or playing, the states in which a
        // prepared player exists; otherwise it is reported as unknown.
        long position = pState == PlaybackStateCompat.STATE_PLAYING || pState == PlaybackStateCompat.STATE_PAUSED
                ? mMediaPlayer.getCurrentPosition() : PlaybackStateCompat.PLAYBACK_POSITION_UNKNOWN;
        mSession.setPlaybackState(new PlaybackStateCompat.Builder()
                .setActions(actions)
                .setState(pState, position, 1.0f)
                .build());
    }
}
