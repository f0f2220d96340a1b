/*
 * Declares an empty public interface with no methods, so it serves only as a type.
 */
package e.k.a.a.a;

public interface d {
}
