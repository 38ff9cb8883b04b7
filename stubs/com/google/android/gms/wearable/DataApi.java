/*
 * Stand-in for Google Play services' Wearable DataApi. One watch and no phone: the data items are
 * kept in memory, one per path, for as long as the app's process (its application) lives, and
 * each put tells the listeners. Return values that no caller reads are left out.
 */
package com.google.android.gms.wearable;

import android.content.Context;
import android.net.Uri;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class DataApi {
    public interface DataListener {
        void onDataChanged(DataEventBuffer dataEvents);
    }

    private static final Map<Context, Map<String, DataItem>> ITEMS = new WeakHashMap<>();
    private static final Map<Context, List<DataListener>> LISTENERS = new WeakHashMap<>();

    DataApi() {
    }

    public PendingResult<DataItemBuffer> getDataItems(GoogleApiClient client, Uri uri) {
        List<DataItem> found = new ArrayList<>();
        DataItem item = items(client).get(uri.getPath());
        if (item != null) {
            found.add(item);
        }
        return new PendingResult<>(new DataItemBuffer(found));
    }

    public void putDataItem(GoogleApiClient client, PutDataRequest request) {
        items(client).put(request.path, new DataItem(request.dataMap));
        for (DataListener listener : new ArrayList<>(listeners(client))) {
            listener.onDataChanged(new DataEventBuffer());
        }
    }

    public void addListener(GoogleApiClient client, DataListener listener) {
        listeners(client).add(listener);
    }

    public void removeListener(GoogleApiClient client, DataListener listener) {
        listeners(client).remove(listener);
    }

    private static Map<String, DataItem> items(GoogleApiClient client) {
        return ITEMS.computeIfAbsent(client.getContext().getApplicationContext(), c -> new HashMap<>());
    }

    private static List<DataListener> listeners(GoogleApiClient client) {
        return LISTENERS.computeIfAbsent(client.getContext().getApplicationContext(), c -> new ArrayList<>());
    }
}
