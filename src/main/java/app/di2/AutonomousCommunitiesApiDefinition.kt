/*
 * Creates the AutonomousCommunitiesApi proxy from the Retrofit instance bound as
 * autonomous_communities_retrofit, and Koin fails resolution if that binding is absent.
 */
package app.di2

import bj.AutonomousCommunitiesApi
import org.koin.core.definition.Definition
import org.koin.core.qualifier.named
import retrofit2.Retrofit

val AutonomousCommunitiesApiDefinition: Definition<AutonomousCommunitiesApi> = {
    get<Retrofit>(qualifier = named("autonomous_communities_retrofit")).create(AutonomousCommunitiesApi::class.java)
}
