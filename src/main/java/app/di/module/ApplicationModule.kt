/*
 * Registers the given application in a Koin module as its single Application binding.
 */
package app.di.module

import android.app.Application
import com.nordetor.radio.Los40Application
import org.koin.core.module.Module

class ApplicationModule(private val application: Los40Application) : (Module) -> Unit {
    override fun invoke(module: Module) {
        module.single<Application> { application }
    }
}
