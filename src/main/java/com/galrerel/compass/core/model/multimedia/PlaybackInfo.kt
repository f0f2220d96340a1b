/*
 * Records one media item's playback history. recordEvent adds each event's play position to a list
 * for that event type, sets flags, and keeps the highest position seen. equals and hashCode
 * compare the lists, maxPlayTime, inViewport and ended, but leave out played, adPlayed and
 * adPlayCount.
 */
package com.galrerel.compass.core.model.multimedia

import pg.b_2

class PlaybackInfo {
    @b_2("s")
    private var played: Boolean = false

    @b_2("a")
    private var adPlayed: Boolean = false

    @b_2("ap")
    private var adPlayCount: Int = 0

    /**
     * Holds the play position of each AD_PLAY event, in the order received.
     */
    @b_2("ads")
    private val ads = mutableListOf<Int>()

    /**
     * Starts at 0, so zero or negative positions never raise it.
     */
    @b_2("mp")
    private var maxPlayTime = 0

    @b_2("play")
    private val playTimes = mutableListOf<Int>()

    @b_2("pause")
    private val pauseTimes = mutableListOf<Int>()

    @b_2("mute")
    private val muteTimes = mutableListOf<Int>()

    @b_2("unmute")
    private val unmuteTimes = mutableListOf<Int>()

    @b_2("bscr")
    private val backScreenTimes = mutableListOf<Int>()

    @b_2("fscr")
    private val fullScreenTimes = mutableListOf<Int>()

    /**
     * inViewport is marked transient, yet it still counts in equals, hashCode and toString.
     */
    @Transient
    var inViewport: Boolean = false

    @b_2("e")
    private var ended = false

    override fun toString(): String {
        return "PlaybackInfo(ads=$ads, maxPlayTime=$maxPlayTime, play=$playTimes, pause=$pauseTimes, mute=$muteTimes, unmute=$unmuteTimes, backScreen=$backScreenTimes, fullScreen=$fullScreenTimes, inViewport=$inViewport, ended=$ended)"
    }

    /**
     * Example: PLAY at 5, PAUSE at 12, PLAY at 12 gives playTimes [5, 12], pauseTimes [12], played
     * true and maxPlayTime 12.
     */
    fun recordEvent(event: MediaEventType, playTime: Int) {
        when (event) {
            MediaEventType.PLAY -> {
                played = true
                playTimes.add(playTime)
            }
            MediaEventType.PAUSE -> pauseTimes.add(playTime)
            // An end sets ended and also logs its position as a pause, so pauseTimes holds both
            // pauses and the end.
            MediaEventType.END -> {
                ended = true
                pauseTimes.add(playTime)
            }
            MediaEventType.AD_PLAY -> {
                adPlayed = true
                ads.add(playTime)
                // Kept equal to the size of ads after every ad event.
                adPlayCount = ads.size
            }
            MediaEventType.MUTE -> muteTimes.add(playTime)
            MediaEventType.UNMUTE -> unmuteTimes.add(playTime)
            MediaEventType.FULL_SCREEN -> fullScreenTimes.add(playTime)
            MediaEventType.BACK_SCREEN -> backScreenTimes.add(playTime)
            // Viewport events only flip the flag, but their position still reaches the maximum
            // check below.
            MediaEventType.ENTER_VIEWPORT -> inViewport = true
            MediaEventType.LEAVE_VIEWPORT -> inViewport = false
            else -> {
                //do nothing
            }
        }
        // Runs for every event, including viewport and unmatched ones. Example: with maxPlayTime
        // 12, LEAVE_VIEWPORT at 20 raises it to 20.
        if (playTime > maxPlayTime) {
            maxPlayTime = playTime
        }
    }

    /**
     * Uses the same fields as equals, in the same order, so equal objects get equal hashes.
     */
    override fun hashCode(): Int {
        var result = ads.hashCode()
        result = 31 * result + maxPlayTime
        result = 31 * result + playTimes.hashCode()
        result = 31 * result + pauseTimes.hashCode()
        result = 31 * result + muteTimes.hashCode()
        result = 31 * result + unmuteTimes.hashCode()
        result = 31 * result + backScreenTimes.hashCode()
        result = 31 * result + fullScreenTimes.hashCode()
        result = 31 * result + (if (inViewport) 1 else 0)
        result = 31 * result + (if (ended) 1 else 0)
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is PlaybackInfo) return false

        if (this.ads != other.ads) return false
        if (this.maxPlayTime != other.maxPlayTime) return false
        if (this.playTimes != other.playTimes) return false
        if (this.pauseTimes != other.pauseTimes) return false
        if (this.muteTimes != other.muteTimes) return false
        if (this.unmuteTimes != other.unmuteTimes) return false
        if (this.backScreenTimes != other.backScreenTimes) return false
        if (this.fullScreenTimes != other.fullScreenTimes) return false
        if (this.inViewport != other.inViewport) return false
        if (this.ended != other.ended) return false

        return true
    }
}
