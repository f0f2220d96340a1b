/*
 * Wraps a worker-backed player on top of BasePlayer: the constructor rejects a settings Bundle
 * whose "sbm_url" is missing, lacks an http prefix or lacks "sbmid=". onStart reports state 201
 * and creates an SbmWorker for that URL. onStop and onFinish call release and then report 204 or
 * 205. Pause and seek are no-ops.
 */
package app.sbm;

import android.content.Context;
import android.os.Bundle;
import app.logging.CommonUtil;

public final class SbmPlayer extends BasePlayer {

    public static final String TAG = CommonUtil.truncateTag("SbmPlayer");

    /**
     * The same listener instance is handed to every worker that onStart creates.
     */
    public final SbmWorker.SbmPlayerListener listener;

    public int state;

    public SbmPlayer(Context context, Bundle settings) {
        super(context, settings);

        listener = new SbmWorker.SbmPlayerListener() {
        };

        String SETTINGS_SBM_URL = settings.getString("sbm_url");

        // "https" URLs also pass, since they start with "http"; failing this throws, so no player
        // is built.
        if (SETTINGS_SBM_URL == null ||
                !SETTINGS_SBM_URL.startsWith("http")) {
            throw new IllegalArgumentException("Invalid settings.SETTINGS_SBM_URL: \"" + SETTINGS_SBM_URL + "\"");
        }

        // Only a substring test, so the parameter's value is not checked.
        if (!SETTINGS_SBM_URL.contains("sbmid=")) {
            throw new IllegalArgumentException("settings.SETTINGS_SBM_URL doesn't have a \"sbmid\" parameter: \"" + SETTINGS_SBM_URL + "\"");
        }
    }

    // Stops the worker thread, drops its pending messages and forgets the worker.
    public final void release() {
        SbmWorker worker = this.worker;
        if (worker != null) {
            Thread thread = worker.thread;
            if (thread != null) {
                try {
                    thread.interrupt();
                    // The join waits at most 500 ms; if it returns normally, the thread reference
                    // is cleared even if the thread is still alive.
                    worker.thread.join(500L);
                    worker.thread = null;
                } catch (Exception e) {
                    CommonUtil.log(6, SbmWorker.TAG, e, "release()");
                }
                // This runs after the try block whether or not it threw.
                worker.removeMessages(5251);
            }
            this.worker = null;
        }
    }

    @Override
    public final String getName() {
        return CommonUtil.truncateTag("SbmPlayer");
    }

    @Override
    public final int getMaxPlayCount() {
        return Integer.MAX_VALUE;
    }

    @Override
    public final int getStartPosition() {
        return 0;
    }

    @Override
    public final void onStart() {
        notifyState(201);
        String url = settings.getString("sbm_url");
        worker = new SbmWorker(url, listener);
    }

    @Override
    public final void onPause() {

    }

    @Override
    public final void onStop() {
        // The worker is released before 204 is reported.
        release();
        notifyState(204);
    }

    @Override
    public final void onSeek(int whereToPosition) {

    }

    @Override
    public final void onFinish() {
        release();
        notifyState(205);
    }

    @Override
    public final boolean isSeekable() {
        return true;
    }

    @Override
    public final boolean isLive() {
        return false;
    }

    @Override
    public final boolean isBuffering() {
        return false;
    }

    public SbmWorker worker;

}
