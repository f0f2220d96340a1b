/*
 * Empty concrete class with no fields or methods of its own.
 */
package x.a.a.a.x0.e;

public class a {}
