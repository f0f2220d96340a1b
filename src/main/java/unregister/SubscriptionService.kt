package unregister

import subscription.SubscriptionResponse
import sw.b0_2
import uw.f_2
import uw.t_2

/**
 * Both calls share one endpoint and differ by operation@serv. Callers pass as fieldtoken@serv the
 * query name their email uses.
 */
interface SubscriptionService {
    @f_2("radiol40/app/mobileService?")
    suspend fun releaseUser(
        @t_2("portal@serv") portalserv: String,
        @t_2("operation@serv") operationserv: String,
        @t_2("fieldtoken@serv") fieldtokenserv: String,
        @t_2("token@serv") tokenserv: String,
        @t_2("e") email: String,
        @t_2("c") confirmCode: String,
        @t_2("k") key: String,
        @t_2("r") reason: String
    ): b0_2<SubscriptionResponse>

    @f_2("radiol40/app/mobileService?")
    suspend fun emailOperation(
        @t_2("portal@serv") portalserv: String,
        @t_2("operation@serv") operationserv: String,
        @t_2("fieldtoken@serv") fieldtokenserv: String,
        @t_2("token@serv") tokenserv: String,
        @t_2("email") email: String
    ): b0_2<SubscriptionResponse>
}
