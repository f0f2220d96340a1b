/*
 * Search outcomes as nested subclasses; Success carries one mutable PlayableItem, null until a
 * caller assigns it.
 */
package com.nordetor.radio.presentation.search;

import model.PlayableItem;

public abstract class SearchResult {
    public static final class Success extends SearchResult {
        public PlayableItem data = null;
    }
}
