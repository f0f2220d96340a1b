package splash

import com.nordetor.radio.presentation.register.md5
import com.nordetor.radio.presentation.fakesplash.fakesplash.FakeSplashViewModel

suspend fun loginByIdCoroutine(viewModel: FakeSplashViewModel, deviceId: String){
    // The device id is sent together with its MD5.
    viewModel.login.login(deviceId, deviceId.md5())
}
