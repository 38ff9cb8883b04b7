/*
 * Draws a canvas watch face whose Engine loads drawable bitmaps once in onCreate and scales them
 * to the surface size on the first draw. Each frame it paints a black background, a seconds meter
 * rotated by the current second, a face overlay chosen by colorSetting, the time and date as
 * bitmap glyphs, and stacked battery segments. While visible and not ambient, a handler redraws
 * once per second on the wall-clock second boundary; in ambient mode onTimeTick redraws instead.
 * On becoming visible the engine registers a time-zone receiver and connects a GoogleApiClient. On
 * the first connection it fetches the config DataMap, fills in defaults, writes it back and copies
 * HOUR_TOGGLE and COLOR_TOGGLE into the static fields that onDraw reads.
 */
package com.belrelia.protowatchface;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.BatteryManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.wearable.watchface.CanvasWatchFaceService;
import android.support.wearable.watchface.WatchFaceStyle;
import android.text.format.Time;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.WindowInsets;

import com.appbrain.AppBrain;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.wearable.DataApi;
import com.google.android.gms.wearable.DataEventBuffer;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.Wearable;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Set;
import java.util.TimeZone;

public class AnalogWatchFaceService extends CanvasWatchFaceService {
    BroadcastReceiver batteryLevelReceiver;
    /**
     * Battery charge as a whole percent, written by updateBatteryPercentage on every frame and
     * read by onDraw to decide how many battery segments to paint.
     */
    int wearBat=0;
    /**
     * The service itself, used as the Context for drawable lookups, the battery sticky-broadcast
     * read and AppBrain.init.
     */
    Context context = this;
    /**
     * True selects 24-hour display. It is written by setHourToggle from the config and copied into
     * the engine's is24H at the start of each onDraw, so a change shows on the next frame.
     */
    public static boolean hourToggle = false;
    /**
     * Compared with R.string.list_white in onDraw: equal selects the face bitmap, anything else
     * selects face2. onCreate sets it to list_white until the config arrives.
     */
    public static String colorSetting = "";

    public AnalogWatchFaceService() {
    }

    @Override
    public Engine onCreateEngine() {
        return new Engine();
    }

    private class Engine extends CanvasWatchFaceService.Engine implements
            DataApi.DataListener, GoogleApiClient.ConnectionCallbacks,
            GoogleApiClient.OnConnectionFailedListener {
        /**
         * The only message code the update handler acts on; it is also the code removed in
         * updateTimer, so both must stay the same value.
         */
        static final int MSG_UPDATE_TIME = 0;
        static final int ANIM_FPS = 2;
        static final int BG_MOVER_FPS = 18;
        /**
         * Extra pixels added to the date's vertical position in onDraw.
         */
        static final int SPACING = 8;
        /**
         * Set from the display properties. When true, anti-aliasing of mHourPaint is turned off
         * while ambient and back on when interactive.
         */
        boolean mLowBitAmbient;
        private boolean mBurnInProtection;

        /**
         * Top-left position of the time string, recomputed on every onDraw from the string length
         * and the surface size.
         */
        int timeX,timeY;
        Rect bounds;
        Time mTime;
        Canvas canvas;

        boolean is24H = false;
        boolean startTrigger = true;
        Paint mHourPaint, timePaint;
        private Paint textPaint;
        /**
         * Unscaled bitmaps come from drawables in onCreate; each *Scaled bitmap is a copy sized to
         * the drawing surface, built lazily in onDraw and reused across frames.
         */
        Bitmap face, face2,faceScaled,bat20,bat40,bat60,bat80,bat100,bat20Scaled,bat40Scaled,bat60Scaled,bat80Scaled,bat100Scaled,face2Scaled,meterblock,meter,meterScaled,meterblockScaled,font,font2;
        Matrix meterMatrix;
        /**
         * Created on the first onDraw, because their glyph sizes are derived from the surface
         * width, which is only known then.
         */
        Glyphs timeGlyph,dateGlyph,timeGlyphIllum;
        ArrayList<Bitmap> bgList;
        /**
         * setfil adds FILTER_BITMAP_FLAG so the rotated meter is smoothed, and remfil clears it
         * again for the unrotated bitmaps drawn afterwards.
         */
        PaintFlagsDrawFilter setfil, remfil;
        private int mChinSize;
        private boolean mIsRound;

        int bgCounter=0,framePauseCount=0,millis,mover=0,moverCounter=0;
        boolean right = false;
        long startTime = System.currentTimeMillis();
        private boolean mRegisteredTimeZoneReceiver;
        long time;

        /**
         * Built when the engine is constructed, with the engine as connection and failure
         * callback; onVisibilityChanged connects it when shown and disconnects it when hidden.
         */
        GoogleApiClient mGoogleApiClient = new GoogleApiClient.Builder(AnalogWatchFaceService.this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(Wearable.API)
                .build();
        /**
         * Each MSG_UPDATE_TIME redraws and, while the timer should run, schedules the next message
         * for the start of the following second. For example, at 250 ms past a second, timeMs %
         * 1000 is 250, so the delay is 750 ms and the next frame lands on the next whole second.
         */
        final Handler mUpdateTimeHandler = new Handler() {
            @Override
            public void handleMessage(Message message) {
                if (message.what == MSG_UPDATE_TIME) {
                    invalidate();
                    if (shouldTimerBeRunning()) {
                        long timeMs = System.currentTimeMillis();
                        long delayMs = 1000 - (timeMs % 1000);
                        mUpdateTimeHandler.sendEmptyMessageDelayed(MSG_UPDATE_TIME, delayMs);
                    }
                }
            }
        };
        /**
         * Rebinds mTime to the zone named in the broadcast and then reloads the current time, so
         * hour and minute reflect the new zone before the next draw.
         */
        final BroadcastReceiver mTimeZoneReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                mTime.clear(intent.getStringExtra(Intent.EXTRA_TIMEZONE));
                mTime.setToNow();
                time = System.currentTimeMillis();
            }
        };

