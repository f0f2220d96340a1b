/*
 * Generic interface with a variadic method returning R and a getName accessor returning a String.
 */
package x.a;

public interface b<R> {
    R a(Object... args);

    String getName();
}
