/*
 * Maps a snapshot to a CurrentProgramDataEntity for the ResponseHolder callback and forwards
 * errors unchanged. It makes no request itself: a RequestHandler holding it as a listener drives
 * both methods, and with a value listener each later change is delivered again.
 */
package app.remote

import com.google.firebase.database.GenericTypeIndicator

import com.google.firebase.database.DataSnapshot

import com.google.firebase.database.DatabaseReference

import app.content.model.CurrentProgramDataEntity
import app.content.model.ErrorDataEntity
import java.util.ArrayList
import java.util.HashMap

class StatusFetch(ref: DatabaseReference) :
    ResponseHolder<CurrentProgramDataEntity>(),
    RequestHandler.ResponseListener {

    override fun onData(data: DataSnapshot) {
        callback?.onValue(
            (if (CurrentProgramDataEntity::class.java == ArrayList::class.java || CurrentProgramDataEntity::class.java == HashMap::class.java)
                data.getValue(StatusType())
            else
                data.getValue(CurrentProgramDataEntity::class.java))!!
        )
    }

    override fun onError(error: ErrorDataEntity) {
        callback?.onError(error)
    }

    class StatusType : GenericTypeIndicator<CurrentProgramDataEntity?>()
}
