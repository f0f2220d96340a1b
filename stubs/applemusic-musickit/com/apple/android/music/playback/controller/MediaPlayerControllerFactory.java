// Stand-in for Apple MusicKit for Android's player factory (not served here). The local controller
// plays no audio: it keeps the position and the state, and reports them to its listeners. Playing
// needs both tokens and an active Apple Music subscription, which no account has here: with both
// tokens, prepare reports a "not subscribed" error, so nothing is ever queued.
package com.apple.android.music.playback.controller;

import android.content.Context;
import android.os.Handler;

import com.apple.android.music.playback.model.MediaPlayerException;
import com.apple.android.music.playback.queue.CatalogPlaybackQueueItemProvider;
import com.apple.android.sdk.authentication.TokenProvider;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class MediaPlayerControllerFactory {

    private MediaPlayerControllerFactory() {
    }

    public static MediaPlayerController createLocalController(Context context, Handler handler, TokenProvider tokenProvider) {
        return new Local(tokenProvider);
    }

    private static final class Local implements MediaPlayerController {
        private final TokenProvider tokens;
        private final List<Listener> listeners = new CopyOnWriteArrayList<>();
        private int state = STATE_STOPPED;
        private boolean playWhenReady;
        private long position;

        Local(TokenProvider tokens) {
            this.tokens = tokens;
        }

        @Override
        public void addListener(Listener listener) {
            listeners.add(listener);
        }

        @Override
        public void prepare(CatalogPlaybackQueueItemProvider provider) {
            String developerToken = tokens.getDeveloperToken();
            String userToken = tokens.getUserToken();
            if (developerToken == null || developerToken.isEmpty() || userToken == null || userToken.isEmpty()) {
                for (Listener l : listeners) l.onPlaybackError(this, new MediaPlayerException("not authorised"));
                return;
            }
            for (Listener l : listeners) l.onPlaybackError(this, new MediaPlayerException("not subscribed"));
        }

        private void setState(int newState) {
            int previous = state;
            state = newState;
            for (Listener l : listeners) l.onPlaybackStateChanged(this, previous, newState);
        }

        /** Nothing is queued, so there is nothing to play. */
        @Override
        public void play() {
        }

        @Override
        public void pause() {
            playWhenReady = false;
            setState(STATE_PAUSED);
        }

        @Override
        public void stop() {
            playWhenReady = false;
            position = 0;
            setState(STATE_STOPPED);
        }

        @Override
        public void release() {
            listeners.clear();
        }

        @Override
        public void seekToPosition(long position) {
            this.position = position;
        }

        @Override
        public void skipToNextItem() {
        }

        @Override
        public void skipToPreviousItem() {
        }

        @Override
        public long getDuration() {
            return -1;
        }

        @Override
        public long getCurrentPosition() {
            return position;
        }

        @Override
        public int getPlaybackState() {
            return state;
        }

        @Override
        public boolean getPlayWhenReady() {
            return playWhenReady;
        }
    }
}
