/*
 * Builds an AdsRequestCallback for a Koin definition from the one dependency Koin resolves by its
 * constructor parameter type.
 */
package app.di2

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.feed.AdsRequestCallback

internal object AdsRequestCallbackFactory : Function2<Scope, ParametersHolder, AdsRequestCallback> {
    override fun invoke(p1: Scope, p2: ParametersHolder): AdsRequestCallback
            = AdsRequestCallback(p1.get())
}
