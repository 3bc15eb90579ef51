/*
 * Runs the real launch path once against the local MusicApiServer and records it. It waits for the
 * splash's fetch, prints counts from the cached JSON and screenshots the splash. Then it advances
 * the 5 s timer, opens MainActivity from the intent the splash produced and screenshots that. It
 * shares the AppRun helpers with the tests, and its only check is the one inside waitFor.
 */
package com.renrivel.bahubalitwohindi;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.renrivel.bahubalitwohindi.Activity.MainActivity;
import com.renrivel.bahubalitwohindi.Activity.SplashActivity;
import com.renrivel.bahubalitwohindi.api.AppUtils;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import static com.renrivel.bahubalitwohindi.AppRun.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start, not one of the tests: it does the host's part. It brings up the music API stand-in
 * on 127.0.0.1, launches SplashActivity, lets the 5 s splash pass, opens MainActivity from the
 * intent that the splash starts, and saves a screenshot of each under target/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        reset();
        SplashActivity splash = splash(null);
        waitFor(() -> AppUtils.dataLoaded);
        // Reads back the "AllData" cache the fetch wrote. A missing entry gives null, and the
        // JSONObject constructor then throws.
        JSONObject cached = new JSONObject(prefs().getString("AllData", null));
        System.out.println("Cached from " + AppUtils.apiUrl + ": " + cached.getJSONArray("songlist").length()
                + " songs, " + cached.getJSONArray("videolist").length() + " videos");
        screenshot(splash, "splash.png");

        // Moving the looper clock past the splash's delay fires its start of MainActivity.
        idleFor(5);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity())
                .setup().get();
        idle();
        screenshot(main, "main.png");
    }

    /**
     * Draws the decor view into a bitmap of the same size; NATIVE graphics mode makes the drawing
     * produce real pixels.
     */
    private static void screenshot(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, so the file lands under target there.
        File file = new File("target", name).getAbsoluteFile();
        FileOutputStream out = new FileOutputStream(file);
        // PNG is lossless, so the quality value 100 has no effect.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        System.out.println("Screenshot: " + file);
    }
}