        /**
         * Removing any pending message first keeps only one self-rescheduling loop alive, however
         * often this is called. The first message is sent at once, and the handler then aligns
         * later ones to second boundaries.
         */
        private void updateTimer() {
            mUpdateTimeHandler.removeMessages(MSG_UPDATE_TIME);
            if (shouldTimerBeRunning()) {
                mUpdateTimeHandler.sendEmptyMessage(MSG_UPDATE_TIME);
            }
        }

        /**
         * The per-second loop runs only when the face is on screen and interactive; in ambient
         * mode the once-per-minute onTimeTick redraw is the only periodic redraw.
         */
        private boolean shouldTimerBeRunning() {
            return isVisible() && !isInAmbientMode();
        }

        /**
         * Loads every bitmap once and prepares the paints. Each named drawable must exist and be a
         * bitmap, or GetImage or the BitmapDrawable cast throws while the engine is being created.
         */
        @Override
        public void onCreate(SurfaceHolder holder) {
            super.onCreate(holder);
            meterMatrix = new Matrix();
            setfil = new PaintFlagsDrawFilter(0, Paint.FILTER_BITMAP_FLAG);
            remfil = new PaintFlagsDrawFilter(Paint.FILTER_BITMAP_FLAG, 0);
            bgList = new ArrayList<>();
            // Default face colour, used until the startup config is fetched and applied.
            colorSetting= getResources().getString(R.string.list_white);


            // Short card peeks, interruptive card backgrounds, and the system clock hidden because
            // the face draws its own time.
            setWatchFaceStyle(new WatchFaceStyle.Builder(AnalogWatchFaceService.this)
                    .setCardPeekMode(WatchFaceStyle.PEEK_MODE_SHORT)
                    .setBackgroundVisibility(WatchFaceStyle.BACKGROUND_VISIBILITY_INTERRUPTIVE)
                    .setShowSystemUiTime(false)
                    .build());

            face = ((BitmapDrawable)GetImage(context,"face")).getBitmap();
            face2 = ((BitmapDrawable)GetImage(context,"face2")).getBitmap();
            meter = ((BitmapDrawable)GetImage(context,"secondmeter")).getBitmap();
            meterblock = ((BitmapDrawable)GetImage(context,"meterblock")).getBitmap();
            bat20 = ((BitmapDrawable)GetImage(context,"bat20")).getBitmap();
            bat40 = ((BitmapDrawable)GetImage(context,"bat40")).getBitmap();
            bat60 = ((BitmapDrawable)GetImage(context,"bat60")).getBitmap();
            bat80 = ((BitmapDrawable)GetImage(context,"bat80")).getBitmap();
            bat100 = ((BitmapDrawable)GetImage(context,"bat100")).getBitmap();
            font = ((BitmapDrawable) GetImage(context, "font")).getBitmap();
            font2 = ((BitmapDrawable) GetImage(context, "font2")).getBitmap();
            // Both font strips are forced to 720x65 pixels regardless of the drawable's density,
            // so the Glyphs objects always get a source bitmap of the same size.
            font = Bitmap.createScaledBitmap(font, 720, 65, true);
            font2 = Bitmap.createScaledBitmap(font2, 720, 65, true);


            mHourPaint = new Paint();
            mHourPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
            textPaint = new Paint();
            textPaint.setARGB(255, 255, 255, 255);
            textPaint.setTextSize(15);
            textPaint.setAntiAlias(true);
            timePaint = new Paint();
            timePaint.setARGB(255, 255, 255, 255);
            timePaint.setTextSize(70);
            timePaint.setAntiAlias(true);
            calendar = Calendar.getInstance();

            // mTime starts in the default zone; onDraw refreshes it on every frame, and the
            // visibility and time-zone handlers rebind its zone.
            mTime = new Time();
        }

