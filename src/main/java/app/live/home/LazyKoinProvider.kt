package app.live.home

import android.content.ComponentCallbacks
import app.media2.PlayerController

class LazyKoinProvider(
    private val owner: ComponentCallbacks,
) : Function0<PlayerController> {
    /**
     * Looks up PlayerController through owner on every call; nothing is cached.
     */
    override fun invoke(): PlayerController =
        (rd.b_2.n(owner).a as pw.b_2).c().a(null, PlayerController::class, null)
}
