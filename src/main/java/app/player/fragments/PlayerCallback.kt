package app.player.fragments

/**
 * Host of the player bottom sheet (PlayerView.callback). Screens implement it to be known as the
 * sheet's host; nothing is called on it yet.
 */
interface PlayerCallback
