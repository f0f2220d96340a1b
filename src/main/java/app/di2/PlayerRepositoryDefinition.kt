/*
 * Builds ConfigUpdateListener and passes it the constants observer that Koin resolves for its
 * observeConstants parameter.
 */
package app.di2

import app.settings.ConfigUpdateListener
import org.koin.core.definition.Definition

val PlayerRepositoryDefinition: Definition<ConfigUpdateListener> = {
    ConfigUpdateListener(
        observeConstants = get()
    )
}
