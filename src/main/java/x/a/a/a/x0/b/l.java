/*
 * Interface extending n that redeclares b() with the return type k.
 */
package x.a.a.a.x0.b;

public interface l extends n {
    @Override
    k b();
}
