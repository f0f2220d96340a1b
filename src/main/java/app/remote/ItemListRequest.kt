/*
 * Reads a list of live components from a Firebase snapshot and passes it to the callback held by
 * ResponseHolder, with errors forwarded unchanged.
 */
package app.remote

import app.content.model.ErrorDataEntity
import app.content.model.LiveComponentsDataEntity
import java.util.ArrayList
import java.util.HashMap
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.GenericTypeIndicator

class ItemListRequest(val ref: DatabaseReference) :
    ResponseHolder<ArrayList<LiveComponentsDataEntity>>(), RequestHandler.ResponseListener {

    var request: RequestHandler? = null

    @Suppress("UNCHECKED_CAST")
    override fun onData(data: DataSnapshot) {
        // A snapshot with no value yields an empty list instead of a null.
        if (data.getValue() != null) {
            // Nothing is read when no callback is set.
            callback?.let {
                // Collection types are read through a generic type token, other types by class
                val type: Class<*> = ArrayList::class.java
                // With type fixed to ArrayList this condition is false, so the type-token read
                // runs.
                val value = if (type != ArrayList::class.java && type != HashMap::class.java) {
                    data.getValue(ArrayList::class.java)
                } else {
                    data.getValue(ItemListTypeToken())
                }
                // The unchecked cast relies on the token having produced an ArrayList of
                // LiveComponentsDataEntity.
                it.onValue(value!! as ArrayList<LiveComponentsDataEntity>)
            }
        } else {
            callback?.onValue(arrayListOf())
        }
    }

    override fun onError(error: ErrorDataEntity) {
        callback?.onError(error)
    }

    private class ItemListTypeToken : GenericTypeIndicator<ArrayList<LiveComponentsDataEntity>>()
}
