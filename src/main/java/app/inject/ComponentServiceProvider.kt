/*
 * Wraps a ComponentCallbacks as a no-argument function that looks up a PlayerController through
 * Koin's get on each call.
 */
package app.inject

import android.content.ComponentCallbacks
import org.koin.android.ext.android.get
import app.media2.PlayerController

class ComponentServiceProvider(val callbacks: ComponentCallbacks) : () -> PlayerController{
    override fun invoke(): PlayerController {
        return callbacks.get<PlayerController>()
    }
}
