/*
 * Reads the device model, brand and OS release from android.os.Build for each instance; the
 * constructor sets the app and identifier fields to empty strings.
 */
package app.timer;

import android.os.Build;

public final class DeviceInfo {
        public String model = Build.MODEL;
        public String brand = Build.BRAND;
        public String osVersion = Build.VERSION.RELEASE;
        public final String appName;
        public final String appVersion;
        public final String deviceId;
        public final String userAgent;

        public DeviceInfo() {
            appName = "";
            appVersion = "";
            deviceId = "";
            userAgent = "";
        }
}
