/*
 * Calls the dispatcher's c whenever n0.a_2.b() returns true at the moment a value is accepted.
 */
package androidx.activity;

public final class k_2 implements q0.a_2 {

    public final OnBackPressedDispatcher a;

    public k_2(OnBackPressedDispatcher a) {
        this.a = a;
    }

    @Override
    public final void accept(Object obj) {
        Boolean enabled = (Boolean) obj;
        this.a.getClass();
        if (n0.a_2.b()) {
            this.a.c();
        }
    }
}
