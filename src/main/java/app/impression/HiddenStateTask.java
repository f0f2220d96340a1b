/*
 * Marks ad sessions as not visible and sends them the payload JSON. The payload is serialized in
 * the background. On delivery, each registered session whose id is in the task's set is switched
 * to not visible and sent the JSON, unless it is already in that state. The executor is then
 * released for the next task.
 */
package app.impression;

import java.util.Collections;
import java.util.HashSet;

import org.json.JSONObject;

import app.logging.CommonUtil;
import app.publisher.StatePublisher;
import app.registry.AdSessionRegistry;
import app.session.AdSession;
import app.viewability.JsonPayloadSource;

public final class HiddenStateTask extends ViewabilityTask {
    public HiddenStateTask(JsonPayloadSource host, HashSet<String> sessionIds, JSONObject json, long when) {
        super(host, sessionIds, json, when);
    }

    @Override
    public String doInBackground(Object... params) {
        final String jsonStr = payload.toString();

        return jsonStr;
    }

    @Override
    public void deliverResult(String jsonStr) {
        AdSessionRegistry state = AdSessionRegistry.instance;

        if (state != null) {
            for (AdSession adSession : Collections.unmodifiableCollection(state.adSessions)) {
                if (adSessionIds.contains(adSession.id)) {
                    StatePublisher updater = adSession.statePublisher;
                    // A report older than the publisher's timestamp is dropped: with timeMillis
                    // 100 and a timestamp of 150, nothing changes.
                    if (timeMillis >= updater.timestamp) {
                        // Sessions that are already not visible are skipped, so repeated hidden
                        // reports send the script only once.
                        if (updater.state != StatePublisher.ViewState.AD_STATE_NOTVISIBLE) {
                            updater.state = StatePublisher.ViewState.AD_STATE_NOTVISIBLE;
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
