/*
 * Builds DetailPodcastViewModel for one podcast item, which callers must pass as a Koin parameter,
 * while the list source, preferences, player and analytics come from the container.
 */
package app.di2

import com.nordetor.radio.presentation.home.podcast.detail.DetailPodcastViewModel
import app.items.AudioListItem
import org.koin.core.definition.Definition

val PodcastDetailViewModelDefinition: Definition<DetailPodcastViewModel> = { (podcast: AudioListItem.ItemsPodcastViewEntity) ->
    DetailPodcastViewModel(
        itemProgam = podcast,
        getListPodcast = get(),
        getSharedPreferences = get(),
        player = get(),
        analyticsManager = get(),
    )
}
