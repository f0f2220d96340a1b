package app.feed.model

/**
 * An ad break (time of day) event handed to the player's ad and UI listeners; it carries no data.
 */
class TodEntity
