/*
 * Declares an interface with a single no-argument cancel method that returns nothing.
 */
package g0.a;

public interface a {

    void cancel();
}
