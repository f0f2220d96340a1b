package app.di2

import app.feed.SingleValueCallback2
import app.remote.ConfigLoader

/**
 * SingleValueCallback2 loads through the ConfigLoader resolved from the scope.
 */
object ArticleUseCaseFactory : (qw.b_2, nw.a_2) -> SingleValueCallback2 {
    override fun invoke(scope: qw.b_2, definitionParameters: nw.a_2): SingleValueCallback2 {
        return SingleValueCallback2(
            listLoader = scope.a(null, ConfigLoader::class, null)
        )
    }
}
