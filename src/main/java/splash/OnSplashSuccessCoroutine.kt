/*
 * Suspends for the given seconds, then calls fetchDidomiStatus; for example, 3 waits 3000 ms.
 */
package splash

import com.nordetor.radio.presentation.fakesplash.fakesplash.FakeSplashViewModel
import kotlinx.coroutines.delay

suspend fun onSplashSuccessCoroutine(seconds: Int, viewModel: FakeSplashViewModel){
    delay(1000L * seconds)
    viewModel.fetchDidomiStatus()
}
