package app.di.module

import android.content.Context
import com.nordetor.radio.Los40Application

/**
 * Context lookups always resolve to the held application object, never to an activity.
 */
class ContextModule(private val application: Los40Application) : (mw.a_2) -> Unit {
    override fun invoke(module: mw.a_2) {
        val definition: qw.b_2.(nw.a_2) -> Context = { application }
        val scope = module.a
        val options = module.a(false)
        qw.c_2.a(scope, iw.a_2(scope, Context::class, null, definition, iw.c_2.Single, options))
    }
}
