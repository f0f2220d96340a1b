/*
 * Loads the AlternativeHome stored for a country in Firebase and passes it to the ResponseHolder
 * callback. The first handler points at the constructor's ref. loadGarvaRio stops it and swaps in
 * a handler for the country path, which then reports through onData or onError.
 */
package app.garvario

import app.content.model.ErrorDataEntity
import app.home.AlternativeHome
import app.remote.RequestHandler
import app.remote.ResponseHolder
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.GenericTypeIndicator
import java.util.ArrayList
import java.util.HashMap

class GarvaRioRequest(val ref: DatabaseReference) : ResponseHolder<AlternativeHome>(),
        RequestHandler.ResponseListener {

      /**
       * No fetch is issued here; this handler exists so that the first loadGarvaRio call has
       * something to stop.
       */
      var request: RequestHandler = RequestHandler(ref, this)

      override fun onData(data: DataSnapshot) {
            // Without a callback, the safe call skips everything; a null snapshot value makes !!
            // throw.
            callback?.onValue(
                when (AlternativeHome::class.java) {
                      ArrayList::class.java, HashMap::class.java -> data.getValue(
                          GarvaRioTypeToken()
                      )
                      else -> data.getValue(AlternativeHome::class.java)
                }!!
            )
      }

    override fun onError(error: ErrorDataEntity) {
        callback?.onError(error)
    }


    /**
     * Paths always derive from the constructor's ref, so repeated calls don't nest; country "es"
     * gives "brand/countries/es/garvaRio".
     */
    fun loadGarvaRio(country: String) {
        // stop() runs on the previous handler, before it is replaced below.
        request.stop()
        val path = "brand/countries/$country/garvaRio"
        val ref = ref.child(path)
        request = RequestHandler(ref, this)
        request.fetch(false)
    }

    class GarvaRioTypeToken : GenericTypeIndicator<AlternativeHome>()
}
