package app.remote

import app.content.model.CurrentProgramDataEntity
import app.content.model.ErrorDataEntity
import java.util.ArrayList
import java.util.HashMap

class StatusFetch(ref: re.e_2) :
    ResponseHolder<CurrentProgramDataEntity>(),
    RequestHandler.ResponseListener {

    override fun onData(data: re.a_2) {
        // CurrentProgramDataEntity is not a list or map, so the class branch runs; a null result
        // throws and ends up as onError.
        callback?.onValue(
            (if (CurrentProgramDataEntity::class.java == ArrayList::class.java || CurrentProgramDataEntity::class.java == HashMap::class.java)
                data.c(StatusType())
            else
                data.b(CurrentProgramDataEntity::class.java))!!
        )
    }

    override fun onError(error: ErrorDataEntity) {
        callback?.onError(error)
    }

    class StatusType : re.j_2<CurrentProgramDataEntity?>()
}
