/*
 * Stand-in for Google Play services' PutDataMapRequest (see DataApi).
 */
package com.google.android.gms.wearable;

/**
 * Its request shares this map; Play services serializes it.
 */
public final class PutDataMapRequest {
    private final String path;
    private final DataMap dataMap = new DataMap();

    private PutDataMapRequest(String path) {
        this.path = path;
    }

    public static PutDataMapRequest create(String path) {
        return new PutDataMapRequest(path);
    }

    public DataMap getDataMap() {
        return dataMap;
    }

    public PutDataRequest asPutDataRequest() {
        return new PutDataRequest(path, dataMap);
    }
}
