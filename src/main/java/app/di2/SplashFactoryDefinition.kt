package app.di2

import app.remote.ConfigFetch

object SplashFactoryDefinition : (qw.b_2, nw.a_2) -> ConfigFetch {
    override fun invoke(scope: qw.b_2, params: nw.a_2): ConfigFetch {
        // Taken with the "splash_ref" key, which no other definition here uses.
        val databaseReference = scope.a(
            null,
            re.e_2::class,
            x2.a_2.q("splash_ref")
        ) as re.e_2

        return ConfigFetch(
            databaseReference = databaseReference
        )
    }
}
