package app.podcast.dialog;

import android.util.Log;

import cv.w_2;

import ds.f_2;

public final class DeleteDownloadErrorHandler extends ds.a_2 implements w_2 {
    public DeleteDownloadErrorHandler() {
        super(w_2.a_2.a);
    }

    @Override
    public final void Q(f_2 context, Throwable throwable) {
        // The error is only logged at debug level under the dialog's tag, then dropped.
        Log.d("DeleteDownloadDialog", throwable.toString());
    }
}
