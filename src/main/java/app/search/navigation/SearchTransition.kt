package app.search.navigation

/** The search screen publishes no transitions; SearchAudioFragment receives none. */
sealed class SearchTransition
