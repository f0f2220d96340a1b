/*
 * Builds a UserAvatarViewModel from four arguments: getData, setAvatarProfile, getAvatar and
 * analyticsManager. Each is resolved from the Koin scope by the type of its matching parameter.
 */
package app.di2

import com.nordetor.radio.presentation.profile.mydata.useravatar.UserAvatarViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object UserAvatarViewModelFactory : Function2<Scope, ParametersHolder, UserAvatarViewModel> {
    override fun invoke(p1: Scope, p2: ParametersHolder): UserAvatarViewModel
            = UserAvatarViewModel(
            getData = p1.get(),
            setAvatarProfile = p1.get(),
            getAvatar = p1.get(),
            analyticsManager = p1.get())
}
