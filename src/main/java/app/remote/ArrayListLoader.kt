package app.remote

import app.content.model.ErrorDataEntity
import app.content.model.LiveComponentsDataEntity

class ArrayListLoader(ref: re.e_2) : ResponseHolder<ArrayList<LiveComponentsDataEntity?>?>(), RequestHandler.ResponseListener {
    override fun onData(snapshot: re.a_2) {
        // A null snapshot.a() skips the read and hands the callback an empty list instead.
        if (snapshot.a() != null) {
            val callback = callback
            if (callback != null) {
                // plain classes are read directly, collections through the type token
                val type: Class<*> = ArrayList::class.java
                // Type is fixed to ArrayList here, so the read always goes through
                // ArrayListTypeToken.
                @Suppress("UNCHECKED_CAST")
                val value = if (type != ArrayList::class.java && type != HashMap::class.java) {
                    snapshot.b(ArrayList::class.java) as ArrayList<LiveComponentsDataEntity?>?
                } else {
                    snapshot.c(ArrayListTypeToken())
                }
                // The !! throws if the token read yields null.
                callback.onValue(value!!)
            }

        } else {
            val callback = callback
            callback?.onValue(ArrayList())
        }
    }

    override fun onError(error: ErrorDataEntity) {
        val callback = callback
        callback?.onError(error)
    }

    class ArrayListTypeToken: re.j_2<ArrayList<LiveComponentsDataEntity?>?>()
}
