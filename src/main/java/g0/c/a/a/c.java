/*
 * Declares an abstract class whose subclasses supply two Runnable-taking methods and one boolean
 * query.
 */
package g0.c.a.a;

public abstract class c {

    public abstract void a(Runnable runnable);

    public abstract boolean b();

    public abstract void c(Runnable runnable);

}
