/*
 * Stand-in for Google Play services' DataItem (see DataApi): a stored item's map.
 */
package com.google.android.gms.wearable;

public final class DataItem {
    final DataMap dataMap;

    DataItem(DataMap dataMap) {
        this.dataMap = dataMap;
    }
}
