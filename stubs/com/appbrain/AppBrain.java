/*
 * Stand-in for the AppBrain ad SDK, which no registry here serves. It shows no ads.
 */
package com.appbrain;

import android.content.Context;

public final class AppBrain {
    private AppBrain() {
    }

    public static void init(Context context) {
    }
}
