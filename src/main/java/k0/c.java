package k0;

public interface c {
    c a_4 = new b();
    /**
     * Declaring this field makes begin$() run when the interface is initialized.
     */
    boolean begin$ = begin$();

    // Runs a side-effecting setup step when this interface is initialized.
    static boolean begin$() {
        new k0.q0.d.b(null, 1);
        return true;
    }

    g0_2 a(o0 request, l0_2 chain);
}
