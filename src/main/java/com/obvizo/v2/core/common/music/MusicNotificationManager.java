/*
 * Builds the media-style notification of a MusicService, keeps it up to date and turns taps on its
 * buttons back into playback commands. A MediaControllerCompat bound to the service's session
 * token supplies metadata and playback state. startNotification takes a first snapshot, posts the
 * notification as the service's foreground notification and registers both the controller callback
 * mCb and this receiver. mCb rebuilds and reposts the notification on each state or metadata
 * change, and button taps arrive as package-scoped broadcasts in onReceive, which forwards them to
 * the transport controls. stopNotification undoes the registrations and removes the notification,
 * while mStarted and mRegistered track what is active.
 */
package com.obvizo.v2.core.common.music;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.RemoteException;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v4.media.MediaDescriptionCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.support.v7.app.NotificationCompat;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.obvizo.sentele.R;
import com.obvizo.v2.CommonConstants;
import com.obvizo.v2.core.common.activities.SplashscreenActivity;
import com.obvizo.v2.core.common.music.utils.AlbumArtCache;
import com.obvizo.v2.data.Settings;
import com.obvizo.v2.data.SettingsConstants;

public class MusicNotificationManager extends BroadcastReceiver {

    /**
     * Every post, update and cancel uses this id, so the service shows one music notification at a
     * time.
     */
    private static final int NOTIFICATION_ID = 5;

    /**
     * Broadcast actions behind the notification buttons, received by this same object in
     * onReceive.
     */
    private static final String ACTION_PAUSE = "com.obvizo.sentele.pause";
    private static final String ACTION_PLAY = "com.obvizo.sentele.play";
    private static final String ACTION_STOP = "com.obvizo.sentele.stop";
    private static final String ACTION_PREV = "com.obvizo.sentele.prev";
    private static final String ACTION_NEXT = "com.obvizo.sentele.next";
    /**
     * Custom session action sent instead of stop for sections configured to drop their live buffer
     * when stopped.
     */
    private static final String ACTION_RESET = "ACTION_RESET";

    private final MusicService mMusicService;
    private MediaControllerCompat.TransportControls mTransportControls;

    /**
     * True while the notification is posted for playback; cleared by stopNotification, by a
     * stopped or empty playback state, and through setStarted.
     */
    private boolean mStarted;
    /**
     * Set while the callback and the receiver are registered. A stopped state clears mStarted but
     * keeps them, so that the kept notification's buttons still work.
     */
    private boolean mRegistered;

    private PlaybackStateCompat mPlaybackState;
    private MediaMetadataCompat mMetadata;
    private MediaControllerCompat mController;
    private MediaSessionCompat.Token mSessionToken;
    private NotificationManagerCompat mNotificationManager;

    private final PendingIntent mPauseIntent;
    private final PendingIntent mPlayIntent;
    private final PendingIntent mStopIntent;
    private final PendingIntent mPreviousIntent;
    private final PendingIntent mNextIntent;

    private final int mNotificationColor;

    /**
     * Taken from the metadata on each createNotification call; mPlaylistId lets startNotification
     * skip a repeat start for the same playlist, and mIsLiveStream swaps pause for stop.
     */
    private String mSectionId;
    private String mPlaylistId;
    private boolean mIsLiveStream;

    public MusicNotificationManager(MusicService service) throws RemoteException {
        mMusicService = service;
        // The controller has to exist before startNotification, which reads metadata and state
        // from it; it stays null when the service has no session token yet.
        updateSessionToken();
        mNotificationColor = 0xFF444444;

        mNotificationManager = NotificationManagerCompat.from(service);

        String pkg = mMusicService.getPackageName();
        // All five share request code 100 but differ by action, so the system keeps them as
        // separate pending intents; FLAG_CANCEL_CURRENT replaces an earlier one with the same
        // action.
        mPauseIntent = PendingIntent.getBroadcast(mMusicService, 100,
                new Intent(ACTION_PAUSE).setPackage(pkg),
                PendingIntent.FLAG_CANCEL_CURRENT);
        mPlayIntent = PendingIntent.getBroadcast(mMusicService, 100,
                new Intent(ACTION_PLAY).setPackage(pkg),
                PendingIntent.FLAG_CANCEL_CURRENT);
        mStopIntent = PendingIntent.getBroadcast(mMusicService, 100,
                new Intent(ACTION_STOP).setPackage(pkg),
                PendingIntent.FLAG_CANCEL_CURRENT);
        mPreviousIntent = PendingIntent.getBroadcast(mMusicService, 100,
                new Intent(ACTION_PREV).setPackage(pkg),
                PendingIntent.FLAG_CANCEL_CURRENT);
        mNextIntent = PendingIntent.getBroadcast(mMusicService, 100,
                new Intent(ACTION_NEXT).setPackage(pkg),
                PendingIntent.FLAG_CANCEL_CURRENT);

        // Cancel all notifications.
        mNotificationManager.cancelAll();
    }

