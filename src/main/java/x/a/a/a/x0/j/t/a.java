/*
 * Holds one shared static instance of an empty anonymous subclass of a_2, typed on Object.
 */
package x.a.a.a.x0.j.t;

public final class a {
    public static final x.a.a.a.x0.b.a.a_2<Object> a = new x.a.a.a.x0.b.a.a_2<Object>() {};
}
