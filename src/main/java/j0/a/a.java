/*
 * Generic interface whose one no-argument method returns a value of type T.
 */
package j0.a;

public interface a<T> {
    T get();
}
