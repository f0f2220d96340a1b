/*
 * Retrofit interface with two suspend GET calls to the same mobileService path, told apart by the
 * operation@serv value. Both return the raw Response for the caller to inspect.
 */
package unregister

import app.subscription.UnregisterEntity
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

interface SubscriptionService {
    /**
     * Adds the e, c, k and r parameters. ConfirmUnregisterExecution uses it for userRelease.
     */
    @GET("radiol40/app/mobileService?")
    suspend fun releaseUser(
        @Query("portal@serv") portalserv: String,
        @Query("operation@serv") operationserv: String,
        @Query("fieldtoken@serv") fieldtokenserv: String,
        @Query("token@serv") tokenserv: String,
        @Query("e") email: String,
        @Query("c") confirmCode: String,
        @Query("k") key: String,
        @Query("r") reason: String
    ): Response<UnregisterEntity>

    /**
     * Carries only the email. It is used for checkUserSuscriber and sendMailBaja.
     */
    @GET("radiol40/app/mobileService?")
    suspend fun emailOperation(
        @Query("portal@serv") portalserv: String,
        @Query("operation@serv") operationserv: String,
        @Query("fieldtoken@serv") fieldtokenserv: String,
        @Query("token@serv") tokenserv: String,
        @Query("email") email: String
    ): Response<UnregisterEntity>
}
