/*
 * Shows the music platforms as a reorderable list of switches, and links or unlinks Apple Music
 * and Spotify when a switch changes. PlatformAdapter reports toggles, drag starts and list changes
 * back through PlatformActionListener. The fragment then moves the toggled row toward the boundary
 * between enabled and disabled rows, starts sign-in or teardown for the named platform, and saves
 * names and flags as JSON in shared preferences. platformsRecycler must be assigned before
 * onViewInitialized or onStateRestored runs, because both use it.
 */
package app.platform

import android.widget.Toast
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.currentprogram.PreferenceItemViewEntity
import app.favourites.BaseDialogFragment
import app.media2.PlayerController
import com.google.gson.Gson
import com.nordetor.radio.presentation.players.entities.PlayerMusicPlatformEntity
import com.spotify.android.appremote.api.SpotifyAppRemote

abstract class BaseLinkingPlatformFragment<BINDING : ViewBinding> : BaseDialogFragment<Platforms, SourceFactory, BINDING>(),
    PlatformAdapter.PlatformActionListener {

    abstract override fun getViewModel(): LinkingPlatformsViewModel
    /**
     * Calls getViewModel on every access rather than caching the result.
     */
    val viewModel2: LinkingPlatformsViewModel get() = getViewModel()
    /**
     * Reading this before a subclass assigns it throws UninitializedPropertyAccessException.
     */
    lateinit var platformsRecycler: RecyclerView

    override fun onViewObserved() {
    }

    override fun onTransitionReceived(transition: SourceFactory) {

    }

    override fun onStateRestored(state: Platforms) {
        // Only a PlatformList state updates the rows; any other Platforms state leaves the adapter
        // as it is.
        if (state is Platforms.PlatformList) {
            (platformsRecycler.adapter as PlatformAdapter).apply {
                // The adapter reorders its own copy of the list. The PreferenceItemViewEntity objects are
                // still shared with the state.
                items = ArrayList(state.platforms)
                // Rebinding every row also makes each bind call onPlatformsChanged, which writes
                // the list back into the state and the preferences.
                notifyDataSetChanged()
            }
        }
    }

    /**
     * Only vertical drags are allowed, and the swipe mask is 0, so rows cannot be swiped away.
     */
    inner class PlatformDragCallback : ItemTouchHelper.SimpleCallback(ItemTouchHelper.UP or ItemTouchHelper.DOWN, 0) {
        override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
            val oldPos = viewHolder.adapterPosition
            val newPos = target.adapterPosition
            val holderEnabled = (viewHolder as PlatformAdapter.PlatformViewHolder).binding.swPlatform.isChecked
            val targetEnabled = (target as PlatformAdapter.PlatformViewHolder).binding.swPlatform.isChecked
            // Moving up needs the dragged row to be switched on, and moving down needs the target
            // row to be switched on. With [A on, B on, C off], dragging C up over B is refused and
            // so is dragging B down over C, while dragging A down over B swaps them.
            if ((((newPos < oldPos) && holderEnabled) || ((oldPos < newPos) && targetEnabled))) {
                (recyclerView.adapter as PlatformAdapter).moveItem(oldPos, newPos)
            }
            return true
        }

        override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
            if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
                // Dims the dragged row; clearView restores full opacity when the gesture ends,
                // which recycled holders need.
                viewHolder?.itemView?.alpha = 0.5f
            }
        }

        override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
            super.clearView(recyclerView, viewHolder)
            viewHolder.itemView.alpha = 1.0f
        }

        override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        }

    }

    override fun onPlatformEnabled(holder: PlatformAdapter.PlatformViewHolder, plataformList: ArrayList<PreferenceItemViewEntity>, item: PreferenceItemViewEntity) {

        val originalData = holder.adapterPosition
        // The adapter has already set item.value to true, so the toggled row is not counted. With
        // [A on, B off, C off] and C switched on at 2, the first off row is 1, so C and B swap to
        // give [A, C, B]. With no off row the index is -1 and nothing moves.
        val newPosition = plataformList.indexOfFirst { !it.value }

        if (newPosition < originalData && newPosition in plataformList.indices)
            (platformsRecycler.adapter as PlatformAdapter).moveItem(originalData, newPosition)

        val player = viewModel2.player
        with(item) {
            when {
                name == "Apple Music" -> {
                    val hostActivity = player.activity
                    // Without a host activity or an authenticator no sign-in starts, but the click
                    // is still tracked below.
                    if (hostActivity != null) {
                        val appleAuthenticator = player.appleAuthenticator
                        if (appleAuthenticator != null) {
                            val preferences = player.preferences
                            // Opens the Apple Music sign-in screen when no user token is stored yet
                            if (preferences.getAppleMusicUserToken().isEmpty()) {
                                // The link prompt is turned off before the sign-in screen or the
                                // Spotify connection is started.
                                preferences.disableLinkPlatformPrompt()
                                player.loadingDialog.show(hostActivity.supportFragmentManager, "loading")
                                val developerToken = androidx.appcompat.widget.m_2.u
                                val params = hashMapOf("app" to "music", "cc" to "ES", "at" to "AFFILIATE_TOKEN")
                                val intent = appleAuthenticator.createIntentBuilder(developerToken)
                                    .setCustomParams(params)
                                    .build()
                                // This is called on the host activity, so the result with request
                                // code 101 goes to that activity's onActivityResult, not to this
                                // fragment.
                                hostActivity.startActivityForResult(intent, 101)
                            }
                        }
                    }
                }
                name == "Spotify" -> {
                    player.preferences.disableLinkPlatformPrompt()
                    // Unlike Apple Music, Spotify connects on every switch-on without checking a
                    // stored token.
                    player.spotifyManager.connect()
                }
            }
            viewModel2.analyticsManager3.trackButtonClick("Preferencia", name, true)
        }
    }

    override fun onPlatformDisabled(holder: PlatformAdapter.PlatformViewHolder, plataformList: ArrayList<PreferenceItemViewEntity>, item: PreferenceItemViewEntity) {

        val originalData = holder.adapterPosition
        // The toggled row is already off, so it is excluded. With [A on, B on, C off] and A
        // switched off at 0, the last on row is 1, so A and B swap to give [B, A, C]. With no row
        // left on the index is -1 and nothing moves.
        val newPosition = plataformList.indexOfLast { it.value }

        if (newPosition > originalData && newPosition in plataformList.indices)
            (platformsRecycler.adapter as PlatformAdapter).moveItem(originalData, newPosition)

        val player = viewModel2.player
        with(item) {
            when {
                name == "Apple Music" -> {
                    if (player.currentPlatform == PlayerController.MusicPlatform.APPLE) {
                        player.mediaController?.transportControls?.stop()
                    }
                    player.preferences.sharedPreferences.edit().putString("apple_music_user_token", "").apply()
                    player.activity?.let {
                        Toast.makeText(it, "Apple Music unlinked", Toast.LENGTH_LONG).show()
                    }
                }
                name == "Spotify" -> {
                    val spotifyManager = player.spotifyManager
                    if (player.currentPlatform == PlayerController.MusicPlatform.SPOTIFY) {
                        spotifyManager.pausePlayback()
                    }
                    SpotifyAppRemote.disconnect(spotifyManager.appRemote)
                    spotifyManager.appRemote = null
                    spotifyManager.playerApi = null
                    spotifyManager.preferences.sharedPreferences.edit().putString("spotify_user_token", "").apply()
                    // Uses the manager's context, so this toast does not depend on player.activity
                    // the way the Apple Music one does.
                    Toast.makeText(spotifyManager.context, "Spotify unlinked", Toast.LENGTH_LONG).show()
                }
            }
            viewModel2.analyticsManager3.trackButtonClick("Preferencia", name, false)
        }
    }

    override fun onPlatformsChanged(data: ArrayList<PreferenceItemViewEntity>) {
        val linkingViewModel = viewModel2
        // Stores the adapter's own list in the state, so later reorders in the adapter show
        // through it.
        linkingViewModel.state2.platforms = data
        // Only the name and the enabled flag are saved. This runs on every bind, toggle and move,
        // so the preference is rewritten often.
        val platforms = data.map { PlayerMusicPlatformEntity(it.name, it.value) }
        linkingViewModel.player.preferences.sharedPreferences.edit()
            .putString("music_platforms", Gson().toJson(platforms)).apply()
    }

    private val itemTouchHelper by lazy { ItemTouchHelper(PlatformDragCallback()) }

    override fun onDragStarted(holder: PlatformAdapter.PlatformViewHolder) {
        // The drag starts on the handle's touch-down, without the long press that ItemTouchHelper
        // otherwise needs.
        itemTouchHelper.startDrag(holder)
    }

    override fun onViewInitialized() {
        platformsRecycler.apply {
            setHasFixedSize(true)
            adapter = PlatformAdapter().also {
                it.listener = this@BaseLinkingPlatformFragment
            }
        }

        itemTouchHelper.attachToRecyclerView(platformsRecycler)
    }
}
