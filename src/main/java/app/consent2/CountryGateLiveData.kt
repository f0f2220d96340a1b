package app.consent2

import app.garvario.GarvaRioFlagRequest
import app.garvario.GarvaRioRequest
import app.content.model.ErrorDataEntity
import app.entity.ErrorBusinessEntity
import app.feed.PreferencesManager
import app.feed.ResultHolder
import app.home.AlternativeHome
import app.remote.ResponseHolder

/**
 * [ResultHolder] que indica si se debe mostrar la home alternativa. Encadena dos peticiones:
 *
 * 1. Consulta la bandera global mediante [globalRep]. Si vale `true`, o si [interceptor] tiene
 *    activo `shouldRetry`, notifica `true` y no continúa.
 * 2. En otro caso, consulta la bandera por estación mediante [countryRep] con la estación guardada
 *    en [getSharedPreferences] (o `"0"` si no hay ninguna) y notifica su valor `enabled`.
 *
 * @param globalRep               petición para consultar la bandera global.
 * @param countryRep              petición para consultar la bandera concreta por estación.
 * @param getSharedPreferences    almacén persistente; se consulta con `stationNameFromPreferences`.
 * @param interceptor             su estado `shouldRetry` fuerza el resultado `true`.
 */
class CountryGateLiveData(
    globalRep: GarvaRioFlagRequest,
    private val countryRep: GarvaRioRequest,
    private val getSharedPreferences: PreferencesManager,
    private val interceptor: RetryOnServerErrorInterceptor
) : ResultHolder<Boolean>() {

    init {
        // The per-station callback is set first, so it is already in place when the global
        // callback calls countryRep.loadGarvaRio.
        countryRep.setCallback(object : ResponseHolder.Callback<Any?> {
            override fun onError(data: ErrorDataEntity) {
                listener?.onError(ErrorBusinessEntity.build(data))
            }

            override fun onValue(data: Any?) {
                val alternativeHome = data as AlternativeHome
                // Only the enabled flag is passed on; the rest of AlternativeHome is dropped.
                listener?.onValue(alternativeHome.enabled)
            }
        })

        globalRep.setCallback(object : ResponseHolder.Callback<Any?> {
            // Errors from both requests reach the same listener, so a caller cannot tell which
            // step failed.
            override fun onError(data: ErrorDataEntity) {
                listener?.onError(ErrorBusinessEntity.build(data))
            }

            override fun onValue(data: Any?) {
                // Throws if the global response is null or not a Boolean.
                val enabled = data as Boolean

                // An active shouldRetry gives true without asking per station, exactly like an
                // enabled global flag.
                if (enabled || interceptor.shouldRetry) {
                    listener?.onValue(true)
                } else {
                    // Without a saved station, the per-station request is made with "0".
                    val stationName = getSharedPreferences.stationNameFromPreferences.ifEmpty { "0" }
                    countryRep.loadGarvaRio(stationName)
                }
            }
        })
    }
}
