/*
 * l stores the value under lock a and posts task j only when the pending slot held the marker
 * LiveData.k, so a burst of calls posts one task and the latest value wins.
 */
package androidx.lifecycle;

public class a0_2<T> extends LiveData<T> {

    @Override
    public void k(T value) {
        super.k(value);
    }

    public final void l(T obj) {
        boolean postTask;
        synchronized (a) {
            postTask = f == LiveData.k;
            f = obj;
        }
        if (postTask) {
            n.a_2.I().J(j);
        }
    }
}
