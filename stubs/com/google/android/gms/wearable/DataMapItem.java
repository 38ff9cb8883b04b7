/*
 * Stand-in for Google Play services' DataMapItem (see DataApi): each read gives a copy of the
 * stored map, as decoding the item's bytes does.
 */
package com.google.android.gms.wearable;

public final class DataMapItem {
    private final DataMap dataMap;

    private DataMapItem(DataMap dataMap) {
        this.dataMap = dataMap;
    }

    public static DataMapItem fromDataItem(DataItem dataItem) {
        DataMap copy = new DataMap();
        copy.putAll(dataItem.dataMap);
        return new DataMapItem(copy);
    }

    public DataMap getDataMap() {
        return dataMap;
    }
}
