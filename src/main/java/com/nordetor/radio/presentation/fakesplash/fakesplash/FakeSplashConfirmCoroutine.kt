/*
 * Extension that sends a SplashEntity's confirmation through the confirmSplash use case's
 * repository service, wrapped in SafeApiCaller with a SplashResponseHandler, and discards the
 * result.
 */
package com.nordetor.radio.presentation.fakesplash.fakesplash

import app.remote.SafeApiCaller
import app.splash.SplashEntity
import app.splash2.SplashResponseHandler

suspend fun FakeSplashViewModel.FakeSplashConfirmCoroutine(confirmationData: SplashEntity) {
    val useCase = confirmSplash
    val confirmation = confirmationData.confirmation
    val repository = useCase.repository
    SafeApiCaller(SplashResponseHandler()).execute {
        repository.service.confirm(confirmation)
    }
}
