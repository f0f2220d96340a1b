/*
 * Defines the music section's view states as subclasses of one abstract base: idle, failure,
 * loading and content.
 */
package com.nordetor.radio.presentation.home.music;

import app.items.AudioListItem;

// Home music view states
public abstract class MusicState2 {

    public static final class MusicIdle extends MusicState2 {
        /**
         * Idle holds no data, so this one shared instance can stand for every idle state.
         */
        public static final MusicIdle instance = new MusicIdle();
    }

    public static final class MusicFailure extends MusicState2 {
        public AudioListItem.ItemsVideoViewEntity item;
        public MusicFailure () {
            item = null;
        }
    }

    public static final class MusicLoading extends MusicState2 {
        public final boolean visible;

        public MusicLoading(boolean visible) {
            this.visible = visible;
        }

    }

    public static final class MusicContent extends MusicState2 {
        public String title;
        public AudioListItem item;
        /**
         * Title starts empty and item null until callers set the public fields.
         */
        public MusicContent () {
            title ="";
            item = null;
        }
    }
}
