/*
 * Callback taking the updated search text; it has one method, so a lambda can implement it.
 */
package app.search.navigation;

public interface QueryListener {

    void onQueryChanged(final String query);

}
