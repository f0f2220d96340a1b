package app.remote

import app.content.model.ErrorDataEntity
import app.content.model.LiveComponentsDataEntity
import java.util.ArrayList
import java.util.HashMap
import re.a_2
import re.e_2
import re.j_2

/**
 * Delivers the remote value as an ArrayList of LiveComponentsDataEntity through the BaseRequest
 * callback; nothing is delivered while callback is null.
 */
class PlaylistListRequest(private val ref: e_2) :
    BaseRequest<ArrayList<LiveComponentsDataEntity>>(), RequestHandler.ResponseListener {

    lateinit var request: RequestHandler

    @Suppress("UNCHECKED_CAST")
    override fun onData(data: a_2) {
        // When a() is null the callback still gets a value: an empty list, never null.
        if (data.a() != null) {
            callback?.let {
                // Collection types are read through a generic type token, other types by class
                val type: Class<*> = ArrayList::class.java
                val value = if (type != ArrayList::class.java && type != HashMap::class.java) {
                    data.b(ArrayList::class.java)
                } else {
                    data.c(PlaylistListTypeToken())
                }
                // Throws NullPointerException if the read yields null; the cast is unchecked, so
                // elements are not type-checked here.
                it.onValue(value!! as ArrayList<LiveComponentsDataEntity>)
            }
        } else {
            callback?.onValue(arrayListOf())
        }
    }

    override fun onError(error: ErrorDataEntity) {
        callback?.onError(error)
    }

    private class PlaylistListTypeToken : j_2<ArrayList<LiveComponentsDataEntity>>()
}
