package app.di2

import com.google.firebase.database.DatabaseReference

import app.remote.ConfigFetch

object SplashFactoryDefinition : (qw.b_2, nw.a_2) -> ConfigFetch {
    override fun invoke(scope: qw.b_2, params: nw.a_2): ConfigFetch {
        // Taken with the "splash_ref" key, which no other definition here uses.
        val databaseReference = scope.a(
            null,
            DatabaseReference::class,
            x2.a_2.q("splash_ref")
        ) as DatabaseReference

        return ConfigFetch(
            databaseReference = databaseReference
        )
    }
}
