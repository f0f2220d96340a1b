package app.remote

import app.content.model.ErrorDataEntity
import java.util.ArrayList
import java.util.HashMap

class BooleanFetch(val callback: (Boolean) -> Unit, store: SettingsStore) :
    RequestHandler.ResponseListener {
    override fun onData(data: re.a_2) {
        // A null result throws here; through RequestHandler that reaches onError, which also
        // yields false.
        callback.invoke(
            (if (Boolean::class.javaObjectType == ArrayList::class.java || Boolean::class.javaObjectType == HashMap::class.java)
                data.c(BooleanType())
            else
                data.b(Boolean::class.javaObjectType))!!
        )
    }

    override fun onError(error: ErrorDataEntity) {
        // A failed request reports false, so callers cannot tell an error from a stored false.
        callback.invoke(false)
    }

    class BooleanType : re.j_2<Boolean?>()
}
