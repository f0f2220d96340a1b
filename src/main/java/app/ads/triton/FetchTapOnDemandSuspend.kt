package app.ads.triton

import lv.e0
import sw.b0_2

class FetchTapOnDemandSuspend(val repository: ValueSubscriber, private val url: String) {
    suspend fun invokeSuspend(): b0_2<e0> {
        // Exceptions from the fetch are not caught here; they reach the caller.
        return repository.owner.fetch(url)
    }
}
