package app.ui.newsletter

/**
 * The newsletter preferences screen moves nowhere on its own: it has no transitions.
 */
sealed class NewsletterTransition
