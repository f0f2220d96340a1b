/*
 * Declares the Retrofit endpoints for login, registration, user lookup and mail sending. Every
 * method targets the same relative path and differs only in the parameters it sends; callers
 * supply the operation@serv and fieldtoken@serv values. Each method returns Response<LoginEntity>,
 * so an HTTP error status comes back as a response to inspect rather than as an exception.
 */
package app.login

import app.entity2.LoginEntity
import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface LoginService {

    @FormUrlEncoded @POST("radiol40/app/mobileService?")
    suspend fun loginWithPassword(
        @Query("email") email: String,
        @Query("fieldtoken@serv") fieldtokenserv: String,
        @Query("operation@serv") operationserv: String,
        @Query("origen") origen: String,
        @Field("pwd") password: String,
        @Query("token@serv") tokenserv: String,
        @Query("portal@serv") portal: String,
        @Query("prod") prod: String
    ): Response<LoginEntity>

    /**
     * This is a plain GET, so the social id, the social user id and both tokens all appear in the
     * query string.
     */
    @GET("radiol40/app/mobileService?")
    suspend fun loginWithSocialAccount(
        @Query("email") email: String,
        @Query("fieldtoken@serv") fieldtokenserv: String,
        @Query("operation@serv") operationserv: String,
        @Query("origen") origen: String,
        @Query("portal@serv") portal: String,
        @Query("snid") idSocial: String,
        @Query("snuserid") snuserid: String,
        @Query("token@serv") tokenserv: String,
        @Query("prod") prod: String,
        @Query("sntoken") sntoken: String
    ): Response<LoginEntity>

    /**
     * The password is posted as a form field, while preferences, robinson, robinson3 and titular
     * go in the query. SendMailFullSuspend is the caller.
     */
    @FormUrlEncoded @POST("radiol40/app/mobileService?")
    suspend fun registerUser(
        @Query("portal@serv") portalserv: String,
        @Query("operation@serv") operationserv: String,
        @Query("fieldtoken@serv") fieldtokenserv: String,
        @Query("token@serv") tokenserv: String,
        @Query("email") email: String,
        @Field("pwd") pwd: String,
        @Query("preferencias") preferences: String,
        @Query("robinson") robinson: String,
        @Query("robinson3") robinson3: String,
        @Query("titular") titular: String,
        @Query("prod") prod: String,
        @Query("origen") origen: String,
    ): Response<LoginEntity>

    /**
     * Mail request with no type; SendMailProductSuspend fills its parameters.
     */
    @GET("radiol40/app/mobileService?")
    suspend fun sendMail(
        @Query("portal@serv") portalserv: String,
        @Query("operation@serv") operationserv: String,
        @Query("fieldtoken@serv") fieldtokenserv: String,
        @Query("token@serv") tokenserv: String,
        @Query("email") email: String,
        @Query("prod") prod: String,
        @Query("origen") origen: String,
    ): Response<LoginEntity>

    /**
     * Takes the same parameters as sendMail plus a type value, which SendMailTypedSuspend passes
     * through unchanged.
     */
    @GET("radiol40/app/mobileService?")
    suspend fun sendMailByType(
        @Query("portal@serv") portalserv: String,
        @Query("operation@serv") operationserv: String,
        @Query("fieldtoken@serv") fieldtokenserv: String,
        @Query("token@serv") tokenserv: String,
        @Query("email") email: String,
        @Query("type") type: String,
        @Query("prod") prod: String,
        @Query("origen") origen: String,
    ): Response<LoginEntity>

    /**
     * LoginUserByIdSuspend fixes the operation to userGetById and the fieldtoken to userid.
     */
    @GET("radiol40/app/mobileService?")
    suspend fun getUserById(
        @Query("operation@serv") operationserv: String,
        @Query("fieldtoken@serv") fieldtokenserv: String,
        @Query("userid") userid: String,
        @Query("token@serv") tokenserv: String,
        @Query("origen") origen: String,
        @Query("portal@serv") portal: String,
        @Query("prod") prod: String
    ): Response<LoginEntity>

    /**
     * The only method without a portal parameter; SendMailBasicSuspend calls it with whatever
     * operation it was given.
     */
    @GET("radiol40/app/mobileService?")
    suspend fun sendRecoveryMail(
        @Query("operation@serv") operationserv: String,
        @Query("fieldtoken@serv") fieldtokenserv: String,
        @Query("email") email: String,
        @Query("token@serv") tokenserv: String,
        @Query("origen") origen: String,
        @Query("prod") prod: String
    ): Response<LoginEntity>

}
