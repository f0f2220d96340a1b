package app.favourites;

/**
 * Interface for Navigation Controls
 */
public interface NavigationControls{

    /**
     * These calls take no arguments, so the implementer must track navigation state.
     */
    void onRetry();

    void onPrevious();

}
