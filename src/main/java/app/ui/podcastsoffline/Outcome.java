package app.ui.podcastsoffline;

import app.items.AudioListItem;

public abstract class Outcome {

    /**
     * item defaults to null and type to an empty string.
     */
    public static final class Selected extends Outcome
    {
        public AudioListItem item=null;
        public String type = "";

    }
}
