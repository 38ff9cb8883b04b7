/*
 * Stand-in for Google Play services' DataEventBuffer (see DataApi): what a put tells the
 * listeners; no caller reads the events, so it holds none.
 */
package com.google.android.gms.wearable;

public final class DataEventBuffer {
    DataEventBuffer() {
    }
}
