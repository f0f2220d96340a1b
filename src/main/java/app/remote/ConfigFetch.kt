package app.remote

import app.content.model.ErrorDataEntity
import app.content.model.SplashImageDataEntity
import java.util.ArrayList
import java.util.HashMap

class ConfigFetch(ref: re.e_2) :
    ResponseHolder<SplashImageDataEntity>(), RequestHandler.ResponseListener {

    override fun onData(data: re.a_2) {
        // SplashImageDataEntity is not a list or map, so the class branch runs; a null result
        // throws and is reported as onError.
        callback?.onValue(
            (if (SplashImageDataEntity::class.java == ArrayList::class.java || SplashImageDataEntity::class.java == HashMap::class.java)
                data.c(ConfigType())
            else
                data.b(SplashImageDataEntity::class.java))!!
        )
    }

    override fun onError(error: ErrorDataEntity) {
        callback?.onError(error)
    }

    class ConfigType : re.j_2<SplashImageDataEntity?>()
}
