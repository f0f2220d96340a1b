package app.di2

import com.nordetor.radio.presentation.profile.mydata.homepreferences.preferences.newsletter.NewsletterPreferencesViewModel
import di.parameter.DiParameters
import di.scope.DiScope

object NewsletterPreferencesViewModelFactory: Function2<DiScope, DiParameters, Any> {
    override fun invoke(p1: DiScope, p2: DiParameters): Any {
        // Two unqualified lookups; each infers its type from the constructor parameter it fills.
        return NewsletterPreferencesViewModel(
            p1.get(),
            p1.get()
        )
    }
}
