package app.di2

import com.nordetor.radio.presentation.profile.mydata.useravatar.UserAvatarViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Builds UserAvatarViewModel. profileDataLoader and profileDataProvider are distinct parameters,
 * each resolved by its own type.
 */
internal object UserAvatarViewModelFactory : Function2<Scope, ParametersHolder, UserAvatarViewModel> {
    override fun invoke(p1: Scope, p2: ParametersHolder): UserAvatarViewModel
            = UserAvatarViewModel(
            errorLiveData = p1.get(),
            profileDataLoader = p1.get(),
            profileDataProvider = p1.get(),
            analyticsTracker = p1.get())
}
