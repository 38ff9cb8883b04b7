/*
 * Stand-in for Google Play services' Wearable entry point: the in-process Data Layer of this
 * package replaces the Play services app and its sync with the phone (see DataApi).
 */
package com.google.android.gms.wearable;

import com.google.android.gms.common.api.Api;

public final class Wearable {
    public static final Api API = new Api();
    public static final DataApi DataApi = new DataApi();

    private Wearable() {
    }
}
