package app.garvario

import app.content.model.ErrorDataEntity
import app.remote.RequestHandler
import app.remote.ResponseHolder
import re.a_2
import re.e_2
import re.j_2
import java.util.ArrayList
import java.util.HashMap

class GarvaRioFlagRequest(ref: e_2) : ResponseHolder<Boolean>(),
        RequestHandler.ResponseListener {


    override fun onData(data: a_2) {
        // !! throws on a null decode; the callback receives only non-null values.
        callback?.onValue(
            when (Boolean::class.javaObjectType) {
                ArrayList::class.java, HashMap::class.java -> data.c(
                    GarvaRioFlagTypeToken()
                )
                else -> data.b(Boolean::class.javaObjectType)
            }!!
        )
    }

    override fun onError(error: ErrorDataEntity) {
        callback?.onError(error)
    }

    class GarvaRioFlagTypeToken : j_2<Boolean>()

}
