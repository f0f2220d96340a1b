/*
 * Defines the live section's view states as subclasses of one abstract base: a loading flag,
 * content with a title and item, or a failure carrying an item.
 */
package com.nordetor.radio.presentation.home.live;

import app.items.AudioListItem;

// Home live view states
public abstract class LiveState2 {

    public static final class LiveLoading extends LiveState2 {
        public final boolean visible;

        public LiveLoading(boolean visible) {
            this.visible = visible;
        }

    }

    public static final class LiveContent extends LiveState2 {
        public String title;
        public AudioListItem item;
        /**
         * Starts with an empty title and no item, and both public fields are left for callers to
         * fill after construction.
         */
        public LiveContent () {
            title ="";
            item = null;
        }

    }

    public static final class LiveFailure extends LiveState2 {
        public AudioListItem.ItemsVideoViewEntity item;
        public LiveFailure () {
            item = null;
        }
    }
}
