/*
 * Gives empty default bodies for all six lifecycle callbacks of h_2, so an implementer overrides
 * only the events it needs.
 */
package androidx.lifecycle;

public interface d_2 extends h_2 {
    @Override
    default void onCreate(LifecycleOwner lifecycleOwner) {
    }

    @Override
    default void onDestroy(LifecycleOwner lifecycleOwner) {
    }

    @Override
    default void onPause(LifecycleOwner lifecycleOwner) {
    }

    @Override
    default void onResume(LifecycleOwner lifecycleOwner) {
    }

    @Override
    default void onStart(LifecycleOwner lifecycleOwner) {
    }

    @Override
    default void onStop(LifecycleOwner lifecycleOwner) {
    }
}
