package app.ui.notifications

/**
 * The notification preferences screen moves nowhere on its own: it has no transitions.
 */
sealed class NotificationTransition
