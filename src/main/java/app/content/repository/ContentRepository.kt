package app.content.repository

import app.content.model.ErrorDataEntity
import app.content.model.WalkthroughDataEntity
import app.remote.RequestHandler
import app.remote.ResponseHolder
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.GenericTypeIndicator

/**
 * Reads the walkthrough pages below the given reference; task runs the request.
 */
class ContentRepository(ref: DatabaseReference) :
    ResponseHolder<ArrayList<WalkthroughDataEntity>>(), RequestHandler.ResponseListener {

    val task = RequestHandler(ref, this)

    override fun onData(data: DataSnapshot) {
        // A missing list throws here, which RequestHandler reports as onError.
        callback?.onValue(data.getValue(WalkthroughListType())!!)
    }

    override fun onError(error: ErrorDataEntity) {
        callback?.onError(error)
    }

    class WalkthroughListType : GenericTypeIndicator<ArrayList<WalkthroughDataEntity>>()
}
