// Stand-in for Airship's AirshipConfigOptions (com.urbanairship:urbanairship-core, not served
// here): the builder the app fills with its keys, the production switch and the notification icon
// and accent colour. With no push provider, nothing reads them.
package com.urbanairship;

public class AirshipConfigOptions {

    private AirshipConfigOptions() {
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {

        public Builder setProductionAppKey(String productionAppKey) {
            return this;
        }

        public Builder setProductionAppSecret(String productionAppSecret) {
            return this;
        }

        public Builder setDevelopmentAppKey(String developmentAppKey) {
            return this;
        }

        public Builder setDevelopmentAppSecret(String developmentAppSecret) {
            return this;
        }

        public Builder setInProduction(boolean inProduction) {
            return this;
        }

        public Builder setNotificationIcon(int notificationIcon) {
            return this;
        }

        public Builder setNotificationAccentColor(int notificationAccentColor) {
            return this;
        }

        public AirshipConfigOptions build() {
            return new AirshipConfigOptions();
        }
    }
}
