/*
 * Tests the music service's notification under Robolectric: the shadows below keep the session's
 * callback, metadata and playback state in static fields, push each change to every registered
 * controller callback, and send transport controls straight to the session callback. Each test
 * writes a feed of local mp3 files and a one-section settings file, starts the service, and polls
 * until it plays. It then taps notification actions and checks the session state, the shadow
 * players and the notification. Album art comes from a loopback HTTP server whose answers wait on
 * a semaphore, so the test decides when each art read completes.
 */
package com.obvizo.v2.core.common.music;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.media.MediaMetadata;
import android.media.session.*;
import android.os.*;

import com.obvizo.sentele.R;
import com.obvizo.v2.TestSupport;
import com.obvizo.v2.core.common.activities.SplashscreenActivity;
import com.obvizo.v2.core.common.music.utils.AlbumArtCache;
import com.obvizo.v2.data.Settings;
import com.sun.net.httpserver.HttpServer;

import org.junit.*;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.*;
import org.robolectric.shadows.*;

import java.io.*;
import java.net.*;
import java.nio.file.Files;
import java.util.*;
import java.util.concurrent.*;

/**
 * Robolectric's MediaSession and MediaController don't talk: the shadows below connect them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {MusicServiceTest.Session.class, MusicServiceTest.Controller.class, MusicServiceTest.Transport.class})
public class MusicServiceTest {

    // Set by setCallback; only the last session callback is kept, and every Transport call goes to
    // it.
    static MediaSession.Callback sCallback;
    static MediaMetadata sMetadata;
    static PlaybackState sState;
    // Receives every metadata and state change synchronously, on the thread that set it, in
    // registration order.
    static final List<MediaController.Callback> sCallbacks = new ArrayList<>();
    // Every shadow player in creation order, so sPlayers.get(1) is the player made for the second
    // track.
    static final List<ShadowMediaPlayer> sPlayers = new ArrayList<>();

    @Implements(MediaSession.class)
    public static class Session {
        @Implementation protected void setCallback(MediaSession.Callback c, Handler h) { sCallback = c; }
        @Implementation protected void setMetadata(MediaMetadata m) {
            sMetadata = m;
            // Controllers see the new metadata before setMetadata returns, so a notification built
            // from a callback already reads the new value.
            for (MediaController.Callback c : sCallbacks) c.onMetadataChanged(m);
        }
        @Implementation protected void setPlaybackState(PlaybackState s) {
            sState = s;
            for (MediaController.Callback c : sCallbacks) c.onPlaybackStateChanged(s);
        }
    }

    @Implements(MediaController.class)
    public static class Controller extends ShadowMediaController {
        @Implementation protected MediaMetadata getMetadata() { return sMetadata; }
        @Implementation protected PlaybackState getPlaybackState() { return sState; }
        /**
         * A callback registered twice is held twice and gets each change twice; unregistering
         * removes one entry.
         */
        @Implementation protected void registerCallback(MediaController.Callback c, Handler h) { sCallbacks.add(c); }
        @Implementation protected void unregisterCallback(MediaController.Callback c) { sCallbacks.remove(c); }
    }

    @Implements(MediaController.TransportControls.class)
    public static class Transport {
        /**
         * No controller is involved: each control runs the session callback at once, on the
         * calling thread.
         */
        @Implementation protected void pause() { sCallback.onPause(); }
        @Implementation protected void stop() { sCallback.onStop(); }
        @Implementation protected void skipToNext() { sCallback.onSkipToNext(); }
        @Implementation protected void sendCustomAction(String a, Bundle b) { sCallback.onCustomAction(a, b); }
    }

    @Rule public TemporaryFolder mFolder = new TemporaryFolder();

    private MusicService mService;

    @Before
    public void setUp() {
        // The shadows' fields are static and outlive a test, so they are cleared to keep one
        // test's callbacks and players out of the next.
        sCallbacks.clear();
        sPlayers.clear();
        sMetadata = null; sState = null;
        // Every source lasts 60000 ms and prepares with no delay; the mp3 files are created empty
        // and their content is not what sets this.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        // Records each shadow as it is created, so players can be looked up by track order.
        ShadowMediaPlayer.setCreateListener((p, s) -> sPlayers.add(s));
    }

    /**
     * Starts the service on section "s" with pKeys and pCount tracks, their art at pArt + "<n>.png"
     * when pArt is given, and waits until it plays.
     */
    private void start(String pKeys, int pCount, String pArt) throws Exception {
        String feed = "";
        for (int i = 1; i <= pCount; i++) {
            feed += String.format("%s{\"id\":\"i%d\",\"title\":\"Track %d\",\"audiourl\":\"%s\"%s}", i > 1 ? "," : "", i, i,
                    mFolder.newFile(i + ".mp3").toURI(), pArt != null ? ",\"largethumbnail\":\"" + pArt + i + ".png\"" : "");
        }
        File feedFile = mFolder.newFile("feed.json");
        Files.write(feedFile.toPath(), ("[" + feed + "]").getBytes("UTF-8"));
        // pKeys is spliced in as raw JSON members without braces, such as "\"type\":\"PODCAST\"",
        // and must form valid JSON with the rest.
        Settings.load(new ByteArrayInputStream(("{\"sections\":[{\"id\":\"s\",\"feedurl\":\"" + feedFile.toURI()
                + "\"," + pKeys + "}]}").getBytes("UTF-8")));
        // The "sectionId" extra must match the "s" section written above.
        mService = Robolectric.buildService(MusicService.class, new Intent().putExtra("sectionId", "s"))
                .create().startCommand(0, 1).get();
        // Up to 200 rounds of 20 ms; each round runs pending main-looper work so that the feed
        // load and player preparation can reach the playing state.
        for (int i = 0; i < 200 && (sState == null || sState.getState() != PlaybackState.STATE_PLAYING); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertEquals(PlaybackState.STATE_PLAYING, sState.getState());
    }

    /** Serves the art: blue.png for each request, once the gate gives it a permit. */
    private static HttpServer artServer(Semaphore pGate) throws IOException {
        // Port 0 takes a free loopback port, which the tests read back from getAddress.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            // Each request holds its handler thread until the test releases a permit, so a read is
            // answered only when the test allows it.
            pGate.acquireUninterruptibly();
            byte[] png = Files.readAllBytes(new File("stubs/content/images/blue.png").toPath());
            exchange.sendResponseHeaders(200, png.length);
            exchange.getResponseBody().write(png);
            exchange.close();
        });
        server.start();
        return server;
    }

    /** Waits until the art at pUrl is read and handed to its listeners. */
    private static void awaitArt(String pUrl) throws Exception {
        // Sleeps before idling so that a decode finishing in the background can post to the main
        // looper and have that post run in the same round. It gives up silently after about 200
        // rounds and leaves the failure to later asserts.
        for (int i = 0; i < 200 && AlbumArtCache.getInstance().getBigImage(pUrl) == null; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
    }

    private Notification notification() {
        // Gives null when nothing is posted under that id; the tests use this to check that the
        // notification is gone.
        return shadowOf((NotificationManager) mService.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(5);
    }

    private void tap(int pAction) throws Exception {
        // The pending intent goes to the service, and idling runs the main-thread work the action
        // posts.
        notification().actions[pAction].actionIntent.send();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void podcastNotificationFollowsTheSession() throws Exception {
        Semaphore gate = new Semaphore(0);
        HttpServer server = artServer(gate);
        String art = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        start("\"type\":\"PODCAST\"", 2, art);
        // The notification handed to startForeground when playback began.
        Notification n = shadowOf(mService).getLastForegroundNotification();
        assertEquals("Track 1", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(2, n.actions.length);
        assertEquals("Next", n.actions[1].title);
        Intent open = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(SplashscreenActivity.class.getName(), open.getComponent().getClassName());
        // The content intent opens the splash screen on a link naming the section and the current
        // item.
        assertEquals("sentele://#!section=s&item=i1", open.getDataString());

        // Track 2 prepares in 500 ms. The server answers track 1's art and one read of track 2's,
        // which its buffering notifications asked for; its playing notification then finds that
        // art cached, and any later read of it is answered last.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(60000, 500));
        // Action 1 is "Next", so track 2 starts and takes 500 ms to prepare.
        tap(1);
        gate.release(2);
        awaitArt(art + "2.png");
        // Moves the main looper's clock past the 500 ms preparation so track 2 reaches the playing
        // state.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        // Extra permits let any art reads still waiting finish before the server stops.
        gate.release(10);
        TestSupport.settle();
        server.stop(0);
        assertEquals("Track 2", notification().extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Previous", notification().actions[0].title);
        assertEquals("Pause", notification().actions[1].title);
        assertEquals(2, notification().actions.length);

        // Action 1 is now "Pause", and it goes through the session callback to the second track's
        // player.
        tap(1);
        assertEquals(PlaybackState.STATE_PAUSED, sState.getState());
        assertEquals(ShadowMediaPlayer.State.PAUSED, sPlayers.get(1).getState());
        assertEquals("Play", notification().actions[1].title);
    }

    @Test
    public void liveStopDropsTheBufferAndTheNotificationForGood() throws Exception {
        Semaphore gate = new Semaphore(0);
        HttpServer server = artServer(gate);
        String art = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        // A live section that drops its buffer when stopped.
        start("\"type\":\"LIVE\",\"livenobufferwhenstopped\":true", 1, art);
        assertEquals(R.drawable.ic_stop_white_24dp, notification().actions[0].icon);
        tap(0);
        assertEquals(PlaybackState.STATE_STOPPED, sState.getState());
        // END shows the player was released, not only paused.
        assertEquals(ShadowMediaPlayer.State.END, sPlayers.get(0).getState());
        assertNull(notification());
        // The art asked for before the stop arrives after it, and posts nothing.
        gate.release();
        // The art is read after the stop, and the second null check proves that its arrival posted
        // no notification.
        awaitArt(art + "1.png");
        server.stop(0);
        assertNull(notification());
    }

    @Test
    public void disabledSectionPostsNone() throws Exception {
        // With no art base, no "largethumbnail" is written and no server is needed.
        start("\"disablenotificationplayer\":true", 1, null);
        assertNull(notification());
    }
}
