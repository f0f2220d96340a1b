/*
 * Pairs a push message with the id and tag of the notification posted for it, and prints them for
 * logging.
 */
package notification2;

import com.urbanairship.push.PushMessage;

public final class NotificationInfo {
	public final PushMessage message;
	public final String notificationTag;
	public final int notificationId;

	public NotificationInfo(PushMessage pushMessage, int i, String str) {
		this.message = pushMessage;
		this.notificationTag = str;
		this.notificationId = i;
	}

	public final String toString() {
		// A null message makes this throw NullPointerException, since getAlert is called on it.
		StringBuilder sb = new StringBuilder("NotificationInfo{alert=");
		// The alert is appended as "null" when absent.
		sb.append(this.message.getAlert());
		sb.append(", notificationId=");
		sb.append(notificationId);
		sb.append(", notificationTag='");
		sb.append(notificationTag);
		return sb.append("'}").toString();
	}
}