    /**
     * Posts the notification and starts tracking the session to keep it
     * updated.
     */
    public void startNotification(String sectionId, String playlistId) {
        // Runs unless the section disables the notification player or it is already started for
        // the same playlist. Example: started for playlist A, a call for A does nothing while a
        // call for B rebuilds. playlistId must not be null, as equals is called on it.
        if (!Settings.getGbsettingsSectionsDisablenotificationplayer(sectionId) && (!mStarted || !playlistId.equals(mPlaylistId))) {
            mMetadata = mController.getMetadata();
            mPlaybackState = mController.getPlaybackState();

            // createNotification returns null until both metadata and playback state are known,
            // and then nothing is registered or posted. It runs before mStarted is set, so on a
            // first start setNotificationPlaybackState takes its early path.
            Notification notification = createNotification();
            if (notification != null) {
                // Still registered after a stopped state or for another playlist: registered
                // again, once, with this notification's filter.
                if (mRegistered) {
                    mController.unregisterCallback(mCb);
                    mMusicService.unregisterReceiver(this);
                }
                mController.registerCallback(mCb);
                IntentFilter filter = new IntentFilter();
                filter.addAction(ACTION_NEXT);
                // Live streams get the stop intent on their main button in addPlayPauseAction, so
                // the filter takes stop in place of pause to match.
                filter.addAction(mIsLiveStream ? ACTION_STOP : ACTION_PAUSE);
                filter.addAction(ACTION_PLAY);
                filter.addAction(ACTION_PREV);
                mMusicService.registerReceiver(this, filter);
                mRegistered = true;

                mMusicService.startForeground(NOTIFICATION_ID, notification);
                mStarted = true;
            }
        }
    }

    /**
     * Removes the notification and stops tracking the session.
     */
    public void stopNotification() {
        // Also runs when only mRegistered is set, which is the case after a stopped playback state
        // kept the notification.
        if (mStarted || mRegistered) {
            mStarted = false;
            mRegistered = false;
            mController.unregisterCallback(mCb);
            // Passing true removes the notification along with the foreground state; the cancel
            // below also clears it when the service was not in the foreground.
            mMusicService.stopForeground(true);
            try {
                mNotificationManager.cancel(NOTIFICATION_ID);
                mMusicService.unregisterReceiver(this);
            } catch (IllegalArgumentException ex) {
                // ignore if the receiver is not registered.
            }
        }
    }

    /**
     * Lets the service change the started flag without touching the registrations or the
     * notification.
     */
    public void setStarted(boolean started) {
        mStarted = started;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        final String action = intent.getAction();
        switch (action) {
            case ACTION_PAUSE:
                mTransportControls.pause();
                break;
            case ACTION_PLAY:
                // Play restarts the media of the current metadata by its media id, so metadata
                // must have been received.
                mTransportControls.playFromMediaId(mMetadata.getDescription().getMediaId(), null);
                break;
            case ACTION_STOP:
                // Sections with the live no-buffer setting get the custom reset action in place of
                // a plain stop.
                if (Settings.getGbsettingsSectionsLivenobufferwhenstopped(mSectionId)) {
                    mTransportControls.sendCustomAction(ACTION_RESET, null);
                }
                else {
                    mTransportControls.stop();
                }
                break;
            case ACTION_NEXT:
                mTransportControls.skipToNext();
                break;
            case ACTION_PREV:
                mTransportControls.skipToPrevious();
                break;
        }
    }

    /**
     * The controller is rebuilt only when the token changes, including from null to a value. The
     * callback moves to the new controller only while registered.
     */
    private void updateSessionToken() throws RemoteException {
        MediaSessionCompat.Token freshToken = mMusicService.getSessionToken();
        if ((mSessionToken == null && freshToken != null) ||
                (mSessionToken != null && !mSessionToken.equals(freshToken))) {
            if (mController != null) {
                mController.unregisterCallback(mCb);
            }
            mSessionToken = freshToken;
            if (mSessionToken != null) {
                mController = new MediaControllerCompat(mMusicService, mSessionToken);
                mTransportControls = mController.getTransportControls();
                if (mRegistered) {
                    mController.registerCallback(mCb);
                }
            }
        }
    }

