/*
 * Generic interface whose one method returns an Iterable of N values for a given N.
 */
package x.a.a.a.x0.o;

public interface c<N> {
    Iterable<? extends N> a(N n);
}
