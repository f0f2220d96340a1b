/*
 * Lists the states a player can report.
 */
package model.player;

public enum PlaybackState {
    PLAY,
    LOADING,
    PAUSE
}
