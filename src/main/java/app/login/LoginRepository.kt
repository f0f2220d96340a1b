/*
 * Drives login: a LoginEntity arriving in onValue stores the user fields in preferences, writes
 * UIDs under users/<id> and starts an avatar fetch whose answer comes to onData. If the avatar
 * exists, success is reported with userId. If not, checkUserHttp is called, and checkUserCaller
 * reports success, including on a 302, or the error. pendingRequest holds the avatar fetch and is
 * stopped when data or an error arrives. getPortal is a separate one-shot read of the country
 * portal setting.
 */
package app.login

import android.content.Context
import app.result.GarvaRioResult
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.GenericTypeIndicator
import com.nordetor.radio.data.login.CloudFuncsUserDataEntity
import com.prisaradio.replicapp.loscuarenta.R
import app.remote.AppPreferences
import app.remote.RequestHandler
import app.remote.ResponseHolder
import app.remote.SafeApiCaller
import app.remote.UpdateTask
import app.entity2.LoginEntity
import app.content.model.ErrorDataEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch

/**
 * This class is responsible to sync the login with the server
 * Call to this class in order to check a user on the server
 */
class LoginRepository(
        val context: Context,
        val service: LoginService,
        val cfUserService: CloudFuncsApi,
        val ref: DatabaseReference,
        val sharedPreferencesRepository: AppPreferences,
        val rep: AppPreferences
) : ResponseHolder<String>(), RequestHandler.ResponseListener, SafeApiCaller.Callback<LoginEntity>, UpdateTask.UpdateCallback {
    /**
     * Routes login results and errors back to this class's onValue and onError.
     */
    val loginCallback = SafeApiCaller<LoginEntity>(this)

    /**
     * Handles the checkUserHttp answer, switching to the main thread before notifying callback.
     */
    val checkUserCaller = SafeApiCaller<GarvaRioResult>(object : SafeApiCaller.Callback<GarvaRioResult> {
        override fun onError(error: ErrorDataEntity) {
            GlobalScope.launch(Dispatchers.Main) {
                // A 302 counts as success and reports userId, just like a normal value.
                if (error.code == 302) {
                    callback?.onValue(userId)
                } else {
                    pendingRequest?.stop()
                    callback?.onError(error)
                }
            }
        }

        override fun onValue(value: GarvaRioResult) {
            GlobalScope.launch(Dispatchers.Main) {
                callback?.onValue(userId)
            }
        }
    })

    /**
     * The avatar request started in onValue; stopped in onData, onError or on a non-302 check
     * failure.
     */
    var pendingRequest: RequestHandler? = null

    /**
     * Filled from the login response map in onValue; userId is the value every success callback
     * reports.
     */
    var userId = ""
    var bornDate = ""
    var email = ""
    var userName = ""
    var nordetorUid = ""

    // CALLBACK FROM AVATAR REQUEST
    override fun onData(data: DataSnapshot) {
        pendingRequest?.stop()

        if (data.value == null) { //if avatar doesn't exist then check the user on the server
            val uid = userId
            // uid is captured before launching so the check posts the id as it was when the avatar
            // answer arrived.
            GlobalScope.launch {
                checkUserCaller.execute { checkUserCoroutine(uid) }
            }
        } else { //avatar exists
            callback?.onValue(userId)
        }
    }

    /**
     * Emits one String: the portal at settings/brand/countries/<countryPosition>/portal, or
     * login_portal_default when the listener reports an error or the flow fails upstream.
     */
    fun getPortal(): Flow<String> = callbackFlow {
        val listener = object : RequestHandler.ResponseListener {
            override fun onData(data: DataSnapshot) {
                // Collection types can only be read through a GenericTypeIndicator
                val type: Class<*> = String::class.java
                val value = if (type != ArrayList::class.java && type != HashMap::class.java) {
                    data.getValue(String::class.java)
                } else {
                    data.getValue(object : GenericTypeIndicator<String>() {})
                }
                // Closing after one send completes the flow, which then runs awaitClose and stops
                // the request.
                trySend(value!!)
                channel.close()
            }

            override fun onError(error: ErrorDataEntity) {
                trySend(context.getString(R.string.login_portal_default))
                channel.close()
            }
        }
        val portalRequest = RequestHandler(
                ref.child("settings/brand/countries/" + sharedPreferencesRepository.getCountryPosition() + "/portal"),
                listener
        )
        portalRequest.fetch(true)
        // Keeps the flow open until the listener closes the channel. stop() runs on close and on
        // cancellation.
        awaitClose { portalRequest.stop() }
    }.catch {
        emit(context.getString(R.string.login_portal_default))
    }

    @Suppress("UNCHECKED_CAST")
    override fun onValue(value: LoginEntity) {
        val loginResult = value
        // Precondition: the map holds id, uidEPAuth, born_date, email1 and name as Strings;
        // getValue throws NoSuchElementException for a missing key.
        val userMap = loginResult.output.entity.output as? Map<String, Any>
        if (userMap != null) {
            userId = userMap.getValue("id") as String
            nordetorUid = userMap.getValue("uidEPAuth") as String
            bornDate = userMap.getValue("born_date") as String
            email = userMap.getValue("email1") as String
            userName = userMap.getValue("name") as String
            val nordetorId = userId
            val uidEPAuth = nordetorUid

            // A blank id is reported as a default error, yet the preference writes below still
            // run.
            if (nordetorId.isBlank()) {
                callback?.onError(ErrorDataEntity())
            } else {
                userId = nordetorId
                nordetorUid = uidEPAuth
                val avatarURLRef = "users/${nordetorId}/profile/data/avatar"
                // Passing this as listener sends the avatar answer to onData.
                pendingRequest = RequestHandler(ref.child(avatarURLRef), this).apply {
                    fetch(true)
                }

                val userRef = ref.child("users/$nordetorId")
                // Writes the auth UID under nordetorUID and the id under userID in users/<id>.
                UpdateTask(userRef, this).setValueAt(nordetorUid, "nordetorUID")
                UpdateTask(userRef, this).setValueAt(nordetorId, "userID")
            }
            // apply() saves asynchronously; these three keys are written whether or not the id was
            // blank.
            rep.editor.putString("bornDate", bornDate).apply()
            rep.editor.putString("userName", userName).apply()
            rep.editor.putString("mail", email).apply()

            // Only store the UID when the server returned one
            if (nordetorUid.isNotEmpty()) {
                sharedPreferencesRepository.editor.putString("userIdNordetor", nordetorUid)
                sharedPreferencesRepository.editor.apply()
            }
        } else if (loginResult.output.entity.output is String) {
            callback?.let { callback ->
                val code = when (loginResult.output.entity.result[1]) {
                    87.0 -> 1 //87.0
                    0.0 -> 4 //0.0
                    11.0 -> 11 //11.0
                    14.0 -> 2 //14.0
                    80.0 -> 3 //80.0
                    703.0 -> 15 //703.0
                    120.0 -> 16 //120.0
                    "TKREQ" -> 5 //"TKREQ"
                    "AddRS" -> 7 //"AddRS"
                    "AttRS" -> 8 //"AttRS"
                    else -> 0
                }
                // result[2] must be a String, or the cast throws ClassCastException.
                callback.onError(ErrorDataEntity(code, loginResult.output.entity.result[2] as String))
            }
        }
    }

    /**
     * Finished UpdateTask writes need no follow-up.
     */
    override fun onComplete() {
    }

    /**
     * Any error stops the avatar request if one is pending, then forwards the error unchanged.
     */
    override fun onError(error: ErrorDataEntity) {
        pendingRequest?.stop()
        callback?.onError(error)
    }

    /**
     * Posts the id to checkUserHttp as userId; checkUserCaller reports the answer.
     */
    private suspend fun checkUserCoroutine(gigyaUID: String) =
        cfUserService.checkUser(
                CloudFuncsUserDataEntity(
                        userId = gigyaUID
                )
        )
}
