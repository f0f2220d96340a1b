package app.di2

import app.di.DiParameters
import app.di.DiScope
import app.home2.PlayerSessionCallback
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda

/**
 * Returns a fresh PlayerSessionCallback per call; scope and parameters go unused.
 */
object OlGraphProvider : Lambda<Any>(2), Function2<DiScope, DiParameters, Any> {
    override fun invoke(scope: DiScope, parameters: DiParameters): Any {
        return PlayerSessionCallback()
    }
}
