package com.belrelia.protowatchface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.Wearable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DigitalWatchFaceUtilTest {
    private final GoogleApiClient client =
            new GoogleApiClient.Builder(RuntimeEnvironment.getApplication()).addApi(Wearable.API).build();

    private DataMap fetch() {
        DataMap[] fetched = new DataMap[1];
        DigitalWatchFaceUtil.fetchConfigDataMap(client, config -> fetched[0] = config);
        shadowOf(Looper.getMainLooper()).idle();
        return fetched[0];
    }

    @Test
    public void fetchGivesBackWhatWasPutAndAnEmptyMapBefore() {
        assertTrue(fetch().keySet().isEmpty());
        DataMap config = new DataMap();
        config.putBoolean("HOUR_TOGGLE", true);
        config.putString("COLOR_TOGGLE", "Blue");
        DigitalWatchFaceUtil.putConfigDataItem(client, config);
        DataMap fetched = fetch();
        assertEquals(config.keySet(), fetched.keySet());
        assertTrue(fetched.getBoolean("HOUR_TOGGLE"));
        assertEquals("Blue", fetched.getString("COLOR_TOGGLE"));
    }
}
