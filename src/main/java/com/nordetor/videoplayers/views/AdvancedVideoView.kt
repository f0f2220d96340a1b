/*
 * A VideoView that tracks a STOPPED, PAUSED or PLAYING state and turns start and pause calls into
 * events for a registered callback. start reports Started from STOPPED and Resumed from PAUSED,
 * pause always reports Paused, and stopPlayback resets to STOPPED without an event.
 */
package com.nordetor.videoplayers.views

import android.content.Context
import android.util.AttributeSet
import android.widget.VideoView
import listeners.PlaybackCallback
import model.PlayerEvent
import players.PlaybackCompletionListener
import players.PlaybackErrorListener

class AdvancedVideoView : VideoView {
    
    var state: PlaybackState = PlaybackState.STOPPED
    var playbackCallback: PlaybackCallback? = null
    
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, 0)
    
    override fun pause() {
        super.pause()
        
        state = PlaybackState.PAUSED
        playbackCallback?.onPlaybackEvent(PlayerEvent.Paused)
    }
    
    /**
     * Also installs completion and error listeners built on this view. The callback must be set
     * before start for the first Started event to be delivered.
     */
    fun setPlaybackStateListener(callback: PlaybackCallback?) {
        playbackCallback = callback
        
        setOnCompletionListener(PlaybackCompletionListener(this))
        setOnErrorListener(PlaybackErrorListener(this))
    }
    
    override fun start() {
        super.start()
        
        when (state) {
            PlaybackState.PAUSED -> {
                playbackCallback?.onPlaybackEvent(PlayerEvent.Resumed)
            }

            PlaybackState.STOPPED -> {
                playbackCallback?.onPlaybackEvent(PlayerEvent.Started)
            }

            // A repeated start while already playing sends no event.
            PlaybackState.PLAYING -> {}
        }
        
        state = PlaybackState.PLAYING
    }
    
    override fun stopPlayback() {
        super.stopPlayback()
        
        state = PlaybackState.STOPPED
    }
    
    enum class PlaybackState {
        STOPPED, PAUSED, PLAYING
    }
}
