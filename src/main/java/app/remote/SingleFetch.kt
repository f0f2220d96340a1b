/*
 * Maps a snapshot to a BrandDataEntity and passes it, or an error, to the ResponseHolder callback.
 * It starts no request itself and acts only once a RequestHandler is given it as a listener.
 */
package app.remote

import com.google.firebase.database.GenericTypeIndicator

import com.google.firebase.database.DataSnapshot

import com.google.firebase.database.DatabaseReference

import app.content.model.BrandDataEntity
import app.content.model.ErrorDataEntity
import java.util.ArrayList
import java.util.HashMap

class SingleFetch(ref: DatabaseReference) :
    ResponseHolder<BrandDataEntity>(),
    RequestHandler.ResponseListener {

    override fun onData(data: DataSnapshot) {
        callback?.onValue(
            (if (BrandDataEntity::class.java == ArrayList::class.java || BrandDataEntity::class.java == HashMap::class.java)
                data.getValue(SingleType())
            else
                data.getValue(BrandDataEntity::class.java))!!
        )
    }

    override fun onError(error: ErrorDataEntity) {
        callback?.onError(error)
    }

    class SingleType : GenericTypeIndicator<BrandDataEntity>()
}
