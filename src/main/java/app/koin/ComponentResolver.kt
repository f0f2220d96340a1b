package app.koin

import android.content.ComponentCallbacks
import org.koin.android.ext.android.get
import app.media2.PlayerController

/**
 * Each call repeats the lookup through the callbacks instead of caching the resolved instance.
 */
class ComponentResolver(val callbacks: ComponentCallbacks): () -> Any? {

    // Looks up the PlayerController instance for these callbacks.
    override operator fun invoke(): Any? =
        callbacks.get<PlayerController>()

}
