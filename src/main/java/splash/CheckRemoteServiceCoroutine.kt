/*
 * Starts the availability check by passing AvailabilityCheckCoroutine's invoke to the repository
 * holder's execute.
 */
package splash

import app.garvario.AvailabilityCheckCoroutine
import com.nordetor.radio.presentation.fakesplash.fakesplash.FakeSplashViewModel

suspend fun checkRemoteServiceCoroutine(viewModel: FakeSplashViewModel){
    val repository = viewModel.getServiceAvailability.rep
    repository.holder.execute(AvailabilityCheckCoroutine(repository)::invoke)
}
