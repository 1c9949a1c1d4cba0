/*
 * Stand-in for the Flurry analytics library, which is not served: sessions and events are only
 * written to the log, nothing is sent anywhere.
 */
package com.flurry.android;

import android.content.Context;
import android.util.Log;

public final class FlurryAgent {
    private static final String TAG = "FlurryAgent";

    private FlurryAgent() {
    }

    public static void onStartSession(Context context, String apiKey) {
        Log.i(TAG, "session started for " + context.getPackageName());
    }

    public static void onEvent(String eventId) {
        Log.i(TAG, "event " + eventId);
    }
}
