package viewmodel

/**
 * One-off events of the contextual playlist menu; it reacts to none.
 */
sealed class AnalyticsViewTransition
