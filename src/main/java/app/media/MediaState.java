/*
 * Base state type whose Placeholder subclass is one shared instance.
 */
package app.media;

public abstract class MediaState {

    public static final class Placeholder extends MediaState {
        public static final Placeholder INSTANCE = new Placeholder();
    }
}
