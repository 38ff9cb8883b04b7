/*
 * Checks the watch face's engine by playing the watch's part under Robolectric. Before each test
 * it pins the zone to UTC, sets twelve-hour mode, broadcasts a 55 of 100 battery level and makes a
 * fresh engine. Each test then makes the engine visible, sets the clock, renders a 320 by 320
 * frame and reads exact pixels at fixed spots. glyphs counts characters along a row and
 * batterySquares counts lit squares along the bottom. After state changes the tests idle the main
 * looper, so posted work such as connection callbacks, config fetches and tick scheduling has run
 * before they check.
 */
package com.belrelia.protowatchface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.BatteryManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.wearable.watchface.CanvasWatchFaceService;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.Wearable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.TimeZone;

/**
 * Drives the watch face as the watch does and reads the frame at the placeholders' places: the
 * face band at the top, the meter block above the time, the time (white) over its glow (blue),
 * the date below, and the five battery squares along the bottom.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AnalogWatchFaceServiceTest {
    /**
     * Rows of the 320-pixel frame that cross the time glyphs, the time's glow below them, the date
     * glyphs and the battery squares.
     */
    private static final int TIME_ROW = 115, GLOW_ROW = 145, DATE_ROW = 255, BATTERY_ROW = 295;
    /**
     * The pixel checks compare exact ARGB values, so a change to a painted colour must be mirrored
     * here.
     */
    private static final int BLACK = Color.BLACK, WHITE = Color.WHITE, BLUE = Color.rgb(0, 120, 255);

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * A second client on the same application: the stub Data Layer keys its items by application,
     * so this client reads and writes the same config item as the engine.
     */
    private final GoogleApiClient client = new GoogleApiClient.Builder(app).addApi(Wearable.API).build();
    private CanvasWatchFaceService.Engine engine;

    @Before
    public void setUp() {
        // Pins the default zone so the hour drawn for the clock set by at() is the UTC hour,
        // whatever the machine's zone.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        // hourToggle is static and would carry over from the previous test, so it is reset to
        // twelve-hour mode.
        AnalogWatchFaceService.hourToggle = false;
        // Sticky, so it stays the current battery state; 55 of 100 is expected to light three
        // squares.
        battery(55, 100);
        // setupService only creates the service; the engine's onCreate is called by hand with a
        // null holder.
        engine = Robolectric.setupService(AnalogWatchFaceService.class).onCreateEngine();
        engine.onCreate(null);
    }

    private void battery(int level, int scale) {
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, level).putExtra(BatteryManager.EXTRA_SCALE, scale));
    }

    /** Robolectric's clock only moves forward; it starts at the epoch, UTC. */
    private static void at(int hour, int minute, int second) {
        // Milliseconds since the epoch, e.g. at(21, 5, 0) gives (21 * 60 + 5) * 60 * 1000 =
        // 75,900,000, which is 21:05 UTC. Within a test, calls must go forward in time.
        SystemClock.setCurrentTimeMillis(((hour * 60L + minute) * 60 + second) * 1000);
    }

    private static void idle() {
        // Runs the tasks posted to the main looper that are due now.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void show(boolean visible) {
        engine.onVisibilityChanged(visible);
        idle();
    }

    private Bitmap frame() {
        Bitmap bitmap = Bitmap.createBitmap(320, 320, Bitmap.Config.ARGB_8888);
        // The bounds match the bitmap, so the fixed rows and columns used here hold only for a 320
        // by 320 face.
        engine.onDraw(new Canvas(bitmap), new Rect(0, 0, 320, 320));
        return bitmap;
    }

    /** The number of white glyphs drawn along a row. */
    private static int glyphs(Bitmap frame, int y) {
        int count = 0;
        for (int x = 0; x < frame.getWidth(); x++) {
            // Counts the left edges of white runs: a white pixel that starts the row or follows a
            // non-white one. Characters that touch would count as one, e.g. "12:30" must give 5.
            if (frame.getPixel(x, y) == WHITE && (x == 0 || frame.getPixel(x - 1, y) != WHITE)) {
                count++;
            }
        }
        return count;
    }

    private static int batterySquares(Bitmap frame) {
        int squares = 0;
        // Probes x = 75, 125, 175, 225, 275 from left to right and stops at the first black one,
        // so it counts lit squares from the left only.
        while (squares < 5 && frame.getPixel(75 + 50 * squares, BATTERY_ROW) != BLACK) {
            squares++;
        }
        return squares;
    }

    private boolean connected() throws ReflectiveOperationException {
        // Reads the engine's private client by reflection, so renaming mGoogleApiClient breaks
        // this helper.
        java.lang.reflect.Field field = engine.getClass().getDeclaredField("mGoogleApiClient");
        field.setAccessible(true);
        return ((GoogleApiClient) field.get(engine)).isConnected();
    }

    @Test
    public void interactiveFrameDrawsEveryLayerAndTheBatteryLevel() {
        show(true);
        at(0, 0, 14);
        Bitmap frame = frame();
        // (60, 60) and (160, 10) lie on layers drawn only in interactive mode; the ambient test
        // expects both black.
        assertEquals(Color.rgb(64, 64, 64), frame.getPixel(60, 60));
        // At second 14 the meter's needle points left from the centre.
        assertEquals(Color.rgb(220, 0, 0), frame.getPixel(80, 160));
        assertEquals(WHITE, frame.getPixel(160, 10));
        assertEquals(WHITE, frame.getPixel(80, TIME_ROW));
        assertEquals(BLUE, frame.getPixel(80, GLOW_ROW));
        // Only a lower bound, since the date text's length varies.
        assertTrue(glyphs(frame, DATE_ROW) >= 8);
        assertEquals(3, batterySquares(frame));
        battery(20, 100);
        assertEquals(1, batterySquares(frame()));
        // 150 of 200 is three quarters and gives four squares, so the level is taken relative to
        // EXTRA_SCALE.
        battery(150, 200);
        assertEquals(4, batterySquares(frame()));
    }

    @Test
    public void timeIsTwelveHourUnlessHourToggleIsSet() {
        show(true);
        at(0, 30, 0);
        // At 00:30, twelve-hour mode shows 12:30 (five glyphs); at 21:05 it shows 9:05 with no
        // leading zero (four glyphs), while the toggle pads 9:05 to 09:05.
        assertEquals("12:30", 5, glyphs(frame(), TIME_ROW));
        // The next frame follows the flag without a new engine.
        AnalogWatchFaceService.hourToggle = true;
        at(9, 5, 0);
        assertEquals("09:05", 5, glyphs(frame(), TIME_ROW));
        AnalogWatchFaceService.hourToggle = false;
        at(21, 5, 0);
        assertEquals("9:05", 4, glyphs(frame(), TIME_ROW));
    }

    @Test
    public void ambientModeDrawsOnlyTimeAndDate() {
        show(true);
        engine.onAmbientModeChanged(true);
        Bitmap frame = frame();
        assertEquals(BLACK, frame.getPixel(60, 60));
        assertEquals(BLACK, frame.getPixel(160, 10));
        assertEquals(WHITE, frame.getPixel(80, TIME_ROW));
        assertEquals(BLACK, frame.getPixel(80, GLOW_ROW));
        assertTrue(glyphs(frame, DATE_ROW) >= 8);
        // No square is lit, so the first probe already finds black.
        assertEquals(0, batterySquares(frame));
        engine.onAmbientModeChanged(false);
        frame = frame();
        assertEquals(WHITE, frame.getPixel(160, 10));
        assertEquals(BLUE, frame.getPixel(80, GLOW_ROW));
    }

    @Test
    public void ticksOnTheNextWholeSecondOnlyWhileVisibleAndInteractive() {
        // before and after bracket the wall-clock time at which the tick is scheduled.
        long before = System.currentTimeMillis();
        show(true);
        long after = System.currentTimeMillis();
        // The service times its ticks by the wall clock, which Robolectric leaves running.
        long delay = shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().toMillis()
                - SystemClock.uptimeMillis();
        assertTrue(delay > 0 && delay <= 1000);
        // A whole second must fall between before + delay and after + delay: with before = after =
        // 1,234 and delay 766, (2,000 / 1000) * 1000 = 2,000 >= 2,000.
        assertTrue("lands on a whole second", (after + delay) / 1000 * 1000 >= before + delay);
        show(false);
        // Duration.ZERO means nothing is queued, so hiding the face dropped the pending tick.
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
        show(true);
        engine.onAmbientModeChanged(true);
        // Ambient mode must also leave no tick queued.
        idle();
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
    }

    @Test
    public void visibilityConnectsAndRegistersTheTimeZoneReceiver() throws Exception {
        show(true);
        assertTrue(connected());
        assertTrue(shadowOf(app).getRegisteredReceivers().stream()
                .anyMatch(r -> r.getIntentFilter().hasAction(Intent.ACTION_TIMEZONE_CHANGED)));
        show(false);
        assertFalse(connected());
        assertTrue(shadowOf(app).getRegisteredReceivers().isEmpty());
        // A second hide must run without an exception, for example from unregistering a receiver
        // twice.
        show(false);
    }

    @Test
    public void timeZoneChangeMovesTheHourShown() {
        show(true);
        at(12, 5, 0);
        assertEquals("12:05", 5, glyphs(frame(), TIME_ROW));
        // Only the intent's extra names the new zone; the default stays UTC. Tokyo is UTC+9, so
        // 12:05 becomes 21:05, shown in twelve-hour mode as 9:05.
        app.sendBroadcast(new Intent(Intent.ACTION_TIMEZONE_CHANGED).putExtra(Intent.EXTRA_TIMEZONE, "Asia/Tokyo"));
        idle();
        assertEquals("9:05", 4, glyphs(frame(), TIME_ROW));
    }

    @Test
    public void startupConfigIsFilledWithDefaultsAndStored() {
        show(true);
        DataMap[] stored = new DataMap[1];
        // The fetch posts its result to the main looper, so stored[0] is set only by the idle()
        // below.
        DigitalWatchFaceUtil.fetchConfigDataMap(client, config -> stored[0] = config);
        idle();
        // containsKey is checked first because the stub's getBoolean also gives false for an
        // absent key.
        assertTrue(stored[0].containsKey("HOUR_TOGGLE"));
        assertFalse(stored[0].getBoolean("HOUR_TOGGLE"));
        assertEquals("White", stored[0].getString("COLOR_TOGGLE"));
        at(21, 5, 0);
        Bitmap frame = frame();
        assertEquals(WHITE, frame.getPixel(160, 10));
        assertEquals(4, glyphs(frame, TIME_ROW));
    }

    @Test
    public void storedConfigIsAppliedOnTheFirstConnectionOnly() {
        DataMap config = new DataMap();
        config.putBoolean("HOUR_TOGGLE", true);
        config.putString("COLOR_TOGGLE", "Blue");
        // Stored before the engine first connects, so the engine should find it on that
        // connection.
        DigitalWatchFaceUtil.putConfigDataItem(client, config);
        show(true);
        at(21, 5, 0);
        Bitmap frame = frame();
        // With COLOR_TOGGLE "Blue" stored, (160, 10) is rgb(255, 140, 0) instead of white.
        assertEquals(Color.rgb(255, 140, 0), frame.getPixel(160, 10));
        assertEquals("21:05", 5, glyphs(frame, TIME_ROW));

        config.putBoolean("HOUR_TOGGLE", false);
        DigitalWatchFaceUtil.putConfigDataItem(client, config);
        // Reconnecting must not reapply the stored config: the face stays 24-hour even though
        // HOUR_TOGGLE is now false.
        show(false);
        show(true);
        assertEquals("21:05", 5, glyphs(frame(), TIME_ROW));
    }
}
