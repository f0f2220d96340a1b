package app.di2

import com.google.firebase.database.DatabaseReference

object BrandCountriesFetcher : (qw.b_2, nw.a_2) -> DatabaseReference {
    override fun invoke(scope: qw.b_2, definitionParameters: nw.a_2): DatabaseReference {
        val databaseReference: DatabaseReference = scope.a(null, DatabaseReference::class, x2.a_2.q("firebase_database"))
        // Applies the "brand/countries" path to the reference found under "firebase_database".
        return databaseReference.c("brand/countries")
    }
}
