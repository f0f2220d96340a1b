/*
 * Read-only shared flow view that pairs a StateFlowImpl with a job. collect hands the emitter
 * straight to the wrapped flow, and the job is only stored.
 */
package flow;

import cv.e1_2;
import cv.t1_2;

import kotlin.coroutines.Continuation;

public final class ShareWrapper<T> implements ReadonlySharedFlow<T> {

    public final e1_2 job;
    public final ReadonlySharedFlow<T> flow;

    public ShareWrapper(StateFlowImpl flow, t1_2 job) {
        this.job = job;
        this.flow = flow;
    }

    @Override
    public final Object collect(Emitter channelEmitter, Continuation continuation) {
        return this.flow.collect((Emitter) (channelEmitter), continuation);
    }

}
