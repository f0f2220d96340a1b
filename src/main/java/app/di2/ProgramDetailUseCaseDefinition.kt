/*
 * Builds StationListCallback with the repository that Koin resolves for its repository parameter.
 */
package app.di2

import app.station.list.StationListCallback
import org.koin.core.definition.Definition

val ProgramDetailUseCaseDefinition: Definition<StationListCallback> = {
    StationListCallback(
        repository = get()
    )
}
