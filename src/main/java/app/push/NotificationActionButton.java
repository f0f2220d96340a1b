/*
 * Fixed settings for one notification action button, copied from a ButtonBuilder together with an
 * extras Bundle that NotificationActionsFactory copies into the created action.
 */
package app.push;

import android.os.Bundle;

public final class NotificationActionButton {
    public final String buttonId;
    public final int titleRes;
    public final String title;
    public final int iconRes;
    public final String description;
    public final boolean foreground;
    public final Bundle extras;

    public static final class ButtonBuilder {
        public final String buttonId;
        public String description;
        public String title;
        /**
         * Zero means no resource. foreground starts as true, which sends a tap to an activity
         * rather than to a broadcast receiver.
         */
        public int titleRes = 0;
        public int iconRes = 0;
        public boolean foreground = true;

        public ButtonBuilder(String buttonId) {
            this.buttonId = buttonId;
        }
    }

    public NotificationActionButton(ButtonBuilder buttonBuilder, Bundle bundle) {
        this.buttonId = buttonBuilder.buttonId;
        this.titleRes = buttonBuilder.titleRes;
        this.title = buttonBuilder.title;
        this.iconRes = buttonBuilder.iconRes;
        this.description = buttonBuilder.description;
        this.foreground = buttonBuilder.foreground;
        this.extras = bundle;
    }
}
