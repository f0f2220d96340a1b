/*
 * Callback that receives each incoming push message.
 */
package notification2;

import com.urbanairship.push.PushMessage;

public interface PushMessageListener {
	void onMessageReceived(PushMessage pushMessage);
}
