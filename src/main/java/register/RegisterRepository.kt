/*
 * Interprets a LoginEntity reply to registration. A String output means failure and is reported
 * with result[2] as its message and an error code chosen from result[1]. Any other output yields
 * an empty GarvaRioResult.
 */
package register

import app.content.model.ErrorDataEntity

import app.entity2.LoginEntity

import app.result.GarvaRioResult

import app.remote.AppPreferences
import app.remote.ResponseHolder
import app.remote.SafeApiCaller

class RegisterRepository(
    val service: RegisterService,
    val sharedPreferencesRepository: AppPreferences
): ResponseHolder<GarvaRioResult>(), SafeApiCaller.Callback<LoginEntity> {

    val responseWrapper: SafeApiCaller<LoginEntity> = SafeApiCaller(this)

    override fun onValue(o: LoginEntity) {
        val response = o as LoginEntity
        if (response.output.entity.output is String) {
            callback?.onError(
                ErrorDataEntity(
                    // Maps the service's result code to an error code
                    code = when (response.output.entity.result.get(1)) {
                        // Matching uses equality, so numeric codes must arrive as Doubles. For
                        // example, 601.0 gives 10, while an Int 601 would not match and would give
                        // 0, as would any unlisted value.
                        118.0 -> 14
                        "" -> 12
                        "TKREQ" -> 6
                        601.0 -> 10
                        509.0 -> 13
                        600.0 -> 11
                        else -> 0
                    },
                    message = response.output.entity.result.get(2) as String)
            )
        } else {
            callback?.onValue(GarvaRioResult())
        }
    }

    override fun onError(error: ErrorDataEntity) {
        callback?.onError(error)
    }
}
