/*
 * Interface with one no-argument void method for implementers to supply.
 */
package k0.q0.e;

public interface c {
    void a();
}
