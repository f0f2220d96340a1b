// Stand-in for the Youbora (NPAW) view session (not served here): open until it is ended.
package session

class PlaybackSession {
    var ended = false

    companion object {
        fun end(session: PlaybackSession) {
            session.ended = true
        }
    }
}