    private PendingIntent createContentIntent(MediaDescriptionCompat description) {
        Intent intent = new Intent(mMusicService, SplashscreenActivity.class);
        // SINGLE_TOP reuses a splash screen already on top instead of stacking a new one; the deep
        // link travels as the intent data.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.setData(Uri.parse(createInternalLink(description)));
        return PendingIntent.getActivity(mMusicService, 100, intent, PendingIntent.FLAG_CANCEL_CURRENT);
    }

    /**
     * Builds a deep link from the description's media id and the metadata's unformatted item id.
     * Example: media id s1 and item 42 give the custom scheme followed by #!section=s1&item=42. If
     * either is empty, the link stays empty.
     */
    private String createInternalLink(MediaDescriptionCompat description) {
        String internaLink = "";

        String sectionId = description.getMediaId();
        String itemId = mMetadata.getString("__UNFORMATTED_ID__");
        if (!TextUtils.isEmpty(sectionId) && !TextUtils.isEmpty(itemId)) {
            internaLink = String.format(CommonConstants.DEEP_LINKING_CUSTOM_SCHEME + "#!section=%s&item=%s", sectionId, itemId);
        }

        return internaLink;
    }

    /**
     * Registered on the controller only while mRegistered holds; it is what keeps the posted
     * notification in step with the session.
     */
    private final MediaControllerCompat.Callback mCb = new MediaControllerCompat.Callback() {
        @Override
        public void onPlaybackStateChanged(PlaybackStateCompat state) {
            mPlaybackState = state;
            // A stopped or empty state drops the foreground status but keeps the notification, and
            // clears mStarted so a later startNotification for the same playlist posts again.
            if (state.getState() == PlaybackStateCompat.STATE_STOPPED ||
                    state.getState() == PlaybackStateCompat.STATE_NONE) {
                mStarted = false;
                mMusicService.stopForeground(false);
            } else {
                Notification notification = createNotification();
                if (notification != null) {
                    mNotificationManager.notify(NOTIFICATION_ID, notification);
                }
            }
        }

        @Override
        public void onMetadataChanged(MediaMetadataCompat metadata) {
            mMetadata = metadata;
            Notification notification = createNotification();
            if (notification != null) {
                mNotificationManager.notify(NOTIFICATION_ID, notification);
            }
        }

        @Override
        public void onSessionDestroyed() {
            super.onSessionDestroyed();
            try {
                // A destroyed session triggers a token refresh; a RemoteException leaves the old
                // controller in place.
                updateSessionToken();
            } catch (RemoteException e) {
            }
        }
    };

    private Notification createNotification() {
        if (mMetadata == null || mPlaybackState == null) {
            return null;
        }

        mSectionId =  mMetadata.getString("__SECTION_ID__");
        mPlaylistId =  mMetadata.getString("__PLAYLIST_ID__");
        // String.valueOf makes sure the lookup always gets a non-null string, even when the
        // metadata lacks a section id.
        mIsLiveStream = Settings.getGbsettingsSectionsType(String.valueOf(mSectionId)) == SettingsConstants.ModuleType.LIVE;

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(mMusicService);
        // Example: when the state allows SKIP_TO_PREVIOUS, previous is action 0, play/pause is 1
        // and next, if allowed, is 2; without previous, play/pause is 0.
        int playPauseButtonPosition = 0;

        // If skip to previous action is enabled
        if ((mPlaybackState.getActions() & PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS) != 0) {
            notificationBuilder.addAction(R.drawable.ic_skip_previous_white_24dp,
                    mMusicService.getString(R.string.label_previous), mPreviousIntent);

            // If there is a "skip to previous" button, the play/pause button will
            // be the second one. We need to keep track of it, because the MediaStyle notification
            // requires to specify the index of the buttons (actions) that should be visible
            // when in compact view.
            playPauseButtonPosition = 1;
        }

        addPlayPauseAction(notificationBuilder);

        // If skip to next action is enabled
        if ((mPlaybackState.getActions() & PlaybackStateCompat.ACTION_SKIP_TO_NEXT) != 0) {
            notificationBuilder.addAction(R.drawable.ic_skip_next_white_24dp,
                    mMusicService.getString(R.string.label_next), mNextIntent);
        }

        MediaDescriptionCompat description = mMetadata.getDescription();

        Bitmap art = null;
        // Art comes from the cache when already loaded, else a placeholder icon; metadata without
        // an art URL gets the app icon.
        String fetchArtUrl = mMetadata.getString("__LARGE_THUMBNAIL__");
        if (fetchArtUrl != null && !fetchArtUrl.isEmpty()) {
            art = AlbumArtCache.getInstance().getBigImage(fetchArtUrl);
            if (art == null) {
                art = BitmapFactory.decodeResource(mMusicService.getResources(),
                        R.drawable.ic_audiotrack_white_24dp);
            }
        } else {
            art = BitmapFactory.decodeResource(mMusicService.getResources(),
                    R.drawable.icon);
        }


        // The cancel button sends the media button broadcast built in createActionIntent.
        notificationBuilder.setStyle(new android.support.v7.app.NotificationCompat.MediaStyle()
                    .setShowActionsInCompactView(playPauseButtonPosition)
                    .setMediaSession(mSessionToken)
                    .setShowCancelButton(true)
                    .setCancelButtonIntent(createActionIntent())
                )
                .setColor(mNotificationColor)
                        .setSmallIcon(R.drawable.ic_audiotrack_white_24dp)
                        .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                        .setContentIntent(createContentIntent(description))
                        .setContentTitle(description.getTitle())
                        .setContentText(description.getSubtitle())
                        .setLargeIcon(art);

        // Live streams never get a chronometer; for others setNotificationPlaybackState below may
        // still turn it off.
        if (!mIsLiveStream) {
            notificationBuilder
                    .setUsesChronometer(true);
        }

        setNotificationPlaybackState(notificationBuilder);
        // The async fetch reposts the notification with the loaded art if the media has not
        // changed by then.
        if (fetchArtUrl != null) {
            fetchBitmapFromURLAsync(fetchArtUrl, notificationBuilder);
        }

        return notificationBuilder.build();
    }

