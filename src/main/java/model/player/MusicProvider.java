/*
 * Lists the music sources a player can use.
 */
package model.player;

public enum MusicProvider {
    TRITON,
    APPLE_MUSIC,
    SPOTIFY
}
