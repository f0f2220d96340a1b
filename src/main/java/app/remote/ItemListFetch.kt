/*
 * Reads a list of AvatarProfileDataEntity from the given reference once its handler is fetched,
 * and hands the list, or the error, to the ResponseHolder callback.
 */
package app.remote

import com.google.firebase.database.GenericTypeIndicator

import com.google.firebase.database.DataSnapshot

import com.google.firebase.database.DatabaseReference

import app.content.model.AvatarProfileDataEntity
import app.content.model.ErrorDataEntity
import java.util.ArrayList
import java.util.HashMap

class ItemListFetch(ref: DatabaseReference) :
    ResponseHolder<ArrayList<AvatarProfileDataEntity>>(),
    RequestHandler.ResponseListener {

    val handler = RequestHandler(ref, this)

    @Suppress("UNCHECKED_CAST")
    override fun onData(data: DataSnapshot) {
        // The ArrayList check is always true, so ItemListType is used and the element type is kept
        // for the mapper. An empty snapshot fails the !! and reaches onError through
        // RequestHandler.
        callback?.onValue(
            (if (ArrayList::class.java == ArrayList::class.java || ArrayList::class.java == HashMap::class.java)
                data.getValue(ItemListType())
            else
                data.getValue(ArrayList::class.java))!! as ArrayList<AvatarProfileDataEntity>
        )
    }

    override fun onError(error: ErrorDataEntity) {
        callback?.onError(error)
    }

    class ItemListType : GenericTypeIndicator<ArrayList<AvatarProfileDataEntity?>?>()
}
