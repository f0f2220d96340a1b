/*
 * Defines the search view's only state, idle, through one shared instance.
 */
package com.nordetor.radio.presentation.search;

// Search view states
public abstract class SearchState2 {

    public static final class SearchIdle extends SearchState2 {
        public static final SearchIdle instance = new SearchIdle();
    }
}
