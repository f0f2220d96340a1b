/*
 * Final record of a notification's channel, ID, tag and source PushMessage, copied field by field
 * from a NotificationInfoBuilder.
 */
package app.push;

import com.urbanairship.push.PushMessage;

public final class NotificationInfo {
    public final String channelId;
    public final int notificationId;
    public final PushMessage pushMessage;
    public final String tag;

    public static final class NotificationInfoBuilder {
        /**
         * Builder defaults are the Airship default channel, ID -1 and a null tag;
         * createNotificationInfo sets all three.
         */
        public String channelId = "com.urbanairship.default";
        public int notificationId = -1;
        public String tag;
        public final PushMessage pushMessage;

        public NotificationInfoBuilder(PushMessage pushMessage2) {
            this.pushMessage = pushMessage2;
        }
    }

    public NotificationInfo(NotificationInfoBuilder notificationInfoBuilder) {
        this.notificationId = notificationInfoBuilder.notificationId;
        this.channelId = notificationInfoBuilder.channelId;
        this.pushMessage = notificationInfoBuilder.pushMessage;
        this.tag = notificationInfoBuilder.tag;
    }
}
