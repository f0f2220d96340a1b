/*
 * Reads the current user's profile from Firebase and passes it to the ResponseHolder callback as a
 * PreferencesProfileDataEntity, forwarding errors unchanged.
 */
package app.remote

import app.content.model.ErrorDataEntity
import app.content.model.PreferencesProfileDataEntity
import app.feed.PreferencesManager
import java.util.ArrayList
import java.util.HashMap
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.GenericTypeIndicator

class UserProfileRequest(ref: DatabaseReference, getSharedPreferences: PreferencesManager) :
    ResponseHolder<PreferencesProfileDataEntity>(), RequestHandler.ResponseListener {

    /**
     * Built at construction with this object as listener, so snapshots from users/<user
     * id>/profile arrive in onData; the user id is fixed at that moment.
     */
    val request = RequestHandler(
        ref.child("users/${getSharedPreferences.getUserId()}/profile"),
        this
    )

    override fun onData(data: DataSnapshot) {
        callback?.let {
            // Collection types are read through a generic type token, other types by class
            val type: Class<*> = PreferencesProfileDataEntity::class.java
            // Since type is a plain class, the direct class read is used and the type token is
            // not.
            val value = if (type != ArrayList::class.java && type != HashMap::class.java) {
                data.getValue(PreferencesProfileDataEntity::class.java)
            } else {
                data.getValue(UserProfileTypeToken())
            }
            // The !! requires the profile node to hold a value.
            it.onValue(value!! as PreferencesProfileDataEntity)
        }
    }

    override fun onError(error: ErrorDataEntity) {
        callback?.onError(error)
    }

    private class UserProfileTypeToken : GenericTypeIndicator<PreferencesProfileDataEntity>()
}
