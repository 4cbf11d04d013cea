/*
 * Boots the real app under Robolectric with no assertions, as a runnable host that reports what a
 * screen or the music service shows. Both methods build Android components directly, then settle
 * the main looper before reading results.
 */
package com.obvizo.v2;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.obvizo.v2.core.common.activities.SplashscreenActivity;
import com.obvizo.v2.core.common.music.MusicService;
import com.obvizo.v2.core.common.music.MusicServiceTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.FileOutputStream;
import java.io.OutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app in Robolectric, its host here: launches SplashscreenActivity, follows the activity
 * it opens, prints the texts on that screen and saves it as target/screen.png.
 * Run: mvn test -Dtest=StartApp
 * The music method starts MusicService on the shipped podcast section and prints its notification.
 * Run: mvn test -Dtest=StartApp#music
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class StartApp {

    @Test
    public void start() throws Exception {
        // The splash starts its next screen during setup(); the shadow records that intent instead
        // of launching it, so the next screen must be built by hand.
        Activity splash = Robolectric.buildActivity(SplashscreenActivity.class).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        // Builds whatever class the intent names and hands it the intent so its extras reach the
        // screen; asSubclass throws if the named class is not an Activity.
        Activity screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        // Without settling, the printed texts and the PNG would show the screen before its loaded
        // content arrives.
        TestSupport.settle();

        View root = screen.getWindow().getDecorView();
        System.out.println("Screen: " + screen.getClass().getSimpleName());
        // texts() joins texts with '|'; replacing it prints one text per line.
        System.out.println(TestSupport.texts(root).replace("|", "\n"));
        // Sized from the decor view that setup() laid out under the class's qualifiers; NATIVE
        // graphics mode makes draw() render real pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and the target folder must already exist
        // or the stream throws.
        try (OutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved target/screen.png");
    }

    /**
     * Robolectric's MediaPlayer gets a minute's length for any source; MusicServiceTest's shadows
     * link the media session and its controller.
     */
    @Test
    @Config(shadows = {MusicServiceTest.Session.class, MusicServiceTest.Controller.class, MusicServiceTest.Transport.class})
    public void music() throws Exception {
        // Every source reports a 60000 ms length and a 0 ms preparation delay, so preparing
        // completes at once.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        // startCommand(0, 1) passes flags 0 and start id 1, delivering the section extra to
        // onStartCommand.
        MusicService service = Robolectric.buildService(MusicService.class,
                new Intent().putExtra(MusicService.EXTRA_SECTION_ID, "podcast")).create().startCommand(0, 1).get();
        TestSupport.settle();

        // get(0) needs at least one posted notification; an empty list throws
        // IndexOutOfBoundsException.
        Notification notification = shadowOf((NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications().get(0);
        System.out.println("Notification: " + notification.extras.getCharSequence(Notification.EXTRA_TITLE));
        System.out.println(notification.extras.getCharSequence(Notification.EXTRA_TEXT));
        // Prints each button's label in the order the notification holds them.
        for (Notification.Action action : notification.actions) {
            System.out.println("Button: " + action.title);
        }
    }
}
