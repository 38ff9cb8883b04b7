/*
 * Stand-in for the Wearable Support Library's CanvasWatchFaceService, which no registry here
 * serves. Only what the watch face uses: the engine keeps the state that the host last reported
 * to it. The host's renderer is not rebuilt: the host calls onDraw(canvas, bounds) itself.
 */
package android.support.wearable.watchface;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Bundle;
import android.service.wallpaper.WallpaperService;

public abstract class CanvasWatchFaceService extends WallpaperService {
    public static final String PROPERTY_LOW_BIT_AMBIENT = "low_bit_ambient";
    public static final String PROPERTY_BURN_IN_PROTECTION = "burn_in_protection";

    public class Engine extends WallpaperService.Engine {
        private boolean visible;
        private boolean inAmbientMode;

        public void onPropertiesChanged(Bundle properties) {
        }

        public void onTimeTick() {
        }

        public void onAmbientModeChanged(boolean inAmbientMode) {
            this.inAmbientMode = inAmbientMode;
        }

        @Override
        public boolean isInAmbientMode() {
            return inAmbientMode;
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            this.visible = visible;
        }

        @Override
        public boolean isVisible() {
            return visible;
        }

        public void setWatchFaceStyle(WatchFaceStyle watchFaceStyle) {
        }

        public void onDraw(Canvas canvas, Rect bounds) {
        }

        /** Asks the host for a frame; the host is not rebuilt, so nothing happens here. */
        public void invalidate() {
        }
    }
}
