package app.di2

import com.google.firebase.database.DatabaseReference

object BrandCountriesRefDefinition : (qw.b_2, nw.a_2) -> Any {
    override fun invoke(scope: qw.b_2, params: nw.a_2): Any {
        val databaseReference = scope.a(
            null,
            DatabaseReference::class,
            x2.a_2.q("firebase_database")
        ) as DatabaseReference

        // This path has no "settings/" prefix and no trailing slash, unlike
        // CountriesRefDefinition.
        return databaseReference.c("brand/countries")
    }
}
