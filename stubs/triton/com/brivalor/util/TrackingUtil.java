// Stand-in for the Triton Digital mobile SDK's tracking helper (not served here; the tree names the
// SDK's package com.brivalor): the device's advertising id, which the SDK fetches from Play
// services in the background (Play services is not here, so it stays null), and the listener id
// sent with each ad request, made once and kept in the app's preferences.
package com.brivalor.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import java.util.UUID;

public final class TrackingUtil {
    public static volatile String advertisingId;

    private TrackingUtil() {
    }

    public static synchronized String listenerId(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("triton_tracking", Context.MODE_PRIVATE);
        String id = prefs.getString("lsid", null);
        if (id == null) {
            id = "app:" + UUID.randomUUID();
            prefs.edit().putString("lsid", id).apply();
        }
        return id;
    }

    /** Fetches the advertising id; without Play services there is none to fetch. */
    public static final class AdvertisingIdTask extends AsyncTask<Void, Void, String> {
        public AdvertisingIdTask(Context context) {
        }

        @Override
        protected String doInBackground(Void... params) {
            return null;
        }

        @Override
        protected void onPostExecute(String id) {
            advertisingId = id;
        }
    }
}
