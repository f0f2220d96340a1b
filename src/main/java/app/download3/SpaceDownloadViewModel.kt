/*
 * Builds a fixed list of five download-size options, flags the one equal to the currently
 * configured size, and publishes the list as DataLoaded state. selectedModel starts as a
 * placeholder with size -1, and the controller replaces it whenever a row is tapped or snapped.
 */
package app.download3

import analytics2.AnalyticsTracker
import app.rep.AltRepresentationHolder
import app.favourites.BaseViewModel

class SpaceDownloadViewModel(analyticsManager: AnalyticsTracker, val updateMaxSizeMemoryConfig: AltRepresentationHolder) : BaseViewModel<SpaceDownloadState, SpaceDownloadTransition>(
    analyticsManager
) {
    var selectedModel = SpaceDownloadModel(-1L, "")
    private var currentMaxSize = -1L
    init {
        val initialList = listOf(
            SpaceDownloadModel(268435456L,"256 MB"),
            SpaceDownloadModel(536870912L,"512 MB"),
            SpaceDownloadModel(1073741824L,"1 GB"),
            SpaceDownloadModel(2147483648L,"2 GB"),
            SpaceDownloadModel(4294967296L,"4 GB")
        )
        currentMaxSize = updateMaxSizeMemoryConfig.rep.service.getTime()
        // If no option equals the configured value, selectedPos stays -1 and no model is flagged.
        var selectedPos = initialList.indexOfFirst { it.size == currentMaxSize }
        if (selectedPos != -1) {
            selectedModel = initialList[selectedPos].also { it.selectedLiveData.value = true }
        }
        state.value = SpaceDownloadState.DataLoaded(initialList,selectedPos)
    }
}
