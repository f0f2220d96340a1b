/*
 * Callback interface with argument-free handlers for next, previous and seek actions.
 */
package app.home2;

public interface QueueControls {
    void onNext();

    void onPrevious();

    void onSeek();
}
