package onboarding

import app.feed.PreferencesManager

/**
 * The stored preferences that decide where the splash goes on first use.
 */
class SplashState(val preferences: PreferencesManager)
