package app.di2

import com.nordetor.radio.presentation.fakesplash.fakesplash.FakeSplashViewModel
import di.parameter.DiParameters
import di.scope.DiScope

object FakeSplashViewModelFactory : Function2<DiScope, DiParameters, Any> {
    override fun invoke(p1: DiScope, p2: DiParameters): Any {
        // Twelve unqualified lookups; each resolves by its parameter type, so reordering
        // constructor parameters needs no change here.
        return FakeSplashViewModel(
            p1.get(),
            p1.get(),
            p1.get(),
            p1.get(),
            p1.get(),
            p1.get(),
            p1.get(),
            p1.get(),
            p1.get(),
            p1.get(),
            p1.get(),
            p1.get()
        )
    }
}
