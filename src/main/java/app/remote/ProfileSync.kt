package app.remote

import app.content.model.ErrorDataEntity
import app.content.model.UserProfileDataEntity
import app.sync.SynchronizedList
import com.google.gson.Gson
import java.util.ArrayList
import java.util.HashMap
import java.util.concurrent.atomic.AtomicBoolean

class ProfileSync(
    val prefs: AppPreferences,
    val reference: re.e_2
) : ResponseHolder<Any?>(), RequestHandler.ResponseListener {

    val started = AtomicBoolean()
    val pending = SynchronizedList<ResponseHolder.Callback<in UserProfileDataEntity>>(this)

    /**
     * Must be assigned before the first request, or access throws.
     */
    lateinit var handler: RequestHandler

    override fun onData(data: re.a_2) {
        val value =
            (if (UserProfileDataEntity::class.java == ArrayList::class.java || UserProfileDataEntity::class.java == HashMap::class.java)
                data.c(ProfileType())
            else
                data.b(UserProfileDataEntity::class.java))!!
        // Stored before listeners run, so they already read the updated profileData in memory.
        prefs.editor.putString("profileData", Gson().toJson(value)).apply()
        pending.forEachSynchronized { it.onValue(value) }
    }

    override fun onError(error: ErrorDataEntity) {
        // On error a default profile is stored and delivered as a value; listeners never receive
        // onError from here.
        val obj = UserProfileDataEntity()
        prefs.editor.putString("profileData", Gson().toJson(obj)).apply()
        pending.forEachSynchronized { it.onValue(obj) }
    }

    class ProfileType : re.j_2<UserProfileDataEntity>()
}
