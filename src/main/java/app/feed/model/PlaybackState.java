/*
 * A closed set of playback phases, each a subclass with one shared instance, so callers compare
 * states by identity or type and never need to create new objects.
 */
package app.feed.model;

public abstract class PlaybackState {

    public static final class Idle extends PlaybackState {
        public static final Idle INSTANCE = new Idle();
    }

    public static final class Loading extends PlaybackState {
        public static final Loading INSTANCE = new Loading();
    }

    public static final class Playing extends PlaybackState {
        public static final Playing INSTANCE = new Playing();
    }

    public static final class Paused extends PlaybackState {
        public static final Paused INSTANCE = new Paused();
    }

    
}
