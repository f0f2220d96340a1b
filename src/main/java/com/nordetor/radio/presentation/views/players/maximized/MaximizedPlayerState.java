/*
 * Two player states: Unbound, one shared INSTANCE with no data, and Bound, whose mutable
 * AudioListItem field starts as null.
 */
package com.nordetor.radio.presentation.views.players.maximized;

import app.items.AudioListItem;

public abstract class MaximizedPlayerState {
    public static final class Unbound extends MaximizedPlayerState {
        public static final MaximizedPlayerState.Unbound INSTANCE = new MaximizedPlayerState.Unbound();
    }

    public static final class Bound extends MaximizedPlayerState {
        public AudioListItem listener = null;
    }
}
