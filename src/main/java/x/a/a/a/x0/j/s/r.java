package x.a.a.a.x0.j.s;

public abstract class r<T> extends g<T> {
    public r(T value) {
        super(value);
    }
}
