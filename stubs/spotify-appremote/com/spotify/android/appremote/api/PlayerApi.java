// Stand-in for the Spotify App Remote SDK's player API (not served here). It plays no audio: play
// starts the given track from 0, pause pauses it, and every change goes to the player-state
// subscribers. It knows no playlist contents: skipping answers Empty and leaves the track as it is.
package com.spotify.android.appremote.api;

import com.spotify.protocol.client.CallResult;
import com.spotify.protocol.client.Subscription;
import com.spotify.protocol.types.Empty;
import com.spotify.protocol.types.PlayerState;
import com.spotify.protocol.types.Track;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class PlayerApi {
    private final List<Subscription<PlayerState>> subscriptions = new CopyOnWriteArrayList<>();
    private PlayerState state = new PlayerState(null, true, 0);

    PlayerApi() {
    }

    public CallResult<Empty> play(String uri) {
        return changeState(new PlayerState(new Track(uri, 0), false, 0));
    }

    public CallResult<Empty> pause() {
        return changeState(new PlayerState(state.track, true, state.playbackPosition));
    }

    public CallResult<Empty> skipNext() {
        return new CallResult<>(new Empty());
    }

    public CallResult<Empty> skipPrevious() {
        return new CallResult<>(new Empty());
    }

    public CallResult<Empty> skipToIndex(String uri, int index) {
        return new CallResult<>(new Empty());
    }

    public CallResult<PlayerState> getPlayerState() {
        return new CallResult<>(state);
    }

    public Subscription<PlayerState> subscribeToPlayerState() {
        Subscription<PlayerState> subscription = new Subscription<>(state);
        subscriptions.add(subscription);
        return subscription;
    }

    void cancelSubscriptions() {
        for (Subscription<PlayerState> subscription : subscriptions) subscription.cancel();
        subscriptions.clear();
    }

    private CallResult<Empty> changeState(PlayerState newState) {
        state = newState;
        for (Subscription<PlayerState> subscription : subscriptions) subscription.post(newState);
        return new CallResult<>(new Empty());
    }
}
