// Stand-in for Apple MusicKit for Android's player factory (not served here). The local controller
// plays no audio: it keeps the queue, the position and the state, and reports them to its listeners.
// Playing needs both tokens and an active Apple Music subscription, which is off unless a test's own
// call sets subscriptionActive; otherwise prepare reports a "not subscribed" error.
package com.apple.android.music.playback.controller;

import android.content.Context;
import android.os.Handler;

import com.apple.android.music.playback.model.MediaPlayerException;
import com.apple.android.music.playback.model.PlayerMediaItem;
import com.apple.android.music.playback.model.PlayerQueueItem;
import com.apple.android.music.playback.queue.CatalogPlaybackQueueItemProvider;
import com.apple.android.sdk.authentication.TokenProvider;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class MediaPlayerControllerFactory {
    public static volatile boolean subscriptionActive = false;

    private MediaPlayerControllerFactory() {
    }

    public static MediaPlayerController createLocalController(Context context, Handler handler, TokenProvider tokenProvider) {
        return new Local(tokenProvider);
    }

    private static final class Local implements MediaPlayerController {
        private final TokenProvider tokens;
        private final List<Listener> listeners = new CopyOnWriteArrayList<>();
        private final List<PlayerQueueItem> queue = new ArrayList<>();
        private int index = -1;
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
            if (!subscriptionActive) {
                for (Listener l : listeners) l.onPlaybackError(this, new MediaPlayerException("not subscribed"));
                return;
            }
            queue.clear();
            for (String id : provider.itemIds) queue.add(new PlayerQueueItem(new PlayerMediaItem(id, 0)));
            for (Listener l : listeners) l.onPlaybackQueueChanged(this, new ArrayList<>(queue));
            moveTo(provider.startItemIndex);
            play();
        }

        private void moveTo(int newIndex) {
            if (newIndex < 0 || newIndex >= queue.size()) return;
            PlayerQueueItem previous = index >= 0 && index < queue.size() ? queue.get(index) : null;
            if (previous != null) for (Listener l : listeners) l.onItemEnded(this, previous, position);
            index = newIndex;
            position = 0;
            for (Listener l : listeners) l.onCurrentItemChanged(this, previous, queue.get(index));
        }

        private void setState(int newState) {
            int previous = state;
            state = newState;
            for (Listener l : listeners) l.onPlaybackStateChanged(this, previous, newState);
        }

        @Override
        public void play() {
            if (index < 0) return;
            playWhenReady = true;
            setState(STATE_PLAYING);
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
            queue.clear();
            index = -1;
        }

        @Override
        public void seekToPosition(long position) {
            this.position = position;
        }

        @Override
        public void skipToNextItem() {
            moveTo(index + 1);
        }

        @Override
        public void skipToPreviousItem() {
            moveTo(index - 1);
        }

        @Override
        public long getDuration() {
            return index < 0 ? -1 : queue.get(index).getItem().getDuration();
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
