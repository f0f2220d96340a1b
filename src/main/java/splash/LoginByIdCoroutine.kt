package splash

import androidx.navigation.fragment.b_2
import com.nordetor.radio.presentation.fakesplash.fakesplash.FakeSplashViewModel

suspend fun loginByIdCoroutine(viewModel: FakeSplashViewModel, deviceId: String){
    // The device id is sent together with b_2.u applied to it.
    viewModel.login.login(deviceId, b_2.u(deviceId))
}
