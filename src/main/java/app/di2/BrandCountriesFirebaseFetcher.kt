package app.di2

/**
 * Same lookup key and path as BrandCountriesFetcher; keep both in step if either changes.
 */
object BrandCountriesFirebaseFetcher : (qw.b_2, nw.a_2) -> re.e_2 {
    override fun invoke(scope: qw.b_2, definitionParameters: nw.a_2): re.e_2 {
        val databaseReference: re.e_2 = scope.a(null, re.e_2::class, x2.a_2.q("firebase_database"))
        return databaseReference.c("brand/countries")
    }
}
