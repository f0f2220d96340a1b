/*
 * Empty abstract class with no members, so it can only be used through subclasses.
 */
package x.a.a.a.x0.n;

public abstract class a {}
