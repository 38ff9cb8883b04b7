/*
 * Reads and writes the watch face's config as one Data Layer item at PATH_WITH_FEATURE.
 * fetchConfigDataMap looks the item up and later hands its map to a callback, or an empty map when
 * none is stored. putConfigDataItem stores the entries of a given map under the same path,
 * replacing the item there.
 */
package com.belrelia.protowatchface;

import android.net.Uri;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.wearable.DataItemBuffer;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.DataMapItem;
import com.google.android.gms.wearable.PutDataMapRequest;
import com.google.android.gms.wearable.Wearable;

/**
 * The watch face's config lives in one Data Layer item, at PATH_WITH_FEATURE.
 */
public class DigitalWatchFaceUtil {
    static final String PATH_WITH_FEATURE = "/watch_face_config/Digital";

    public interface FetchConfigDataMapCallback {
        void onConfigDataMapFetched(DataMap config);
    }

    /**
     * Hands the stored config to the callback, or an empty DataMap when nothing is stored yet.
     */
    public static void fetchConfigDataMap(GoogleApiClient client,
            final FetchConfigDataMapCallback callback) {
        // With no host given, the URI names the item by its path alone.
        Uri uri = new Uri.Builder().scheme("wear").path(PATH_WITH_FEATURE).build();
        Wearable.DataApi.getDataItems(client, uri).setResultCallback(
                new ResultCallback<DataItemBuffer>() {
                    @Override
                    public void onResult(DataItemBuffer dataItems) {
                        DataMap config = new DataMap();
                        if (dataItems.getCount() > 0) {
                            // Only the first item is read, and its map is taken out before the
                            // buffer is released below.
                            config = DataMapItem.fromDataItem(dataItems.get(0)).getDataMap();
                        }
                        dataItems.release();
                        callback.onConfigDataMapFetched(config);
                    }
                }
        );
    }

    public static void putConfigDataItem(GoogleApiClient client, DataMap config) {
        PutDataMapRequest putDataMapRequest = PutDataMapRequest.create(PATH_WITH_FEATURE);
        // The entries are copied into the request's own map, so later changes to config don't
        // reach this write.
        putDataMapRequest.getDataMap().putAll(config);
        Wearable.DataApi.putDataItem(client, putDataMapRequest.asPutDataRequest());
    }
}