        ColorMatrixColorFilter setContrast(float value) {
            float scale = 1 + value;
            float translate = (-.5f * scale + .5f) * 255.f;
            float[] matrix = new float[] { scale, 0, 0, 0, translate,
                    0, scale, 0, 0, translate,
                    0, 0, scale, 0, translate,
                    0, 0, 0, 1, 0 };

            return new ColorMatrixColorFilter(new ColorMatrix(matrix));
        }

        /**
         * The display capabilities are read here so that onAmbientModeChanged can check
         * mLowBitAmbient.
         */
        @Override
        public void onPropertiesChanged(Bundle properties) {
            super.onPropertiesChanged(properties);
            mLowBitAmbient = properties.getBoolean(PROPERTY_LOW_BIT_AMBIENT, false);
            mBurnInProtection = properties.getBoolean(PROPERTY_BURN_IN_PROTECTION, false);
        }

        @Override
        public void onTimeTick() {
            super.onTimeTick();
            invalidate();
        }

        /**
         * Invalidating repaints in the new mode at once; updateTimer then starts the per-second
         * loop when leaving ambient or stops it when entering.
         */
        @Override
        public void onAmbientModeChanged(boolean inAmbientMode) {
            super.onAmbientModeChanged(inAmbientMode);
            AppBrain.init(context);
            if (mLowBitAmbient) {
                mHourPaint.setAntiAlias(!inAmbientMode);
            }
            invalidate();
            updateTimer();
        }


