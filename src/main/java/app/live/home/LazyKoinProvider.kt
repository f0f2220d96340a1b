/*
 * Function object that asks Koin, through the given owner, for a PlayerController on each call.
 */
package app.live.home

import android.content.ComponentCallbacks
import org.koin.android.ext.android.get
import app.media2.PlayerController

class LazyKoinProvider(
    private val owner: ComponentCallbacks,
) : Function0<PlayerController> {
    override fun invoke(): PlayerController =
        owner.get<PlayerController>()
}
