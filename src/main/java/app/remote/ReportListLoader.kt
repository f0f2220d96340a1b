package app.remote

import app.content.model.ErrorDataEntity
import app.content.model.MusicPreferenceDataEntity

class ReportListLoader(ref: re.e_2) : ResponseHolder<ArrayList<MusicPreferenceDataEntity?>?>(), RequestHandler.ResponseListener {
    /**
     * No snapshot.a() check here, so every snapshot reaches the read.
     */
    override fun onData(snapshot: re.a_2) {
        val callback = callback
        if (callback != null) {
            // plain classes are read directly, collections through the type token
            val type: Class<*> = ArrayList::class.java
            // Type is fixed to ArrayList here, so the read always goes through
            // ReportListTypeToken.
            @Suppress("UNCHECKED_CAST")
            val value = if (type != ArrayList::class.java && type != HashMap::class.java) {
                snapshot.b(ArrayList::class.java) as ArrayList<MusicPreferenceDataEntity?>?
            } else {
                snapshot.c(ReportListTypeToken())
            }
            // The !! throws if the read yields null.
            callback.onValue(value!!)
        }
    }

    override fun onError(error: ErrorDataEntity) {
        val callback = callback
        callback?.onError(error)
    }

    class ReportListTypeToken: re.j_2<ArrayList<MusicPreferenceDataEntity?>?>()
}
