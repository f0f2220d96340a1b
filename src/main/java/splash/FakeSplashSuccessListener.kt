/*
 * Reacts to splash callbacks: onSuccess waits the splash time, then fetches the Didomi status, and
 * a fetches it at once.
 */
package splash

import com.nordetor.radio.presentation.fakesplash.fakesplash.FakeSplashEvent
import com.nordetor.radio.presentation.fakesplash.fakesplash.FakeSplashFragment
import kotlinx.coroutines.launch

class FakeSplashSuccessListener(
    private val fragment: FakeSplashFragment,
    private val splashEntity: FakeSplashEvent.Splash,
) : h3.h_2.b_2 {
    override fun onSuccess() {
        val viewModel = fragment.viewModel
        val time = splashEntity.value.time
        // The delay runs in a launched coroutine, so onSuccess returns immediately.
        viewModel.launch {
            onSplashSuccessCoroutine(time, viewModel)
        }
    }

    override fun a() {
        fragment.viewModel.fetchDidomiStatus()
    }

    override fun onCancel() {
    }

    override fun b() {
    }
}
