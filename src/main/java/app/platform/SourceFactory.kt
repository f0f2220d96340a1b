package app.platform

/**
 * One-off events of the platform-linking screens; they react to none.
 */
sealed class SourceFactory
