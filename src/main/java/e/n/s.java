/*
 * Declares an empty generic interface with one type parameter and no methods.
 */
package e.n;

public interface s<T> {
}