    private PendingIntent createActionIntent() {
        Intent actionIntent = new Intent(Intent.ACTION_MEDIA_BUTTON);
        actionIntent.setPackage(mMusicService.getPackageName());
        // The KeyEvent carries only ACTION_DOWN and KEYCODE_MEDIA_STOP, so the receiver of this
        // media button broadcast sees a stop key press.
        actionIntent.putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_STOP));
        return PendingIntent.getBroadcast(mMusicService, 0, actionIntent, 0);
    }

    private void addPlayPauseAction(NotificationCompat.Builder builder) {
        String label;
        int icon;
        PendingIntent intent;
        // While playing, the middle button pauses, or stops for a live stream; in every other
        // state it plays.
        if (mPlaybackState.getState() == PlaybackStateCompat.STATE_PLAYING) {
            label = mMusicService.getString(R.string.label_pause);
            icon = mIsLiveStream ? R.drawable.ic_stop_white_24dp : R.drawable.ic_pause_white_24dp;
            intent = mIsLiveStream ? mStopIntent : mPauseIntent;
        } else {
            label = mMusicService.getString(R.string.label_play);
            icon = R.drawable.ic_play_arrow_white_24dp;
            intent = mPlayIntent;
        }

        builder.addAction(new android.support.v4.app.NotificationCompat.Action(icon, label, intent));
    }

    private void setNotificationPlaybackState(NotificationCompat.Builder builder) {
        // Without a state or while not started, foreground status is dropped with the notification
        // kept, and the builder gets no time or ongoing setting.
        if (mPlaybackState == null || !mStarted) {
            mMusicService.stopForeground(false);
            return;
        }

        if (mPlaybackState.getState() == PlaybackStateCompat.STATE_PLAYING
                && mPlaybackState.getPosition() >= 0) {
            // Backdating when by the position makes the chronometer show elapsed playback.
            // Example: position 30000 ms gives a when 30 seconds in the past, so the chronometer
            // starts at 0:30.
            builder.setWhen(System.currentTimeMillis() - mPlaybackState.getPosition())
                    .setShowWhen(true);
            if (!mIsLiveStream) {
                builder.setUsesChronometer(true);
            }
        } else {
            builder.setWhen(0)
                    .setShowWhen(false)
                    .setUsesChronometer(false);
        }

        // Make sure that the notification can be dismissed by the user when we are not playing:
        builder.setOngoing(mPlaybackState.getState() == PlaybackStateCompat.STATE_PLAYING);
    }

    /**
     * Reuses the builder captured at creation, so the rebuilt notification keeps that moment's
     * actions and texts. It is posted only while the notification is kept and if the art URL still
     * matches the current metadata.
     */
    private void fetchBitmapFromURLAsync(final String bitmapUrl, final NotificationCompat.Builder builder) {
        AlbumArtCache.getInstance().fetch(bitmapUrl, new AlbumArtCache.FetchListener() {
            @Override
            public void onFetched(String artUrl, Bitmap bitmap, Bitmap icon) {
                if (mRegistered && mMetadata != null && mMetadata.getString("__LARGE_THUMBNAIL__") != null &&
                        mMetadata.getString("__LARGE_THUMBNAIL__").equals(artUrl)) {
                        // If the media is still the same, update the notification:
                        builder.setLargeIcon(bitmap);
                        mNotificationManager.notify(NOTIFICATION_ID, builder.build());
                    }
            }
        });
    }

}
