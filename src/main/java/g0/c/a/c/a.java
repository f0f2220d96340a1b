package g0.c.a.c;

/**
 * Single abstract method, so a lambda can implement it.
 */
public interface a<I, O> {

    O apply(I type);

}
