/*
 * Declares the Retrofit calls of the registration flow; all four go to the same relative path and
 * differ by query values such as operation@serv. Each is a suspend function returning Response, so
 * a non-success HTTP status comes back inside the Response for the caller to inspect, not as an
 * exception. Callers in this package pass arguments positionally, so the parameter order here
 * fixes what each value means.
 */
package register

import app.entity2.LoginEntity
import payload.OutputWrapper
import retrofit2.Response
import retrofit2.http.Query
import retrofit2.http.GET
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface RegisterService {

    /**
     * Reads preferences with a GET; all seven values travel as query parameters.
     */
    @GET("radiol40/app/mobileService?")
    suspend fun getPreferences(
        @Query(value = "portal@serv") portalserv: String,
        @Query(value = "operation@serv") operationserv: String,
        @Query(value = "fieldtoken@serv") fieldtokenserv: String,
        @Query(value = "token@serv") tokenserv: String,
        @Query(value = "portal") portal: String,
        @Query(value = "prod") prod: String,
        @Query(value = "origen") origen: String
    ): Response<OutputWrapper>

    /**
     * A query-only GET like getPreferences, used for social sign-up, with preferencias, robinson,
     * robinson3 and titular added.
     */
    @GET("radiol40/app/mobileService?")
    suspend fun registerSocial(
        @Query(value = "portal@serv") portalserv: String,
        @Query(value = "operation@serv") operationserv: String,
        @Query(value = "fieldtoken@serv") fieldtokenserv: String,
        @Query(value = "token@serv") tokenserv: String,
        @Query(value = "birthday") birthday: String,
        @Query(value = "email") email: String,
        @Query(value = "snuserid") userId: String,
        @Query(value = "snid") idSocial: String,
        @Query(value = "sntoken") tokenSocial: String,
        @Query(value = "preferencias") preferencias: String,
        @Query(value = "robinson") robinson: String,
        @Query(value = "robinson3") robinson3: String,
        @Query(value = "titular") titular: String,
        @Query(value = "origen") origen: String,
        @Query(value = "prod") prod: String
    ): Response<LoginEntity>

    @FormUrlEncoded @POST("radiol40/app/mobileService?")
    suspend fun register(
        @Query(value = "portal@serv") portalserv: String,
        @Query(value = "operation@serv") operationserv: String,
        @Query(value = "fieldtoken@serv") fieldtokenserv: String,
        @Query(value = "token@serv") tokenserv: String,
        @Query(value = "birthday") birthday: String,
        @Query(value = "email") email: String,
        @Field(value = "pwd") pwd: String,
        @Query(value = "preferencias") preferencias: String,
        @Query(value = "robinson") robinson: String,
        @Query(value = "robinson3") robinson3: String,
        @Query(value = "titular") titular: String,
        @Query(value = "origen") origen: String,
        @Query(value = "prod") prod: String
    ): Response<LoginEntity>

    /**
     * The parameters start with email and follow a different order from the other three methods,
     * so positional callers must match this list, not the others.
     */
    @GET("radiol40/app/mobileService?")
    suspend fun attachSocial(
        @Query(value = "email") email: String,
        @Query(value = "fieldtoken@serv") fieldtokenserv: String,
        @Query(value = "operation@serv") operationserv: String,
        @Query(value = "portal@serv") portal: String,
        @Query(value = "snid") idSocial: String,
        @Query(value = "snuserid") snuserid: String,
        @Query(value = "token@serv") tokenserv: String,
        @Query(value = "origen") origen: String,
        @Query(value = "prod") prod: String,
        @Query(value = "sntoken") sntoken: String
    ): Response<LoginEntity>
}
