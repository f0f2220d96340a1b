/*
 * Base for continuations of coroutines with restricted suspension. Its context is always
 * EmptyCoroutineContext. The constructor throws IllegalArgumentException when the given completion
 * has any other context, and accepts a null completion without checking.
 */
package coroutine;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.jvm.internal.BaseContinuationImpl;

public abstract class RestrictedCoroutine extends BaseContinuationImpl {
    @Override
    public final CoroutineContext getContext() {
        return EmptyCoroutineContext.INSTANCE;
    }

    public RestrictedCoroutine(Continuation<Object> continuationImpl) {
        super(continuationImpl);
        if (continuationImpl != null) {
            if (!(continuationImpl.getContext() == EmptyCoroutineContext.INSTANCE)) {
                throw new IllegalArgumentException(("Coroutines with restricted suspension must have EmptyCoroutineContext".toString()));
            }
        }
    }
}
