package app.di2

import com.nordetor.radio.presentation.profile.mydata.personaldata.PersonalDataViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object PersonalDataViewModelDefinition : (Scope, ParametersHolder) -> PersonalDataViewModel {
    override fun invoke(p1: Scope, p2: ParametersHolder): PersonalDataViewModel {
        // Each unqualified lookup resolves by the constructor parameter it fills.
        return PersonalDataViewModel(p1.get(), p1.get(), p1.get())
    }
}
