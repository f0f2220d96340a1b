package app.inject

import android.content.ComponentCallbacks
import app.media2.PlayerController

class ComponentServiceProvider(val callbacks: ComponentCallbacks) : () -> PlayerController{
    /**
     * Resolves a PlayerController on every call, passing null for the other arguments.
     */
    override fun invoke(): PlayerController {
        val factory : pw.b_2 = rd.b_2.n(callbacks).a
        return factory.c().a(null, PlayerController::class, null)
    }
}
