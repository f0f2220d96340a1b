package app.di.module

import android.app.Application
import com.nordetor.radio.Los40Application

/**
 * Every lookup of Application gets this same held instance; the definition never builds another.
 */
class ApplicationModule(private val application: Los40Application) : (mw.a_2) -> Unit {
    override fun invoke(module: mw.a_2) {
        val definition: qw.b_2.(nw.a_2) -> Application = { application }
        val scope = module.a
        val options = module.a(false)
        qw.c_2.a(scope, iw.a_2(scope, Application::class, null, definition, iw.c_2.Single, options))
    }
}
