/*
 * Handles clicks for four screens through one listener class, choosing behaviour by the integer
 * given at construction and casting its two untyped references to the types that branch expects.
 * For playlist entries, a "pm" destination notifies the adapter's listener, loads the adapter's
 * whole item list into the shared player and refreshes tab titles. It then either starts playback
 * or, when AndroidContexts.canAccess is false, shows a QuaveRexDialog; other destinations just
 * forward the click. The remaining branches forward a favourite toggle, validate and submit a
 * password-reset email, or remove a favourite.
 */
package adapters

import android.view.View
import androidx.core.content.res.ResourcesCompat
import app.clicks.QuaveRexDialog
import app.feed.ui.PodcastDetailAdapter
import app.items.AudioListItem
import app.items.AudioListItem.ItemsPlaylistViewEntity
import app.media2.MediaItem
import app.validation.EmailValidator
import com.nordetor.radio.databinding.PasswordResetFragmentBinding
import app.session.AndroidContexts
import app.ui.binding.MyMusicSectionItemBinding
import com.nordetor.radio.presentation.login.password.PasswordResetFragment
import com.nordetor.radio.presentation.views.edittext.EditTextView
import com.prisaradio.replicapp.loscuarenta.R
import app.mappers.toPlayerItem

/**
 * viewType picks the branch and fixes what viewHolder and item must be. 0 takes a
 * PlaylistViewHolder and a ItemsPlaylistViewEntity. 1 takes a PodcastDetailAdapter and an
 * ItemsPodcastDetailViewEntity. 2 takes a PasswordResetFragment and a PasswordResetFragmentBinding. Any
 * other value takes a MyMusicSectionItemBinding and an ItemsPodcastViewEntity. A mismatch throws
 * ClassCastException on click.
 */
class ItemClickListener2(private val viewType: Int, private val viewHolder: Any, private val item: Any) :
    View.OnClickListener {
    override fun onClick(view: View) {
        when (viewType) {
            0 -> {
                val holder = viewHolder as PlaylistAdapter.PlaylistViewHolder
                // The local item shadows the constructor field; from here on item means the typed
                // playlist entry.
                val item = item as AudioListItem.ItemsPlaylistViewEntity
                // outer is the PlaylistAdapter that bound this holder, so player, items, component
                // and flags come from that adapter's state at the moment of the tap.
                val adapter = holder.outer
                // Matching ignores case, so "PM" or "Pm" also plays; any other destination goes to
                // onPlaylistClick with the adapter's sectionType.
                when (item.firebaseDestination.lowercase()) {
                    "pm" -> {
                        val component = adapter.component
                        // The listener hears about the play before the player is touched; with no
                        // listener set, the player steps below still run.
                        adapter.listener?.onPlaylistPlay(component, item)
                        val player = adapter.player
                        // Current item and full list are set before titles and playback, so the
                        // player holds them even when playback is refused below.
                        player.currentItem = item
                        val items = adapter.items
                        player.setItems(items)
                        // The live tab title is updated with the header on every play tap; the
                        // music tab is retitled as well only when showMusicTab is set.
                        player.updateTitleRes(R.string.tab_menu_live, component.headerTitle)
                        if (adapter.showMusicTab) {
                            player.updateTitleRes(R.string.tab_menu_music, component.headerTitle)
                        }
                        // Without access the player already has the item and list, but no entry is
                        // played; a dialog is shown instead.
                        if (AndroidContexts.canAccess) {
                            val track = item.toPlayerItem()
                            // Queued tracks carry the clicked item's idPlaylistSpotify and uId.
                            // The clicked track itself is mapped with its own.
                            val tracks = items.map { it.toPlayerItem(item.idPlaylistSpotify, item.uId) }
                            // The clicked track is passed apart from the mapped list, so when it
                            // belongs to the adapter's items it appears both as the entry and in
                            // the queue.
                            player.playEntry(MediaItem.Music(track, tracks, 1))
                        } else {
                            // A context that is not an AppCompatActivity yields null, and then no
                            // dialog appears; only the player updates above take effect.
                            val activity: androidx.fragment.app.FragmentActivity? =
                                holder.itemView.context as? androidx.appcompat.app.AppCompatActivity
                            if (activity != null) {
                                QuaveRexDialog(adapter.fragmentName, "PLAY", "LISTAAPP")
                                    .show(activity.supportFragmentManager, "")
                            }
                        }
                    }
                    else -> adapter.listener?.onPlaylistClick(item, adapter.sectionType)
                }
            }
            1 -> {
                val adapter = viewHolder as PodcastDetailAdapter
                // The item is cast to the base type first and narrowed only in the call, so a
                // non-detail AudioListItem passes this line and fails at the listener call.
                val item = item as AudioListItem
                adapter.listener?.onVideoFavouriteClicked(item as AudioListItem.ItemsPodcastDetailViewEntity)
            }
            2 -> {
                val fragment = viewHolder as PasswordResetFragment
                val item = item as PasswordResetFragmentBinding

                // Validation reads the fragment's current view, while the address sent is read
                // from the binding given to this listener.
                val currentBinding = fragment.view?.let { PasswordResetFragmentBinding.bind(it) }
                // With no fragment view the input is null and the mail counts as invalid, so
                // nothing is sent and no error is shown.
                val emailInput = currentBinding?.etcMail
                val isValidMail: Boolean
                if (emailInput != null) {
                    val text = emailInput.text
                    isValidMail = EmailValidator.isValidEmail(text)
                    // An invalid address gets the tomato colour and the login email error text,
                    // and its left icon is tinted with the same colour.
                    if (!isValidMail) {
                        val errorColor = ResourcesCompat.getColor(emailInput.resources, R.color.tomato, null)
                        val message = emailInput.resources.getString(R.string.login_error_email)
                        emailInput.setMessage(errorColor, message)
                        EditTextView.applyColorFilter(emailInput.ivLeft, errorColor)
                    }
                } else {
                    isValidMail = false
                }
                if (isValidMail) {
                    // Only a mail judged valid reaches the view model's onPasswordReset.
                    fragment.getViewModel().onPasswordReset(item.etcMail.text)
                }
            }
            else -> {
                // In the fallback branch the favourite view removes the item itself; no adapter or
                // listener is involved.
                val binding = viewHolder as MyMusicSectionItemBinding
                val item = item as AudioListItem.ItemsPodcastViewEntity
                binding.favouriteView.removeFavourite(item)
            }
        }
    }
}
