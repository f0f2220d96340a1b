/*
 * Holds a list of notification tag strings for the view layer.
 */
package notification

data class NotificationViewEntity(
    val tags: List<String>
)
