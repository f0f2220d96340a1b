/*
 * Callback interface with handlers for play, pause and stop actions.
 */
package app.home2;

public interface PlaybackControls {
    void onPlay2();
    void onPause2();
    void onStop2();
}
