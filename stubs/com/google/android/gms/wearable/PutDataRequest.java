/*
 * Stand-in for Google Play services' PutDataRequest (see DataApi): the path and map to store.
 */
package com.google.android.gms.wearable;

public final class PutDataRequest {
    final String path;
    final DataMap dataMap;

    PutDataRequest(String path, DataMap dataMap) {
        this.path = path;
        this.dataMap = dataMap;
    }
}
