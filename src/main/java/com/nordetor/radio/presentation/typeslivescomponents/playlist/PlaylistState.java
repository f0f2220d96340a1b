/*
 * Defines playlist view states: loading with a fixed visibility flag, and loaded with a mutable
 * item that starts null.
 */
package com.nordetor.radio.presentation.typeslivescomponents.playlist;

import app.items.AudioListItem;

// Playlist view states
public abstract class PlaylistState {

    public static final class PlaylistLoading extends PlaylistState {

        public final boolean visible;

        /**
         * The flag is final, so a new instance is needed to change visibility.
         */
        public PlaylistLoading(boolean visible) {
            this.visible = visible;
        }

    }

    public static final class PlaylistLoaded extends PlaylistState {
        public AudioListItem item;
        public PlaylistLoaded () {
            item = null;
        }
    }
}
