/*
 * Builds mymusic.offline.MyMusicViewModel, with its favourites manager, analytics manager and
 * preferences access resolved by type from Koin.
 */
package app.di2

import mymusic.offline.MyMusicViewModel
import org.koin.core.definition.Definition

val MusicViewModelDefinition: Definition<MyMusicViewModel> = {
    MyMusicViewModel(
        favouritesManager = get(),
        analyticsManager = get(),
        getSharedPreferences = get()
    )
}
