/*
 * Asks Koin for a PlayerController through the given ComponentCallbacks owner each time it is
 * invoked as a function.
 */
package app.navigation.podcast

import android.content.ComponentCallbacks
import org.koin.android.ext.android.get
import app.media2.PlayerController
import kotlin.jvm.functions.Function0

class LazyDependency(private val owner: ComponentCallbacks): () -> PlayerController {
    override fun invoke(): PlayerController {
        return owner.get<PlayerController>()
    }
}
