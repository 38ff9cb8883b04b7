/*
 * Stand-in for Google Play services' DataItemBuffer (see DataApi): the items a get found.
 */
package com.google.android.gms.wearable;

import java.util.List;

public final class DataItemBuffer {
    private final List<DataItem> items;

    DataItemBuffer(List<DataItem> items) {
        this.items = items;
    }

    public int getCount() {
        return items.size();
    }

    public DataItem get(int position) {
        return items.get(position);
    }

    public void release() {
        items.clear();
    }
}
