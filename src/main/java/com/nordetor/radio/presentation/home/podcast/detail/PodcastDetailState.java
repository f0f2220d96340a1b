/*
 * Defines podcast detail view states: loading with a visibility flag, or failure carrying an item
 * that starts null.
 */
package com.nordetor.radio.presentation.home.podcast.detail;

import app.items.AudioListItem;

public abstract class PodcastDetailState {

    public static final class PodcastDetailLoading extends PodcastDetailState {
        public final boolean visible;

        /**
         * visible is final, so showing and hiding each need a new instance.
         */
        public PodcastDetailLoading(boolean visible) {
            this.visible = visible;
        }

    }

    public static final class PodcastDetailFailure extends PodcastDetailState {
        public AudioListItem.ItemsVideoViewEntity item;
        public PodcastDetailFailure () {
            item = null;
        }
    }
}
