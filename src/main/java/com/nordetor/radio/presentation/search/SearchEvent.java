/*
 * Search events as nested subclasses; ClearHistory carries no data and exposes one shared
 * INSTANCE.
 */
package com.nordetor.radio.presentation.search;

public abstract class SearchEvent {
    public static final class ClearHistory extends SearchEvent {
        public static final ClearHistory INSTANCE = new ClearHistory();
    }
}
