package app.di2

import analytics2.DeviceInfoProvider
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder
import org.koin.android.ext.koin.androidContext

object DeviceInfoFactory : (Scope, ParametersHolder) -> DeviceInfoProvider {
    override fun invoke(scope: Scope, definitionParameters: ParametersHolder): DeviceInfoProvider {
        // Context comes from androidContext(), the same call that supplies LoginRepository's first
        // argument.
        return DeviceInfoProvider(context = scope.androidContext())
    }
}
