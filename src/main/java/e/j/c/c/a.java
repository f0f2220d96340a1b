/*
 * Declares an empty public interface with no methods, so it serves only as a type.
 */
package e.j.c.c;

public interface a {
}
