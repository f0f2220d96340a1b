/*
 * Builds app.mymusic.MyMusicViewModel from favourites, analytics and shared-preferences
 * dependencies that Koin resolves and matches by parameter type.
 */
package app.di2

import app.mymusic.MyMusicViewModel
import org.koin.core.definition.Definition

val MyMusicViewModelDefinition: Definition<MyMusicViewModel> = {
    MyMusicViewModel(
        favouritesManager = get(),
        analyticsManager = get(),
        getSharedPreferences = get()
    )
}
