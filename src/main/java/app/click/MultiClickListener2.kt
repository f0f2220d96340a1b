/*
 * Sends a click to one of three handlers, picked by the type number given at construction, with
 * target and argument cast to the classes that type needs. Type 0 passes a feed item to the home
 * feed adapter listener. Type 1 fills default privacy preferences in the register view model when
 * the user has not opened the legal terms dialog, then starts registration. Type 2 empties the
 * search field and sends its text to the search manager. The register path reads
 * passwordVisibleFlag, which the legal terms click handler in FragmentClickListener sets to true.
 */
package app.click

import android.view.View
import app.items.ComponentEntity
import app.items2.SelectableItem
import app.register.callbacks.RegisterClickedContinuation
import app.ui.binding.RegisterFragmentBinding
import app.ui.binding.SearchBinding
import com.nordetor.radio.presentation.register.RegisterFragment
import com.nordetor.radio.presentation.search.SearchFragment
import com.prisaradio.replicapp.loscuarenta.R
import kotlinx.coroutines.launch

/**
 * Click listener that runs one of several handlers, chosen by [type].
 */
class MultiClickListener2(
    val type: Int,
    val target: Any,
    val argument: Any,
) : View.OnClickListener {

    override fun onClick(view: View) {
        // A target or argument of the wrong class throws ClassCastException only when clicked. Any
        // type other than 0, 1 or 2 does nothing.
        when (type) {
            0 -> onPlaylistPodcastClick(target as HomeFeedAdapter2, argument as ComponentEntity)
            1 -> onRegisterClick(target as RegisterFragment, argument as RegisterFragmentBinding)
            2 -> onClearSearchClick(target as SearchBinding, argument as SearchFragment)
        }
    }

    /**
     * Forwards the clicked item to the adapter listener as a "playlistpodcast" click.
     */
    private fun onPlaylistPodcastClick(
        adapter: HomeFeedAdapter2,
        item: ComponentEntity
    ) {
        adapter.listener?.onItemClick(item, "playlistpodcast")
    }

    /**
     * Fills the default privacy preferences unless [RegisterFragment.passwordVisibleFlag] is set,
     * then starts the registration.
     */
    private fun onRegisterClick(
        fragment: RegisterFragment,
        binding: RegisterFragmentBinding
    ) {
        val viewModel = fragment.viewModel
        val birthday = binding.etcBirthday.text
        val mail = binding.etcMail.text
        val password = binding.etcPassword.text
        val context = fragment.context
        // The flag is true only after the legal terms dialog has been shown, so the defaults below
        // apply only to a user who never opened it.
        val preferencesPending = fragment.passwordVisibleFlag.let { !it }
        if (preferencesPending) {
            // birthday17 decides which list gets the defaults: when it is true, the opposition
            // list is filled; when it is false, the consent list is filled.
            if (viewModel.state5.birthday17) {
                // Clearing first means repeated clicks rebuild the list instead of adding the
                // defaults again.
                viewModel.state5.listOposition.clear()
                viewModel.state5.listOposition.add(
                    SelectableItem(
                        idAuto = "robinson",
                        type = "oposicion",
                        name = context!!.resources.getString(R.string.register_preference_default_opposite),
                        description = "",
                        selected = true
                    )
                )
                // Every preference not of type consentimiento is marked selected and appended. For
                // example, one consent item and two others give a list of three: the default plus
                // two.
                viewModel.listPreferences.forEach {
                    if (it.type != "consentimiento") {
                        it.selected = true
                        viewModel.state5.listOposition.add(it)
                    }
                }
            } else  {
                // Mirror of the other branch: only consentimiento items are selected and kept
                // after the default consent entry.
                viewModel.state5.listCons.clear()
                viewModel.state5.listCons.add(SelectableItem(
                    idAuto = "robinson3",
                    type = "consentimiento",
                    name = context!!.resources.getString(R.string.register_preference_default_consent),
                    description = "",
                    selected = true
                ))
                viewModel.listPreferences.forEach {
                    if (it.type == "consentimiento") {
                        it.selected = true
                        viewModel.state5.listCons.add(it)
                    }
                }
            }
        }
        // The job is stored in the view model, so code that holds the view model can reach it. The
        // field values read above are passed in at this point.
        viewModel.registerJob = viewModel.launch(
            block = RegisterClickedContinuation(birthday, viewModel, mail, password)
        )

    }

    /**
     * Clears the search field and passes the (now empty) text to the search view model.
     */
    private fun onClearSearchClick(
        binding: SearchBinding,
        fragment: SearchFragment
    ) {
        val searchInput = binding.etSearch
        // The field is cleared first, so the keyword read back on the next line is the cleared
        // text.
        searchInput.setText("")
        fragment.viewModel.searchManager.setKeyword(searchInput.text.toString())
    }

}
