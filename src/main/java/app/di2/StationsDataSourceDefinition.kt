/*
 * Creates a new LiveComponentsExtractor each time this definition runs, with no injected
 * dependencies.
 */
package app.di2

import analytics2.LiveComponentsExtractor
import org.koin.core.definition.Definition

val StationsDataSourceDefinition: Definition<LiveComponentsExtractor> = {
    LiveComponentsExtractor()
}
