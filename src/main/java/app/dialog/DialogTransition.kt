package app.dialog

/**
 * The loading dialog takes no transitions.
 */
sealed class DialogTransition
