package app.di2

import com.google.firebase.database.DatabaseReference

object CountriesRefDefinition : (qw.b_2, nw.a_2) -> Any {
    override fun invoke(scope: qw.b_2, params: nw.a_2): Any {
        val databaseReference = scope.a(
            null,
            DatabaseReference::class,
            x2.a_2.q("firebase_database")
        ) as DatabaseReference

        // This path starts at "settings/" and ends with a slash, unlike
        // BrandCountriesRefDefinition's "brand/countries".
        return databaseReference.c("settings/brand/countries/")
    }
}
