package app.di2

import org.koin.core.definition.Definition
import org.koin.core.qualifier.named
import app.ads.triton.TapOnDemandApi
import retrofit2.Retrofit

/**
 * TapOnDemandApi is built from the instance bound as "tap_on_demand_retrofit"; its calls take whole
 * URLs (the ad's impression URLs), so the base URL is not used.
 */
val TapOnDemandApiDefinition: Definition<TapOnDemandApi> = {
    get<Retrofit>(qualifier = named("tap_on_demand_retrofit")).create(TapOnDemandApi::class.java)
}
