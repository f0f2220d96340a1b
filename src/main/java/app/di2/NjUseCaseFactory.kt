package app.di2

import app.di.DiParameters
import app.di.DiScope
import app.music.MusicRepository
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda

/**
 * Returns a new MusicRepository per call, with no dependencies from scope.
 */
object NjUseCaseFactory : Lambda<Any>(2), Function2<DiScope, DiParameters, Any> {
    override fun invoke(scope: DiScope, parameters: DiParameters): Any {
        return MusicRepository()
    }
}
