/*
 * Coroutine exception handler, registered under CoroutineExceptionHandler.Key, that logs each
 * throwable's toString at debug level under tag DeleteDownloadDialog and does nothing else with
 * it.
 */
package app.podcast.dialog;

import android.util.Log;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineExceptionHandler;

public final class DeleteDownloadErrorHandler extends AbstractCoroutineContextElement implements CoroutineExceptionHandler {
    public DeleteDownloadErrorHandler() {
        super(CoroutineExceptionHandler.Key);
    }

    @Override
    public final void handleException(CoroutineContext context, Throwable throwable) {
        Log.d("DeleteDownloadDialog", throwable.toString());
    }
}
