package app.ui.podcastsoffline;

import app.items.AudioListItem;

public abstract class Outcome {

    /**
     * error defaults to null and message to an empty string.
     */
    public static final class Success extends Outcome
    {
        public AudioListItem error=null;
        public String message = "";

    }
}
