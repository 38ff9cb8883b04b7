/*
 * Renders the watch face without a watch, under Robolectric with native graphics. It sets the
 * clock to now, broadcasts a 70 of 100 battery level and creates the service and its engine. It
 * then makes the engine visible and runs the posted main-looper work. Finally it draws one
 * interactive and one ambient 320 by 320 frame to PNG files in target/. The clock and the battery
 * state are set before the engine exists.
 */
package com.belrelia.protowatchface;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.BatteryManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.wearable.watchface.CanvasWatchFaceService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The start: plays the watch's part for the watch face and writes one interactive and one ambient
 * frame to target/. Run with: mvn -B test -Dtest=WatchFaceHost
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WatchFaceHost {
    @Test
    public void run() throws IOException {
        // The watch's clock: Robolectric's starts at the epoch, so set it to now.
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
        // Sticky, so it stays the battery state for the frames drawn below.
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 70).putExtra(BatteryManager.EXTRA_SCALE, 100));
        AnalogWatchFaceService service = Robolectric.setupService(AnalogWatchFaceService.class);
        CanvasWatchFaceService.Engine engine = service.onCreateEngine();
        // Called by hand with no surface holder, since onDraw is called directly rather than by a
        // host.
        engine.onCreate(null);
        engine.onVisibilityChanged(true);
        // Runs the work posted to the main looper, such as the client's connection callback,
        // before the first frame.
        shadowOf(Looper.getMainLooper()).idle();
        draw(engine, "target/watchface.png");
        engine.onAmbientModeChanged(true);
        draw(engine, "target/watchface-ambient.png");
    }

    private static void draw(CanvasWatchFaceService.Engine engine, String path) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(320, 320, Bitmap.Config.ARGB_8888);
        // Bounds equal to the bitmap make the face fill it.
        engine.onDraw(new Canvas(bitmap), new Rect(0, 0, 320, 320));
        // FileOutputStream does not create folders, so target/ must already exist under the
        // working directory.
        try (FileOutputStream out = new FileOutputStream(path)) {
            // PNG is lossless, and the quality argument 100 is ignored for it.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Wrote " + path);
    }
}
