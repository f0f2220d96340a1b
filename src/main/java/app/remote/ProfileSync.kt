/*
 * Keeps the user profile in step with the database. Every snapshot or error yields a
 * UserProfileDataEntity, which is stored as JSON under "profileData" and then passed to every
 * callback in pending. Errors never reach those callbacks as errors.
 */
package app.remote

import com.google.firebase.database.GenericTypeIndicator

import com.google.firebase.database.DataSnapshot

import com.google.firebase.database.DatabaseReference

import app.content.model.ErrorDataEntity
import app.content.model.UserProfileDataEntity
import app.sync.SynchronizedList
import com.google.gson.Gson
import java.util.ArrayList
import java.util.HashMap
import java.util.concurrent.atomic.AtomicBoolean

class ProfileSync(
    val prefs: AppPreferences,
    val reference: DatabaseReference
) : ResponseHolder<UserProfileDataEntity>(), RequestHandler.ResponseListener {

    val started = AtomicBoolean()
    val pending = SynchronizedList<ResponseHolder.Callback<in UserProfileDataEntity>>(this)

    /**
     * The remote profile listener while any loader is subscribed, else null.
     */
    var handler: RequestHandler? = null

    override fun onData(data: DataSnapshot) {
        val value =
            (if (UserProfileDataEntity::class.java == ArrayList::class.java || UserProfileDataEntity::class.java == HashMap::class.java)
                data.getValue(ProfileType())
            else
                data.getValue(UserProfileDataEntity::class.java))!!
        // Writing before notifying means a callback that reads "profileData" sees the new profile,
        // because apply updates the in-memory preferences at once.
        prefs.editor.putString("profileData", Gson().toJson(value)).apply()
        pending.forEachSynchronized { it.onValue(value) }
    }

    override fun onError(error: ErrorDataEntity) {
        // On error, a default-constructed profile overwrites the stored one and is delivered as an
        // ordinary value.
        val obj = UserProfileDataEntity()
        prefs.editor.putString("profileData", Gson().toJson(obj)).apply()
        pending.forEachSynchronized { it.onValue(obj) }
    }

    class ProfileType : GenericTypeIndicator<UserProfileDataEntity>()
}
