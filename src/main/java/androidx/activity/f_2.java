/*
 * Delivers the result c.a for request code a through registry d, or stores it in g when no
 * dispatcher is registered yet; a code with no key is ignored.
 */
package androidx.activity;

public final class f_2 implements Runnable {

    public final ComponentActivity.b d;
    public final int a;
    public final f.a_2.a_3 c;

    public f_2(ComponentActivity.b registerOwner, int key, f.a_2.a_3 result) {
        this.d = registerOwner;
        this.a = key;
        this.c = result;
    }

    @Override
    public final void run() {
        androidx.activity.result.g registry = d;
        String key = (String) registry.b.get(a);

        if (key != null) {
            androidx.activity.result.g.a_2 callbacks = (androidx.activity.result.g.a_2) registry.f.get(key);

            if (callbacks != null) {
                androidx.activity.result.b_2 dispatcher = callbacks.a;
                if (dispatcher != null) {
                    // When a dispatcher is present, the result is delivered only if the key is
                    // still in e; otherwise it is dropped, not stored.
                    if (registry.e.remove(key)) {
                        dispatcher.a(c.a);
                    }
                    return;
                }
            }

            registry.h.remove(key);
            registry.g.put(key, c.a);
        }
    }
}