        Calendar calendar;
        /**
         * Builds month/day/year with no zero padding, so March 7 gives "3/7/" followed by the
         * four-digit year. The month and the day/year are read from separate Calendar instances in
         * the default time zone, not from mTime.
         */
        private String getDateString(){
            String det ="";
            det += getMonthNumber();
            det+= "/";
            calendar = Calendar.getInstance();
            det+=calendar.get(Calendar.DATE);
            det+= "/";
            det+= calendar.get(Calendar.YEAR);
           return(det);
        }
        private String getWeekdayName(){
            String det ="";
            calendar = Calendar.getInstance();
            int dayOfWeek= calendar.get(Calendar.DAY_OF_WEEK);
            if(dayOfWeek==1)
            {
                det = "Sunday, ";
            }
            else if(dayOfWeek==2)
            {
                det = "Monday, ";
            }
            else if(dayOfWeek==3)
            {
                det = "Tuesday, ";
            }
            else if(dayOfWeek==4)
            {
                det = "Wednesday, ";
            }
            else if(dayOfWeek==5)
            {
                det = "Thursday, ";
            }
            else if(dayOfWeek==6)
            {
                det = "Friday, ";
            }
            else if(dayOfWeek==7)
            {
                det = "Saturday, ";
            }
            return(det);
        }
        /**
         * Converts Calendar's zero-based MONTH (0 for January to 11 for December) to 1 to 12; any
         * other value returns 0.
         */
        private int getMonthNumber(){
            int month = 0 ;
            calendar = Calendar.getInstance();
            int mo = calendar.get(Calendar.MONTH);
            if(mo==0)
            {
                month = 1;
            }
            else if(mo==1)
            {
                month = 2;
            }
            else if(mo==2)
            {
                month =3;
            }
            else if(mo==3)
            {
                month = 4;
            }
            else if(mo==4)
            {
                month = 5;
            }
            else if(mo==5)
            {
                month = 6;
            }
            else if(mo==6)
            {
                month = 7;
            }
            else if(mo==7)
            {
                month = 8;
            }
            else if(mo==8)
            {
                month = 9;
            }
            else if(mo==9)
            {
                month =10;
            }
            else if(mo==10)
            {
                month = 11;
            }
            else if(mo==11)
            {
                month = 12;
            }
            return(month);
        }
        /**
         * Draws one frame. Later bitmaps paint over earlier ones, so the order matters:
         * background, meter block, rotated meter, face, time, date, battery segments. In ambient
         * mode only the black background, the plain time glyphs and the date are drawn.
         */
        @Override
        public void onDraw(Canvas canvas, Rect rect) {
            mTime.setToNow();

            int width = rect.width();
            int height = rect.height();
            // For a 320-pixel-wide surface, timeSize is 320 / 5 * 7 / 10 = 44.8, rounded to 45,
            // and dateSize is 320 / 8 / 2 = 20.
            int timeSize = Math.round(width / 5f * 7 / 10);
            int dateSize = Math.round(width / 8f / 2);
            float centerX = rect.width() / 2.0f;
            if(is24H!=hourToggle)
            {
                is24H = hourToggle;
            }
            // The glyph height is the size times 65/60 in integer arithmetic, so a size of 45
            // gives 2925 / 60 = 48.
            if(timeGlyph==null)timeGlyph = new Glyphs(font,width,height,timeSize,timeSize*65/60);
            if(timeGlyphIllum==null)timeGlyphIllum = new Glyphs(font2,width,height,timeSize,timeSize*65/60);
            if(dateGlyph==null)dateGlyph = new Glyphs(font,width,height,dateSize,dateSize*65/60);

            // A scaled copy is made when none exists yet or when the surface is less than half the
            // source bitmap's size; otherwise the cached copy from an earlier frame is reused.
            if(faceScaled==null || width<(face.getWidth()/2f) || height<(face.getHeight()/2f))
            {
                faceScaled = Bitmap.createScaledBitmap(face, width, height ,true);
            }
            if(face2Scaled==null || width<(face.getWidth()/2f) || height<(face.getHeight()/2f))
            {
                face2Scaled = Bitmap.createScaledBitmap(face2, width, height ,true);
            }
            if(meterScaled==null || width<(meter.getWidth()/2f) || height<(meter.getHeight()/2f))
            {
                meterScaled = Bitmap.createScaledBitmap(meter, width, height ,true);
            }
            if(meterblockScaled==null || width<(meter.getWidth()/2f) || height<(meter.getHeight()/2f))
            {
                meterblockScaled = Bitmap.createScaledBitmap(meterblock, width, height ,true);
            }
            if(bat20Scaled==null || width<(bat20.getWidth()/2f) || height<(bat20.getHeight()/2f))
            {
                bat20Scaled = Bitmap.createScaledBitmap(bat20, width, height ,true);
            }
            if(bat40Scaled==null || width<(bat40.getWidth()/2f) || height<(bat40.getHeight()/2f))
            {
                bat40Scaled = Bitmap.createScaledBitmap(bat40, width, height ,true);
            }
            if(bat60Scaled==null || width<(bat60.getWidth()/2f) || height<(bat60.getHeight()/2f))
            {
                bat60Scaled = Bitmap.createScaledBitmap(bat60, width, height ,true);
            }
            if(bat80Scaled==null || width<(bat80.getWidth()/2f) || height<(bat80.getHeight()/2f))
            {
                bat80Scaled = Bitmap.createScaledBitmap(bat80, width, height ,true);
            }
            if(bat100Scaled==null || width<(bat100.getWidth()/2f) || height<(bat100.getHeight()/2f))
            {
                bat100Scaled = Bitmap.createScaledBitmap(bat100, width, height ,true);
            }


            // Full opaque black fill, so nothing from the previous frame shows through the bitmaps
            // drawn next.
            canvas.drawARGB(255,0,0,0);//clear previous draw

            // Builds H:MM or HH:MM. In 12-hour mode, hour 15 gives "3:07", hour 0 gives "12:07"
            // and hour 12 stays "12:07", with no leading zero. In 24-hour mode, hour 9 gives
            // "09:07".
            String t = "";
            int hour = mTime.hour;
            if (hour > 12 && !is24H) {
                hour = hour - 12;
            }
            if (hour < 10 && is24H) {
                t += "0";
            }
            if(hour==0 && !is24H){
                t += "12" + ":";
            } else {
                t += hour + ":";
            }
            if (mTime.minute < 10) {
                t += "0";
            }
            t += mTime.minute;

            // The meter sweeps from -120 degrees towards 0 at 2 degrees per second, offset by one
            // second, so second 0 gives -118 and second 59 gives exactly 0.
            meterMatrix = new Matrix();
            float startDegree = -120;
            float totalDegree = 120;

            float degreePerSecond = totalDegree / 60  ;

            float secondsAmount = ((mTime.second+1)*degreePerSecond) ;

            float rotationAngle = startDegree + secondsAmount ;
            // The rotation pivots on the scaled meter's centre, and the translation then places
            // that centre on the surface centre.
            meterMatrix.setRotate(rotationAngle, meterScaled.getWidth() / 2, meterScaled.getHeight() / 2);
            meterMatrix.postTranslate(width/2-meterScaled.getWidth()/2,height/2-meterScaled.getHeight()/2);

            if(!isInAmbientMode())
            {
                canvas.drawBitmap(meterblockScaled,0,0,mHourPaint);
            }
            canvas.setDrawFilter(setfil);
            if(!isInAmbientMode())
            {
                canvas.drawBitmap(meterScaled,meterMatrix,mHourPaint);
            }
            canvas.setDrawFilter(remfil);
            if(!isInAmbientMode())
            {
                if(colorSetting.equals(getResources().getString(R.string.list_white))){
                    canvas.drawBitmap(faceScaled, 0, 0, mHourPaint);
                } else {
                    canvas.drawBitmap(face2Scaled, 0, 0, mHourPaint);
                }
            }
            // Centres the string by its glyph count times the glyph width, then shifts it right by
            // width/30. The vertical position is the surface middle with 30 pixels added, minus
            // half the glyph height, then raised by 3/16 of the height.
            timeX = (int)((centerX - (timeGlyph.getLength(t)*timeGlyph.getWidth()/2.f))+(width/30.f));
            timeY =(int)(((height+30)/2.f - timeGlyph.getHeight()/2.f) - (height*3/16f));
            if(!isInAmbientMode()) {
                // The illuminated glyph set is drawn height/32 pixels lower and before the plain
                // glyphs, so it shows underneath them; it is only drawn while interactive.
                timeGlyphIllum.drawString(canvas, t, timeX, timeY+(height/32), 10, null);
            }
            timeGlyph.drawString(canvas,t, timeX, timeY, 10, null);

            String date = getDateString();
            int dateX = (int)((centerX - (dateGlyph.getLength(date)*dateGlyph.getWidth()/2.f))+(width/35f));
            int dateY =(int)(((height+30)/5f*3.8f + SPACING) - (height*1.3f/14f));
            dateGlyph.drawString(canvas,date, dateX, dateY, 4, null);
            // Battery segments stack: bat20 is always drawn when interactive, and each further
            // overlay needs the charge strictly above the previous threshold. A charge of 65
            // paints bat20, bat40, bat60 and bat80, while exactly 60 paints only the first three.
            updateBatteryPercentage();
            if(!isInAmbientMode()) {
                canvas.drawBitmap(bat20Scaled,0,0,mHourPaint);
            }
            if(wearBat>20 && !isInAmbientMode()) {
                canvas.drawBitmap(bat40Scaled,0,0,mHourPaint);
            }
            if(wearBat>40 && !isInAmbientMode()) {
                canvas.drawBitmap(bat60Scaled,0,0,mHourPaint);
            }
            if(wearBat>60 && !isInAmbientMode()) {
                canvas.drawBitmap(bat80Scaled,0,0,mHourPaint);
            }
            if(wearBat>80 && !isInAmbientMode()) {
                canvas.drawBitmap(bat100Scaled,0,0,mHourPaint);
            }


        }

