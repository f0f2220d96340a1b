/*
 * Abstract generic subclass of g whose constructor only passes its value on to g.
 */
package x.a.a.a.x0.j.s;

public abstract class c0<T> extends g<T> {
    public c0(T value) {
        super(value);
    }
}
