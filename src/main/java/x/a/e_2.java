/*
 * Empty interface with no members, usable only as a type marker.
 */
package x.a;

public interface e_2 {}
