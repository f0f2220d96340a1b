/*
 * Abstract base with no members whose four nested subclasses each publish one shared INSTANCE.
 * Receivers such as QueueListener.onQueueState tell the states apart by type or identity.
 */
package app.player.listeners;

/**
 * Paused, Playing, Unplayable and Failed are stateless singletons, so comparing against INSTANCE
 * suffices.
 */
public abstract class PlaybackState {

    public static final class Paused extends PlaybackState {
        public static final PlaybackState.Paused INSTANCE = new PlaybackState.Paused();
    }

    public static final class Playing extends PlaybackState {
        public static final PlaybackState.Playing INSTANCE = new PlaybackState.Playing();
    }

    public static final class Unplayable extends PlaybackState {
        public static final PlaybackState.Unplayable INSTANCE = new PlaybackState.Unplayable();
    }

    public static final class Failed extends PlaybackState {
        public static final PlaybackState.Failed INSTANCE = new PlaybackState.Failed();
    }
}
