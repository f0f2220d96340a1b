/*
 * Interface with one method that returns an f for a key of type x.a.a.a.x0.f.a.
 */
package x.a.a.a.x0.k.b;

public interface g {
    f a(x.a.a.a.x0.f.a key);
}
