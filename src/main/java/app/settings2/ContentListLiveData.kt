/*
 * Passes repository results to the ResultHolder listener. It registers itself as the repository
 * callback when constructed, wraps errors with ErrorBusinessEntity.build and maps list values with
 * WalkthroughBusinessEntity.build.
 */
package app.settings2

import app.content.model.ErrorDataEntity
import app.content.repository.ContentRepository
import app.entity.ErrorBusinessEntity
import app.entity.WalkthroughBusinessEntity
import app.feed.ResultHolder
import app.remote.AppPreferences
import app.remote.ResponseHolder

class ContentListLiveData(
    val repository: ContentRepository,
    val preferences: AppPreferences
): ResultHolder<List<WalkthroughBusinessEntity>>(), ResponseHolder.Callback<Any?> {

    /**
     * Read once at construction; the value is true when the key was never stored.
     */
    val isFirstLaunch: Boolean = preferences.prefs.getBoolean("firstLaunch", true)

    init {
        repository.setCallback(this)
    }

    override fun onError(data: ErrorDataEntity) {
        listener?.onError(ErrorBusinessEntity.build(data))
    }

    @Suppress("UNCHECKED_CAST")
    override fun onValue(data: Any?) { listener?.onValue(WalkthroughBusinessEntity.build(data as List<Nothing>)) }
}
