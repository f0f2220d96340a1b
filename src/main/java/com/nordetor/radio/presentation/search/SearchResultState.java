/*
 * Defines the one search result state, a loaded result whose public item starts null and is left
 * for callers to set.
 */
package com.nordetor.radio.presentation.search;

import app.items.AudioListItem;

// Search result states
public abstract class SearchResultState {

    public static final class SearchResultLoaded extends SearchResultState {

        public AudioListItem item;

        public SearchResultLoaded () {
            item = null;
        }

    }
}
