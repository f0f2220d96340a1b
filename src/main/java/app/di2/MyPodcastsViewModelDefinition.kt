/*
 * Builds MyPodcastsViewModel with the same three Koin-resolved dependencies the music view models
 * take: favourites, analytics and preferences.
 */
package app.di2

import app.download.model.MyPodcastsViewModel
import org.koin.core.definition.Definition

val MyPodcastsViewModelDefinition: Definition<MyPodcastsViewModel> = {
    MyPodcastsViewModel(
        favouritesManager = get(),
        analyticsManager = get(),
        getSharedPreferences = get()
    )
}
