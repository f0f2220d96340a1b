/*
 * Reports ad sessions as visible, but only when the payload differs from the host's last one. The
 * background step compares the two. On a change it stores the payload as the new last one and
 * returns its JSON. Delivery then sets each matching session whose timestamp allows it to visible
 * and sends it the JSON, before the executor moves on.
 */
package app.impression;

import android.text.TextUtils;

import java.util.Collections;
import java.util.HashSet;

import org.json.JSONObject;

import app.json.JsonUtil;
import app.logging.CommonUtil;
import app.publisher.StatePublisher;
import app.registry.AdSessionRegistry;
import app.session.AdSession;
import app.viewability.JsonPayloadSource;

public final class VisibleStateTask extends ViewabilityTask {
    public VisibleStateTask(JsonPayloadSource host, HashSet<String> sessionIds, JSONObject json, long when) {
        super(host, sessionIds, json, when);
    }

    @Override
    public String doInBackground(Object... params) {
        final JsonPayloadSource src = (JsonPayloadSource) host;
        final JSONObject lastPayload = src.payload;
        String jsonStr = null;

        // Nothing is reported when the payload equals the last one.
        if (!JsonUtil.areEqual(payload, lastPayload)) {
            jsonStr = payload.toString();

            // Stored so the next visible report compares against this payload; a ClearTask resets
            // it to null.
            src.payload = payload;
        }

        return jsonStr;
    }

    @Override
    public void deliverResult(String jsonStr) {

        // A null result means the payload was unchanged, so no session is touched, yet the
        // executor is still released below.
        if (!TextUtils.isEmpty(jsonStr)) {
            AdSessionRegistry state = AdSessionRegistry.instance;

            if (state != null) {
                for (AdSession adSession : Collections.unmodifiableCollection(state.adSessions)) {
                    if (adSessionIds.contains(adSession.id)) {
                        StatePublisher updater = adSession.statePublisher;
                        if (timeMillis >= updater.timestamp) {
                            // The state is set and the script sent whenever the timestamp allows,
                            // even if the session was already visible.
                            updater.state = StatePublisher.ViewState.AD_STATE_VISIBLE;
                            CommonUtil.injectOmidScript(updater.getTarget(), "setNativeViewHierarchy", jsonStr);
                        }
                    }
                }
            }
        }

        // Free to be used by someone else.
        super.deliverResult(jsonStr);
    }
}
