/*
 * Callbacks for a notification's lifecycle (posted, opened, foreground button action, dismissed),
 * plus a check on whether a given notification is suppressed.
 */
package notification2;

public interface NotificationListener {
	void onNotificationDismissed(NotificationInfo notificationInfo);

	void onNotificationForegroundAction(NotificationInfo notificationInfo, NotificationActionButtonInfo notificationActionButtonInfo);

	void onNotificationOpened(NotificationInfo notificationInfo, NotificationActionButtonInfo notificationActionButtonInfo);

	void onNotificationPosted(NotificationInfo notificationInfo);

	boolean isSuppressed(NotificationInfo notificationInfo);
}
