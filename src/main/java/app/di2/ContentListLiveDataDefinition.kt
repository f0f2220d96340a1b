/*
 * Builds ContentListLiveData, with its repository and preferences resolved by type from Koin.
 */
package app.di2

import org.koin.core.definition.Definition
import app.settings2.ContentListLiveData

val ContentListLiveDataDefinition: Definition<ContentListLiveData> = {
    ContentListLiveData(
        repository = get(),
        preferences = get()
    )
}
