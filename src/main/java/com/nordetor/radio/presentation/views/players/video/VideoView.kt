/*
 * Plays a video URL onto a SurfaceView, with the surface lifecycle driving the player and a
 * MediaController driving it through the MediaPlayerControl methods. Set sourceUrl and listener
 * before the surface is created. surfaceCreated attaches the display and starts asynchronous
 * preparation. onPrepared then enables the controls and restores the last position.
 * surfaceDestroyed saves the position, resets the player so it can load again, and reports that
 * position to the listener.
 */
package com.nordetor.radio.presentation.views.players.video

import android.content.Context
import android.media.MediaPlayer
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.widget.MediaController
import com.prisaradio.replicapp.loscuarenta.R

class VideoView (context: Context, attrs: AttributeSet) : SurfaceView(context, attrs),
    SurfaceHolder.Callback, MediaPlayer.OnPreparedListener,
    MediaController.MediaPlayerControl, MediaPlayer.OnCompletionListener {

    val mediaPlayer: MediaPlayer = MediaPlayer()

    var sourceUrl: String = ""

    /**
     * Playback position in milliseconds, captured when the surface is destroyed. It is restored
     * after the next preparation, but only if it is above 0.
     */
    private var savedPosition: Int = 0

    private var pendingSeek: Int = 0

    var surfaceReady: Boolean = false

    /**
     * Gates start, pause and seekTo. It is cleared when the surface goes away and set again only
     * when preparation finishes while the surface exists.
     */
    var prepared: Boolean = false

    var mediaController: MediaController? = null

    public var listener: PlaybackListener? = null

    interface PlaybackListener {

        fun onSurfaceReady()
        fun onSurfaceDestroyed(position: Int)
        fun onPlaybackStateChanged()
        fun onPlaybackCompleted()
        fun onVideoSizeChanged(width: Int, height: Int, startAutoPlay: Boolean)
    }

    init {
        LayoutInflater.from(context).inflate(R.layout.player_view, null, true)
        mediaController = MediaController(context).apply {
            setEnabled(true)
        }

        // Surface callbacks drive loading and unloading; the prepared and completion callbacks
        // drive the rest of the state.
        holder.addCallback(this)
        mediaPlayer.setOnPreparedListener(this)
        mediaPlayer.setOnCompletionListener(this)
        mediaController?.setMediaPlayer(this)
        mediaController?.setAnchorView(this)
    }

    fun setControllerVisibility(visible: Boolean) {
        mediaController?.setVisibility(if (visible) VISIBLE else GONE)
     }

    override fun canPause(): Boolean {
        return true
    }

    override fun canSeekBackward(): Boolean {
        return true
    }

    override fun canSeekForward(): Boolean {
        return true
    }

    override fun getAudioSessionId(): Int {
        TODO("not implemented")
    }

    override fun getBufferPercentage(): Int {
        return 0
    }

    override fun getCurrentPosition(): Int {
      return mediaPlayer.currentPosition ?: DEFAULT_STATE
    }

    override fun getDuration(): Int {
      return mediaPlayer.duration ?: DEFAULT_STATE
    }

    override fun isPlaying(): Boolean {
        return mediaPlayer.isPlaying
    }

    override fun pause() {
        if (!prepared) return
        mediaPlayer.pause()
        listener?.onPlaybackStateChanged()
    }

    override fun seekTo(position: Int) {
        // duration calls getDuration, so seeks are ignored until the player is prepared and
        // reports a length above 0.
        if (prepared && duration > DEFAULT_STATE) {
            mediaPlayer.seekTo(position)
        }
    }

    override fun start() {
        if (!prepared) return
        mediaPlayer.start()
        listener?.onPlaybackStateChanged()
    }

    override fun surfaceCreated(holder: SurfaceHolder) {
        mediaPlayer.setDisplay(holder)
        surfaceReady = true

        // sourceUrl is read only here, so a blank value loads nothing, and a change takes effect
        // on the next surface creation.
        if (!sourceUrl.isBlank()) {
            mediaPlayer.setDataSource(sourceUrl)
            mediaPlayer.prepareAsync()
        }

        listener?.onSurfaceReady()
    }

    override fun surfaceDestroyed(holder: SurfaceHolder) {
        surfaceReady = false
        prepared = false
        // The position is read before reset, because reset returns the player to its idle state
        // and loses it.
        savedPosition = mediaPlayer.currentPosition
        // After reset the player is idle again, which allows the next surfaceCreated to call
        // setDataSource.
        mediaPlayer.reset()
        listener?.onSurfaceDestroyed(savedPosition)
    }

    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
        mediaPlayer.setDisplay(holder);
    }

    override fun onCompletion(player: MediaPlayer?) {
        if(surfaceReady) {
            listener?.onPlaybackCompleted()
            // Rewinds to 0; through seekTo, this takes effect only while prepared and while
            // duration is above 0.
            seekTo(DEFAULT_STATE)
        }
    }

    override fun onPrepared(player: MediaPlayer?) {

        Thread(Runnable {}).start()

        // The posted block runs on the view's thread. If the surface still exists, prepared
        // becomes true, a saved 42000 ms position is restored, and start then pause leave playback
        // paused there, with two state-change callbacks. If the surface is gone, prepared becomes
        // false and start and pause return at once.
        postDelayed({
                    val mediaPlayer = player
                    prepared = surfaceReady
                    if (duration > 0 && savedPosition > 0 && mediaPlayer != null) {
                        mediaPlayer.seekTo(savedPosition)
                    }
                    start()
                    pause()
        },
          0)


    }

    companion object{
        /**
         * Used as the fallback position and duration, as the threshold for seeking, and as the
         * rewind target.
         */
        const val DEFAULT_STATE = 0

    }
}
