/*
 * Wires the download-size picker: a snapping RecyclerView whose snapped row becomes the selection,
 * plus a select button handed to FragmentClickListener. Selection lives both in each model's
 * selectedLiveData and in viewModel.selectedModel. The tap callback and the scroll-idle handler
 * both clear the previously flagged model before marking the new one, so at most one flag stays
 * true. setupViews must run once the fragment's view exists, because the lazy lookups call
 * requireView. render then feeds loaded state to the adapter.
 */
package app.download3

import android.widget.Button
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.LinearSnapHelper
import app.ui.clicks2.FragmentClickListener
import com.prisaradio.replicapp.loscuarenta.R

class SpaceDownloadController(private val fragment: Fragment, val viewModel: SpaceDownloadViewModel) {

    private val rootView by lazy { fragment.requireView().rootView }
    private val recyclerView by lazy { rootView.findViewById<RecyclerView>(R.id.rvDownloadSpaceList) }
    private val selectButton by lazy { rootView.findViewById<Button>(R.id.bMaximumSizeDialogSelect) }
    private val snapHelper by lazy {
        LinearSnapHelper()
    }
    fun setupViews() {
        // The tap and snap handlers both cast state to DataLoaded, so they assume data has loaded
        // before any user interaction.
        recyclerView?.adapter = SpaceDownloadAdapter(fragment.viewLifecycleOwner) { model, selectedPos ->
            val currentSelected =
                (viewModel.state.value as SpaceDownloadState.DataLoaded).data.firstOrNull { it.selectedLiveData.value == true }
            currentSelected?.selectedLiveData?.value = false
            (viewModel.state.value as SpaceDownloadState.DataLoaded).data.firstOrNull { it == model }?.selectedLiveData?.value =
                true
            viewModel.selectedModel = model
            // A position of -1 skips scrolling. Otherwise the list scrolls the tapped row toward
            // the snap point.
            if (selectedPos != -1)
                recyclerView?.smoothScrollToPosition(selectedPos)
        }
        recyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                when (newState) {
                    RecyclerView.SCROLL_STATE_IDLE->{
                        val layoutManager = recyclerView.layoutManager ?: return
                        val snapView = snapHelper.findSnapView(layoutManager) ?: return
                        // The adapter position of the snapped view indexes straight into the
                        // state's data list, so that list must keep the same order the adapter
                        // shows.
                        val snappingModelPosition = layoutManager.getPosition(snapView)
                        val currentSelected =
                            (viewModel.state.value as SpaceDownloadState.DataLoaded).data.firstOrNull { it.selectedLiveData.value == true }
                        currentSelected?.selectedLiveData?.value = false
                        val snappingModel =
                            (viewModel.state.value as SpaceDownloadState.DataLoaded).data[snappingModelPosition]
                        snappingModel.selectedLiveData.value = true
                        viewModel.selectedModel = snappingModel
                    }
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {

            }
        })
        snapHelper.attachToRecyclerView(recyclerView)
        selectButton?.setOnClickListener(FragmentClickListener(this,4))
    }

    fun render(state: SpaceDownloadState) {
        if (state is SpaceDownloadState.DataLoaded) {
            // Render new data
            (recyclerView?.adapter as? SpaceDownloadAdapter)?.submitList(state.data)
            // selectedPos is -1 when the configured size matches none of the options.
            recyclerView?.scrollToPosition(state.selectedPos)
        }
    }
}
