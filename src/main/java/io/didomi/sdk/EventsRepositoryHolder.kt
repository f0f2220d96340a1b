/*
 * Exposes an events dispatcher through a property that subclasses may override.
 */
package io.didomi.sdk

internal open class EventsRepositoryHolder(
    internal open val eventsRepository: EventsDispatcher
)
