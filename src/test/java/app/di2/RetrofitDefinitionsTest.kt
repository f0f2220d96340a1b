package app.di2

import org.junit.Assert.assertEquals
import org.junit.Test
import org.koin.core.qualifier.named
import org.koin.dsl.koinApplication
import org.koin.dsl.module
import retrofit2.Retrofit

class RetrofitDefinitionsTest {

    @Test
    fun namedRetrofitsAreBuiltFromTheSharedBuilderWithTheirOwnBaseUrls() {
        val koin = koinApplication {
            modules(module {
                single<Retrofit.Builder>(definition = RetrofitBuilderProvider)
                single<Retrofit>(named("login_register_retrofit"), definition = CrmRetrofitDefinition)
                single<Retrofit>(named("cloud_funcs_user_retrofit"), definition = CloudFunctionsRetrofit)
            })
        }.koin

        val crm = koin.get<Retrofit>(named("login_register_retrofit"))
        val functions = koin.get<Retrofit>(named("cloud_funcs_user_retrofit"))

        assertEquals("https://crm.broadcaster.example/", crm.baseUrl().toString())
        assertEquals("https://functions.example/", functions.baseUrl().toString())
        assertEquals(crm, koin.get<Retrofit>(named("login_register_retrofit")))
    }
}
