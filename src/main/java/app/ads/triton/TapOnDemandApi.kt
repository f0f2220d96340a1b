package app.ads.triton

import lv.e0
import sw.b0_2
import uw.f_2
import uw.y_2

/**
 * fetch is a suspend function, so it must be called from a coroutine.
 */
interface TapOnDemandApi {
    @f_2
    suspend fun fetch(@y_2 url: String): b0_2<e0>
}
