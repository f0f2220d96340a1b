/*
 * A vote control that shows whether a playlist entry has already been voted for today, and records
 * a new vote. Votes live in VotesStore.cache, a map from a day key to the list positions voted on
 * that day. setupVoteState reads this map to pick the icon, button colours and text. registerVote
 * adds to the map, sends the whole map to the user's profile and sends an analytics event. A user
 * who is not logged in is shown a login dialog instead.
 */
package com.nordetor.radio.presentation.views.votes

import analytics2.AnalyticsTracker
import android.content.Context
import android.util.AttributeSet
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.favourites.VotesStore
import com.nordetor.radio.databinding.VotesViewBinding
import com.nordetor.radio.presentation.typeslivescomponents.playlist.TypePlaylistViewModel
import com.prisaradio.replicapp.loscuarenta.R
import app.clicks.QuaveRexDialog
import app.items.AudioListItem.ItemsPlaylistViewEntity
import app.remote.UpdateTask
import org.koin.ext.getFullName
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Locale

class VotesView(context: Context, attrs: AttributeSet) : ConstraintLayout(context, attrs) {

    lateinit var binding: VotesViewBinding

    /**
     * Neither method checks this field, so calling setupVoteState or registerVote before it is
     * assigned throws UninitializedPropertyAccessException.
     */
    lateinit var votesManager: VotesStore

    init {
        val inflater = LayoutInflater.from(context)
        val view = inflater.inflate(R.layout.votes_view, this, false)
        addView(view)

        binding = VotesViewBinding.bind(view)
        val attributes = context.obtainStyledAttributes(attrs, R.styleable.VotesView)
        // Styleable index 1 controls the vote icon and index 0 controls the button. A missing
        // attribute leaves that view's visibility untouched. The typed array is recycled once both
        // are read.
        val visibilityImageVote = attributes.getString(1)
        val visibilityVoteText = attributes.getString(0)
        visibilityImageVote?.let { binding.ivVote.applyVisibility(it) }
        visibilityVoteText?.let { binding.buttonVote.applyVisibility(it) }
        attributes.recycle()
    }

    /**
     * Returns true when the entry can still be voted for. Positions are compared as strings, so an
     * entry at position 7 matches only "7" in today's list. A missing day key or a null list
     * counts as not voted.
     */
    internal fun setupVoteState(item: ItemsPlaylistViewEntity): Boolean {
        val listPosition = item.listPosition.toString()
        // Votes are grouped by day, keyed by "yyyyMMdd"
        val today = SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(Calendar.getInstance().time).toString()
        val votes = votesManager.cache
        val votedToday =
            votes.containsKey(today) && votes[today]?.contains(listPosition) == true
        if (votedToday) {
            binding.ivVote.setImageResource(R.drawable.ic_voted)
            binding.buttonVote.apply {
                background = ContextCompat.getDrawable(context, R.drawable.btn_background_black)
                setTextColor(ContextCompat.getColor(context, R.color.white))
                text = resources.getString(R.string.player_voted)
            }
        } else {
            binding.ivVote.setImageResource(R.drawable.ic_vote)
            binding.buttonVote.apply {
                background = ContextCompat.getDrawable(context, R.drawable.btn_background_white)
                setTextColor(ContextCompat.getColor(context, R.color.black))
                text = resources.getString(R.string.player_to_vote)
            }
        }
        return !votedToday
    }

    /**
     * For a logged-in user, a position already in today's list is not added twice. The profile
     * write and the analytics event still happen on every call.
     */
    internal fun registerVote(item: ItemsPlaylistViewEntity) {
        val manager = votesManager
        val listPosition = item.listPosition.toString()
        if (manager.getSharedPreferences.isLogged()) {
            val today = SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(Calendar.getInstance().time).toString()
            val titlePrincipal = item.titlePrincipal
            val idNordetor = item.idNordetor
            // An existing list is replaced by a new list with the position appended. An absent day
            // key starts a fresh list holding only this position.
            if (manager.cache.containsKey(today)) {
                val list = manager.cache[today]
                if (list != null && !list.contains(listPosition)) {
                    manager.cache[today] = list + listPosition
                }
            } else {
                val list = ArrayList<String>()
                list.add(listPosition)
                manager.cache[today] = list
            }

            // Store the votes in the user's profile
            val userRepository = manager.getVotes.repositorySet
            val reference = userRepository.reference.child("users/${userRepository.preferences.getUserId()}/profile")
            // The whole cache, every stored day included, is passed for the "votes" field of the
            // profile node, not just today's entry.
            UpdateTask(reference, userRepository).setValueAt(manager.cache, "votes")

            val subtitle = item.subtitle
            val typeItem = item.typeItem
            val titleItem = item.titleItem
            val analyticsManager = manager.analyticsManager
            // The event starts from the tracker's base parameters for the current screen. Fields
            // with no source on the item get fixed values.
            val data = analyticsManager.buildBaseParams("votar", analyticsManager.currentScreen)
            data["nordetor.programa"] = analyticsManager.filterProgramName(titlePrincipal)
            data["nordetor.contenidomultimedia"] = subtitle
            data["nordetor.reproduccionmultimedia"] = ""
            data["nordetor.tipomultimedia"] = typeItem
            data["nordetor.idreferenciamultimedia"] = idNordetor
            data["nordetor.nombreboton"] = "Votar"
            data["nordetor.artistamultimedia"] = titleItem
            data["nordetor.albummultimedia"] = "No disponible"
            data["nordetor.programamultimedia"] = titlePrincipal
            AnalyticsTracker.sendEvent("votar", data)
        } else {
            // Not logged in: ask the user to log in from the hosting activity
            val wrapper = context as? ContextThemeWrapper
            if (wrapper != null) {
                // The context may be the activity itself or a wrapper around it. If neither one is
                // an AppCompatActivity, no dialog is shown.
                val activity = wrapper as? AppCompatActivity ?: wrapper.baseContext as? AppCompatActivity
                if (activity != null) {
                    QuaveRexDialog(
                        TypePlaylistViewModel::class.getFullName(),
                        "VL40",
                        "LISTAAPP"
                    ).show(activity.supportFragmentManager, "")
                }
            }
        }
    }


    /**
     * Maps the layout attribute string to a visibility. Any value other than "invisible" or
     * "gone", including a typo, makes the view VISIBLE.
     */
    fun View.applyVisibility(condition: String) {
        visibility = when (condition) {
            "visible" -> View.VISIBLE
            "invisible" -> View.INVISIBLE
            "gone" -> View.GONE
            else -> View.VISIBLE
        }
    }

}
