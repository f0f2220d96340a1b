// Stand-in for the Spotify App Remote SDK's player API (not served here). It plays no audio: play
// starts the given track from 0, pause pauses it, resume plays it on, and every change goes to the player-state
// subscribers. The playlists it knows are those of its catalogue, playlists.json beside it (the
// setting spotify.catalog points at another one): skipToIndex starts a playlist's track at that
// index, and skipNext and skipPrevious move within the playlist playing; outside one, or past its
// ends, they leave the track as it is.
package com.spotify.android.appremote.api;

import com.spotify.protocol.client.CallResult;
import com.spotify.protocol.client.Subscription;
import com.spotify.protocol.types.Empty;
import com.spotify.protocol.types.PlayerState;
import com.spotify.protocol.types.Track;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class PlayerApi {
    private final List<Subscription<PlayerState>> subscriptions = new CopyOnWriteArrayList<>();
    private PlayerState state = new PlayerState(null, true, 0);
    private List<String> playlist = Collections.emptyList();
    private int index;

    PlayerApi() {
    }

    public CallResult<Empty> play(String uri) {
        playlist = Collections.emptyList();
        return changeState(new PlayerState(new Track(uri, 0), false, 0));
    }

    public CallResult<Empty> pause() {
        return changeState(new PlayerState(state.track, true, state.playbackPosition));
    }

    public CallResult<Empty> resume() {
        return changeState(new PlayerState(state.track, false, state.playbackPosition));
    }

    public CallResult<Empty> skipNext() {
        return playAt(playlist, index + 1);
    }

    public CallResult<Empty> skipPrevious() {
        return playAt(playlist, index - 1);
    }

    public CallResult<Empty> skipToIndex(String uri, int index) {
        try (Reader r = new FileReader(System.getProperty("spotify.catalog", "stubs/spotify-appremote/playlists.json"))) {
            Map<String, List<String>> catalog = new Gson().fromJson(r, new TypeToken<Map<String, List<String>>>() {}.getType());
            return playAt(catalog.getOrDefault(uri, Collections.emptyList()), index);
        } catch (IOException e) {
            return new CallResult<>(new Empty());
        }
    }

    private CallResult<Empty> playAt(List<String> tracks, int at) {
        if (at < 0 || at >= tracks.size()) return new CallResult<>(new Empty());
        playlist = tracks;
        index = at;
        return changeState(new PlayerState(new Track(tracks.get(at), 0), false, 0));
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
