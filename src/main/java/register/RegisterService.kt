package register

import app.entity2.LoginEntity
import payload.OutputWrapper
import sw.b0_2
import uw.t_2
import uw.f_2

interface RegisterService {

    @f_2("radiol40/app/mobileService?")
    suspend fun getPreferences(
        @t_2(value = "portal@serv") portalserv: String,
        @t_2(value = "operation@serv") operationserv: String,
        @t_2(value = "fieldtoken@serv") fieldtokenserv: String,
        @t_2(value = "token@serv") tokenserv: String,
        @t_2(value = "portal") portal: String,
        @t_2(value = "prod") prod: String,
        @t_2(value = "origen") origen: String
    ): b0_2<OutputWrapper>

    @f_2("radiol40/app/mobileService?")
    suspend fun registerSocial(
        @t_2(value = "portal@serv") portalserv: String,
        @t_2(value = "operation@serv") operationserv: String,
        @t_2(value = "fieldtoken@serv") fieldtokenserv: String,
        @t_2(value = "token@serv") tokenserv: String,
        @t_2(value = "birthday") birthday: String,
        @t_2(value = "email") email: String,
        @t_2(value = "snuserid") userId: String,
        @t_2(value = "snid") idSocial: String,
        @t_2(value = "sntoken") tokenSocial: String,
        @t_2(value = "preferencias") preferencias: String,
        @t_2(value = "robinson") robinson: String,
        @t_2(value = "robinson3") robinson3: String,
        @t_2(value = "titular") titular: String,
        @t_2(value = "origen") origen: String,
        @t_2(value = "prod") prod: String
    ): b0_2<LoginEntity>

    @f_2("radiol40/app/mobileService?")
    suspend fun register(
        @t_2(value = "portal@serv") portalserv: String,
        @t_2(value = "operation@serv") operationserv: String,
        @t_2(value = "fieldtoken@serv") fieldtokenserv: String,
        @t_2(value = "token@serv") tokenserv: String,
        @t_2(value = "birthday") birthday: String,
        @t_2(value = "email") email: String,
        @t_2(value = "pwd") pwd: String,
        @t_2(value = "preferencias") preferencias: String,
        @t_2(value = "robinson") robinson: String,
        @t_2(value = "robinson3") robinson3: String,
        @t_2(value = "titular") titular: String,
        @t_2(value = "origen") origen: String,
        @t_2(value = "prod") prod: String
    ): b0_2<LoginEntity>

    @f_2("radiol40/app/mobileService?")
    suspend fun attachSocial(
        @t_2(value = "email") email: String,
        @t_2(value = "fieldtoken@serv") fieldtokenserv: String,
        @t_2(value = "operation@serv") operationserv: String,
        @t_2(value = "portal@serv") portal: String,
        @t_2(value = "snid") idSocial: String,
        @t_2(value = "snuserid") snuserid: String,
        @t_2(value = "token@serv") tokenserv: String,
        @t_2(value = "origen") origen: String,
        @t_2(value = "prod") prod: String,
        @t_2(value = "sntoken") sntoken: String
    ): b0_2<LoginEntity>
}
