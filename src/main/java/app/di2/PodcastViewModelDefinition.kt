/*
 * Builds PodcastViewModel from four Koin-resolved dependencies: the podcast components source,
 * preferences access, the analytics manager and the player.
 */
package app.di2

import com.nordetor.radio.presentation.home.podcast.PodcastViewModel
import org.koin.core.definition.Definition

val PodcastViewModelDefinition: Definition<PodcastViewModel> = {
    PodcastViewModel(
        getPodcastComponents = get(),
        getSharedPreferences = get(),
        analyticsManager = get(),
        player = get()
    )
}
