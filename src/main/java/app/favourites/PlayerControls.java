package app.favourites;

/**
 * Interface for Player interaction and manipulation
 */
public interface PlayerControls {

    /**
     * These calls take no arguments, so the implementer must track which item is current.
     */
    void onPlay();
    void onStop();
    void onSkip();
}
