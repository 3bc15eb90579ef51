/*
 * Checks the two components that restart the app. A push message must post a notification whose
 * tap reopens the splash and fetches again. CrashHandler, installed when the songs or video screen
 * opens, must relaunch the splash and kill the process. setUp leaves a filled cache so that the
 * splash and MainActivity can start.
 */
package com.renrivel.bahubalitwohindi;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Process;

import com.renrivel.bahubalitwohindi.Activity.MainActivity;
import com.renrivel.bahubalitwohindi.Activity.SplashActivity;
import com.renrivel.bahubalitwohindi.Notification.MyFirebaseMessagingService;
import com.renrivel.bahubalitwohindi.Util.CrashHandler;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowProcess;

import static com.renrivel.bahubalitwohindi.AppRun.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MessagingAndCrashTest {

    @Before
    public void setUp() throws Exception {
        reset();
        fetch();
    }

    @Test
    public void aPushMessageNotifiesAndItsTapOpensTheSplashThatFetchesAgain() throws Exception {
        // The extra ends up in the message's data under "message", which the service uses as the
        // notification text.
        Intent message = new Intent(RuntimeEnvironment.getApplication(), MyFirebaseMessagingService.class)
                .putExtra("message", "New song out");
        // startCommand hands the intent to the service, which treats it as a delivered message.
        Robolectric.buildService(MyFirebaseMessagingService.class, message).create().startCommand(0, 1);

        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("New song out", shadowOf(notification).getContentText());
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(SplashActivity.class.getName(), open.getComponent().getClassName());

        // The fetch in setUp already stored today's date, so a new fetch here can only come from
        // the "Noti" extra in the tapped intent. The cache is set to text without "songlist" so
        // that fresh data can be told apart.
        prefs().edit().putString("AllData", "before").commit();
        splash(open);
        idleFor(5);
        // Passes once the new fetch overwrites the marker value.
        waitFor(() -> prefs().getString("AllData", null).contains("songlist"));
    }

    @Test
    public void anUncaughtExceptionOnSongsOrVideosRestartsTheAppAtTheSplash() {
        int[] screens = {R.id.nav_songs, R.id.nav_video};
        for (int screen : screens) {
            MainActivity main = main();
            // Cleared so that any handler found afterwards must have been installed by opening the
            // screen.
            Thread.setDefaultUncaughtExceptionHandler(null);
            tap(main, screen);
            Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
            assertTrue(handler instanceof CrashHandler);
            // Called directly rather than by throwing, so the test thread keeps running.
            handler.uncaughtException(Thread.currentThread(), new RuntimeException("crash"));
            Intent restart = shadowOf(main).getNextStartedActivity();
            assertEquals(SplashActivity.class.getName(), restart.getComponent().getClassName());
            assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
            // ShadowProcess records the kill instead of ending the JVM, and clearing it lets the
            // second screen's check start fresh.
            assertTrue(ShadowProcess.wasKilled(Process.myPid()));
            ShadowProcess.clearKilledProcesses();
        }
    }
}
