/*
 * Abstract destination type with one nested variant, Default, exposed as a singleton INSTANCE.
 */
package app.search.navigation;

public abstract class SearchDestination {

    public static final class Default extends SearchDestination {
        public static final SearchDestination.Default INSTANCE = new SearchDestination.Default();
    }
}
