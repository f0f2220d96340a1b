/*
 * Registers the given application in a Koin module as its single Context binding.
 */
package app.di.module

import android.content.Context
import com.nordetor.radio.Los40Application
import org.koin.core.module.Module

class ContextModule(private val application: Los40Application) : (Module) -> Unit {
    override fun invoke(module: Module) {
        module.single<Context> { application }
    }
}
