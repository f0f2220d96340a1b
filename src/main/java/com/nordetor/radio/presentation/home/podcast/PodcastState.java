/*
 * Defines the podcast section's view states: loading with a visibility flag, content with title,
 * description and item, and failure with an item.
 */
package com.nordetor.radio.presentation.home.podcast;

import app.items.AudioListItem;

// Home podcast view states
public abstract class PodcastState {

    public static final class PodcastLoading extends PodcastState {
        public final boolean visible;

        public PodcastLoading(boolean visible) {
            this.visible = visible;
        }

    }

    public static final class PodcastContent extends PodcastState {
        /**
         * Field initializers give empty text and no item, and the fields stay public and mutable
         * for callers to fill.
         */
        public String title ="";
        public String description = "";
        public AudioListItem item = null;
    }

    public static final class PodcastFailure extends PodcastState {
        public AudioListItem.ItemsVideoViewEntity item;
        public PodcastFailure () {
            item = null;
        }
    }

}
