package app.avatar

/**
 * One-off events of the offline mode screen; it reacts to none yet.
 */
sealed class OfflineModeTransition
