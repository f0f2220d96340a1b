package app.player.listeners;

/**
 * Paused and Playing are stateless singletons, so comparing against INSTANCE suffices.
 */
public abstract class PlaybackState {

    public static final class Paused extends PlaybackState {
        public static final PlaybackState.Paused INSTANCE = new PlaybackState.Paused();
    }

    public static final class Playing extends PlaybackState {
        public static final PlaybackState.Playing INSTANCE = new PlaybackState.Playing();
    }
}
