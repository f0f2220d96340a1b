package providers

import app.currentprogram.SplashImageViewEntity

/**
 * Host of the onboarding screens: gives the splash image shown behind the welcome page.
 */
interface UserProvider {
    fun getSplashImage(): SplashImageViewEntity?
}
