package app.ads.triton;

import app.core.call.SuspendCallExecutor;
import app.model.Payload;

/**
 * Receives results from its own SuspendCallExecutor. onValue casts to Payload, so any other type
 * throws ClassCastException.
 */
public final class ValueSubscriber implements SuspendCallExecutor.ResponseCallback {
    public final ValueSubscriberOwner owner;
    public final SuspendCallExecutor<Payload> valueHolder;

    public ValueSubscriber(ValueSubscriberOwner owner) {
        this.owner = owner;
        valueHolder = new SuspendCallExecutor<>(this);
    }

    @Override
    public final void onValue(Object value) {
        Payload payload = (Payload) value;
    }

    @Override
    public final void onError(String error) {
    }

}
