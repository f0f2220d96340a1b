/*
 * Builds MapCallback from two values that Koin resolves, rep and repSet.
 */
package app.di2

import org.koin.core.definition.Definition
import app.feed.MapCallback

val ProgramsRepositoryDefinition: Definition<MapCallback> = {
    MapCallback(
        rep = get(),
        repSet = get()
    )
}
