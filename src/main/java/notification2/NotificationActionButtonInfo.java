/*
 * Holds the details of a tapped notification action button: its id, whether it opens the app in
 * the foreground, its remote input bundle and its description.
 */
package notification2;

import android.os.Bundle;

public final class NotificationActionButtonInfo {
	public final String buttonId;
	public final boolean isForeground;
	public final Bundle remoteInput;
	public final String description;

	/**
	 * Arguments come in a different order from the fields: bundle, id, description, foreground
	 * flag.
	 */
	public NotificationActionButtonInfo(Bundle bundle, String str, String str2, boolean z) {
		this.buttonId = str;
		this.isForeground = z;
		this.remoteInput = bundle;
		this.description = str2;
	}

	public final String toString() {
		StringBuilder sb = new StringBuilder("NotificationActionButtonInfo{buttonId='");
		sb.append(buttonId);
		sb.append("', isForeground=");
		sb.append(isForeground);
		sb.append(", remoteInput=");
		sb.append(remoteInput);
		sb.append(", description='");
		sb.append(description);
		return sb.append("'}").toString();
	}
}
