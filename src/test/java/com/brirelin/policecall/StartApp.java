package com.brirelin.policecall;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.brirelin.backend.SignalingServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start: `mvn -B test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false`
 * [-Dstart.activity=full.class.Name]. Opens the signalling stand-in for calls, then the launcher screen (or the one
 * named), follows to the screen that opens, prints its name and texts and writes target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTestSupport {

    @Test
    public void start() throws Exception {
        SignalingServer signaling = SignalingServer.open();
        // Set before any activity starts, so the app reads this host when it first connects.
        System.setProperty("policecall.host", "127.0.0.1");
        // An empty value selects the package's launch intent. Any other value is used as the
        // activity class name.
        String name = System.getProperty("start.activity", "");
        Intent intent = name.isEmpty()
                ? RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName())
                : new Intent().setClassName(RuntimeEnvironment.getApplication(), name);
        Activity activity = start(intent);
        // The loop treats an AssertionError from next() as "no further screen" and keeps the last
        // activity reached.
        while (true) {
            try {
                activity = next();
            } catch (AssertionError noMore) {
                break;
            }
        }
        long end = System.currentTimeMillis() + 3000;
        // The condition only turns true 3000 ms after this point, so waitFor holds the run for
        // about three seconds before the screen is captured.
        waitFor(() -> System.currentTimeMillis() > end);
        View root = activity.getWindow().getDecorView();
        System.out.println("Screen: " + activity.getClass().getName());
        for (String text : texts(root)) {
            System.out.println("  " + text);
        }
        // Math.max(1, …) keeps the size at least 1 x 1, because Bitmap.createBitmap rejects a zero
        // width or height.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, so the target folder must already exist
        // for the write to succeed.
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture: target/start.png");
        signaling.stop();
    }
}
