/*
 * Four playback signals: started, stopped, paused and resumed. Each subclass is stateless and
 * exposes one shared INSTANCE, so an instanceof test or a reference check against that INSTANCE
 * tells them apart.
 */
package app.media2;

public abstract class PlaybackEvent {

    public static final class Started extends  PlaybackEvent {
        public static final PlaybackEvent.Started INSTANCE = new PlaybackEvent.Started();
    }

    public static final class Stopped extends PlaybackEvent {
        public static final PlaybackEvent.Stopped INSTANCE = new PlaybackEvent.Stopped();
    }

    public static final class Paused extends PlaybackEvent {
        public static final PlaybackEvent.Paused INSTANCE = new PlaybackEvent.Paused();
    }

    public static final class Resumed extends PlaybackEvent {
        public static final PlaybackEvent.Resumed INSTANCE = new PlaybackEvent.Resumed();
    }
}