        /**
         * The time-zone receiver and the API connection exist only while the face is visible. Both
         * are torn down when hidden and rebuilt when shown again.
         */
        @Override
        public void onVisibilityChanged(boolean visible) {
            super.onVisibilityChanged(visible);

            if (visible) {
                registerReceiver();
                // google play services
                mGoogleApiClient.connect();
                AppBrain.init(context);

                // Update time zone in case it changed while we weren't visible.
                mTime.clear(TimeZone.getDefault().getID());
                mTime.setToNow();
            } else {
                // Remove the data listener before disconnecting, while the client is still
                // connected. A client that is still connecting is disconnected too, so it never
                // connects while hidden.
                if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
                    Wearable.DataApi.removeListener(mGoogleApiClient, this);
                }
                mGoogleApiClient.disconnect();
                unregisterReceiver();
            }
            // Runs after the visibility change so that the per-second loop starts or stops to
            // match the new state.
            updateTimer();

        }

        //////////////Google Connection Part//////////////////////

        @Override
        public void onConnected(Bundle bundle) {
            // The data listener is added on every connection because the hidden path removes it.
            // startTrigger limits the startup config fetch to the engine's first connection; later
            // reconnects keep the values already applied.
            Wearable.DataApi.addListener(mGoogleApiClient, this);
            if (startTrigger) {
                startTrigger = false;
                updateConfigDataItemAndUiOnStartup();
            }
            Log.d(null, "CONNECTION ACTIVATED");

        }

        @Override
        public void onConnectionSuspended(int i) {

        }

        @Override
        public void onConnectionFailed(ConnectionResult connectionResult) {

        }

        @Override
        public void onDataChanged(DataEventBuffer dataEventBuffer) {

        }

        /**
         * The fetch is asynchronous. The callback fills in missing keys, writes the completed map
         * back so the stored item holds every key, and then applies the values to the face.
         */
        private void updateConfigDataItemAndUiOnStartup() {
            DigitalWatchFaceUtil.fetchConfigDataMap(mGoogleApiClient,
                    new DigitalWatchFaceUtil.FetchConfigDataMapCallback() {
                        @Override
                        public void onConfigDataMapFetched(DataMap startupConfig) {
                            // If the DataItem hasn't been created yet or some keys are missing,
                            // use the default values.
                            setDefaultValuesForMissingConfigKeys(startupConfig);
                            DigitalWatchFaceUtil.putConfigDataItem(mGoogleApiClient, startupConfig);

                            updateUiForConfigDataMap(startupConfig);
                        }
                    }
            );
        }

        /**
         * The defaults are 12-hour time and the white face, the same values the static fields and
         * onCreate start with.
         */
        private void setDefaultValuesForMissingConfigKeys(DataMap config) {
            addBooleanKeyIfMissing(config, "HOUR_TOGGLE", false);
            addStringKeyIfMissing(config, "COLOR_TOGGLE",  getResources().getString(R.string.list_white));
        }

        private void addBooleanKeyIfMissing(DataMap config, String key, boolean value) {
            if (!config.containsKey(key)) {
                config.putBoolean(key, value);
            }
        }
        private void addStringKeyIfMissing(DataMap config, String key, String value) {
            if (!config.containsKey(key)) {
                config.putString(key, value);
            }
        }
        private void addIntKeyIfMissing(DataMap config, String key, int value) {
            if (!config.containsKey(key)) {
                config.putInt(key, value);
            }
        }

        /**
         * COLOR_TOGGLE is read as a string. Every other key is read as a boolean and passed to
         * updateUiForBooleanKey, which acts only on HOUR_TOGGLE and logs any other key as ignored.
         */
        private void updateUiForConfigDataMap(final DataMap config) {

            Set<String> keyList = config.keySet();

            for (String key : keyList) {
                Log.d(null, "KEYLIST: " + key);

                if (!config.containsKey(key)) {
                    continue;
                }
                if(key==null){
                    continue;
                }
                if (key.equals("COLOR_TOGGLE")) {
                    String color = config.getString(key);
                    updateUiForStringKey(key, color);
                } else {
                    boolean value = config.getBoolean(key);
                    updateUiForBooleanKey(key, value);
                }

            }
        }

        /**
         * Returns true only when the key was recognised and applied.
         */
        private boolean updateUiForBooleanKey(String configKey, boolean value) {
            if (configKey.equals("HOUR_TOGGLE")) {
                setHourToggle(value);
                Log.w(null, "setting HOUR_TOGGLE: " + value);
            } else {
                Log.w(null, "Ignoring unknown config key: " + configKey);
                return false;
            }
            return true;
        }

        private boolean updateUiForStringKey(String configKey, String color) {
            if (configKey.equals("COLOR_TOGGLE")) {
                setColorSetting(color);
                Log.w(null, "setting LEFT_TOGGLE: " + color);
            } else {
                Log.w(null, "Ignoring unknown config key: " + configKey);
                return false;
            }
            return true;
        }

        /**
         * The static field is shared by every engine of this class and is read by onDraw on the
         * next frame.
         */
        private void setHourToggle(boolean is24Hour) {
            hourToggle = is24Hour;
        }

        private void setColorSetting(String color) {
            colorSetting = color;
        }

        /**
         * The flag keeps registration and unregistration paired. Registering twice is avoided, and
         * so is unregistering a receiver that was never registered, which Android rejects with an
         * exception.
         */
        private void registerReceiver() {
            if (mRegisteredTimeZoneReceiver) {
                return;
            }
            mRegisteredTimeZoneReceiver = true;
            IntentFilter filter = new IntentFilter(Intent.ACTION_TIMEZONE_CHANGED);
            AnalogWatchFaceService.this.registerReceiver(mTimeZoneReceiver, filter);
        }

        private void unregisterReceiver() {
            if (!mRegisteredTimeZoneReceiver) {
                return;
            }
            mRegisteredTimeZoneReceiver = false;
            AnalogWatchFaceService.this.unregisterReceiver(mTimeZoneReceiver);
        }

        @Override
        public void onApplyWindowInsets(WindowInsets insets) {
            super.onApplyWindowInsets(insets);
            mIsRound = insets.isRound();
            mChinSize = insets.getSystemWindowInsetBottom();
        }
    }

    /**
     * Reads the last ACTION_BATTERY_CHANGED sticky intent on every call, from onDraw, and stores
     * level divided by scale as a truncated percent. For example, level 37 with scale 50 gives 74.
     */
    private void updateBatteryPercentage() {
        IntentFilter iFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);

        // Sticky broadcast: passing a null receiver just reads the last battery state
        Intent batteryStatus = context.registerReceiver(null, iFilter);

        int level = batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = batteryStatus.getIntExtra(BatteryManager.EXTRA_SCALE, -1);

        wearBat = (int) ((float) level / scale * 100);
    }

    /**
     * Looks up a drawable by resource name within this package. An unknown name yields identifier
     * 0, for which getDrawable throws Resources.NotFoundException.
     */
    public static Drawable GetImage(Context context, String name){
        return context.getResources().getDrawable(context.getResources().getIdentifier(name, "drawable", context.getPackageName()));
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
