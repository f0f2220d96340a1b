/*
 * ProfileDataLoader lets several loaders share one ProfileSync. The first to subscribe when none
 * is pending starts a remote RequestHandler on the user's profile path, and the last to
 * unsubscribe stops it. On subscribing, it emits the cached profile from preferences at once.
 * Later values and errors are converted to business entities and passed to the ResultHolder
 * listener.
 */
package app.profile

import app.content.model.ErrorDataEntity
import app.content.model.UserProfileDataEntity
import app.entity.ErrorBusinessEntity
import app.entity.UserProfile
import app.feed.ResultHolder
import app.remote.ProfileSync
import app.remote.RequestHandler
import app.remote.ResponseHolder
import com.google.gson.Gson
import java.util.concurrent.atomic.AtomicBoolean

public class ProfileDataLoader public constructor(public val repository: ProfileSync) : ResultHolder<UserProfile?>(),
        ResponseHolder.Callback<UserProfileDataEntity> {

    /**
     * Makes repeated subscribe or unsubscribe calls no-ops until the opposite call is made.
     */
    public val loading: AtomicBoolean = AtomicBoolean(false)

    public fun subscribe() {
        if (loading.compareAndSet(false, true)) {
            repository.setCallback(this)
            // Checked before this loader is added, so it reflects other loaders only.
            val none = repository.pending.isEmpty()
            val appPreferences = repository.prefs
            // The first subscriber starts the remote profile listener
            if (none && repository.started.compareAndSet(false, true)) {
                val path = "users/".plus(appPreferences.prefs.getString("userId", "")).plus("/profile/data")
                val ref = repository.reference.child(path)
                repository.handler = RequestHandler(ref, repository)
                repository.handler?.fetch(false)
            }
            repository.pending.addSynchronized(this)
            val gson = Gson()
            var entity: UserProfileDataEntity
            // Cached profile data, or an empty profile when it is missing or unreadable
            try {
                // Gson yields null for the empty default, which the elvis covers. The catch
                // handles malformed JSON.
                entity = gson.fromJson(appPreferences.prefs.getString("profileData", ""), UserProfileDataEntity::class.java)
                        ?: UserProfileDataEntity()
            } catch (ignored: Exception) {
                entity = UserProfileDataEntity()
            }

            // Runs before any remote value arrives, so listeners first see cached or empty data.
            onValue(entity)
        }
    }

    public fun unsubscribe() {
        if (loading.compareAndSet(true, false)) {
            repository.setCallback(null)
            repository.pending.removeSynchronized(this)
            // The last subscriber releases the remote profile listener
            if (repository.pending.isEmpty() && repository.started.compareAndSet(true, false)) {
                repository.handler?.stop()
                repository.handler = null
            }
        }
    }

    override fun onError(data: ErrorDataEntity) {
        // If no listener is set, errors and values are dropped.
        listener?.onError(ErrorBusinessEntity.build(data))
    }

    override fun onValue(data: UserProfileDataEntity) {
        listener?.onValue(UserProfile.build(data))
    }
}
