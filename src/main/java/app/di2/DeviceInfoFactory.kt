package app.di2

import analytics2.DeviceInfoProvider

object DeviceInfoFactory : (qw.b_2, nw.a_2) -> DeviceInfoProvider {
    override fun invoke(scope: qw.b_2, definitionParameters: nw.a_2): DeviceInfoProvider {
        // Context comes from a7.f_2.o, the same call that supplies LoginRepository's first
        // argument.
        return DeviceInfoProvider(context = a7.f_2.o(scope))
    }
}
