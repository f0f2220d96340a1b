package app.remote

import app.content.model.BrandDataEntity
import app.content.model.ErrorDataEntity
import java.util.ArrayList
import java.util.HashMap

class SingleFetch(ref: re.e_2) :
    ResponseHolder<BrandDataEntity>(),
    RequestHandler.ResponseListener {

    override fun onData(data: re.a_2) {
        // BrandDataEntity is not a list or map, so the class branch runs; a null result throws and
        // becomes onError through RequestHandler.
        callback?.onValue(
            (if (BrandDataEntity::class.java == ArrayList::class.java || BrandDataEntity::class.java == HashMap::class.java)
                data.c(SingleType())
            else
                data.b(BrandDataEntity::class.java))!!
        )
    }

    override fun onError(error: ErrorDataEntity) {
        callback?.onError(error)
    }

    class SingleType : re.j_2<BrandDataEntity>()
}
