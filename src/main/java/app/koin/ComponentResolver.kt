package app.koin

import android.content.ComponentCallbacks
import app.media2.PlayerController

/**
 * Each call repeats the lookup through the callbacks instead of caching the resolved instance.
 */
class ComponentResolver(val callbacks: ComponentCallbacks): () -> Any? {

    // Looks up the PlayerController instance for these callbacks.
    override operator fun invoke(): Any? =
        (rd.b_2.n(callbacks).a as pw.b_2).c().a(null, PlayerController::class, null)

}
