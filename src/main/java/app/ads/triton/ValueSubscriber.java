package app.ads.triton;

import app.core.call.SuspendCallExecutor;
import okhttp3.ResponseBody;

/**
 * Receives results from its own SuspendCallExecutor. onValue casts to ResponseBody, so any other type
 * throws ClassCastException.
 */
public final class ValueSubscriber implements SuspendCallExecutor.ResponseCallback {
    public final TapOnDemandApi owner;
    public final SuspendCallExecutor<ResponseBody> valueHolder;

    public ValueSubscriber(TapOnDemandApi owner) {
        this.owner = owner;
        valueHolder = new SuspendCallExecutor<>(this);
    }

    @Override
    public final void onValue(Object value) {
        ResponseBody payload = (ResponseBody) value;
    }

    @Override
    public final void onError(String error) {
    }

}
