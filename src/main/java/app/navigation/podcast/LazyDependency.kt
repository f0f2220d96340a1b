package app.navigation.podcast

import android.content.ComponentCallbacks
import org.koin.android.ext.android.get
import app.media2.PlayerController
import kotlin.jvm.functions.Function0

class LazyDependency(private val owner: ComponentCallbacks): Function0<Any?> {
    /**
     * Looks up a PlayerController on every call; this class keeps no instance.
     */
    override fun invoke(): Any? {
        return owner.get<PlayerController>()
    }
}
