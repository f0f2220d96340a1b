package app.di2

import app.remote.AdsSettingsFetch
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named

/**
 * AdsSettingsFetch reads below the countries node that "advertising_ref" names, from the stored country
 * position on.
 */
object AdvertisingSourceFactory : (Scope, ParametersHolder) -> AdsSettingsFetch {
    override fun invoke(p1: Scope, p2: ParametersHolder): AdsSettingsFetch {
        return AdsSettingsFetch(p1.get(), p1.get(named("advertising_ref")))
    }
}
