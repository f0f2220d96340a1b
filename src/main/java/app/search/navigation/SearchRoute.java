/*
 * Empty abstract base type with no fields or methods of its own.
 */
package app.search.navigation;

public abstract class SearchRoute {}
