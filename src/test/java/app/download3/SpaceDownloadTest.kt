/*
 * Binds one row of SpaceDownloadAdapter by hand and checks its size text and how its background
 * follows the model's selectedLiveData. The adapter is given a LifecycleOwner held at RESUMED, so
 * LiveData the row observes through it delivers each new value at once. The test can therefore set
 * a value and read the background straight after, without idling a looper.
 */
package app.download3

import android.view.ContextThemeWrapper
import android.widget.FrameLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The maximum-download-space list shows each size and marks the selected row. */
@RunWith(RobolectricTestRunner::class)
class SpaceDownloadTest {

    @Test
    fun rowsShowSizesAndFollowTheSelection() {
        val owner = object : LifecycleOwner {
            val registry = LifecycleRegistry(this).apply { currentState = Lifecycle.State.RESUMED }
            override fun getLifecycle(): Lifecycle = registry
        }
        // The click callback does nothing; selection is driven through the model instead.
        val adapter = SpaceDownloadAdapter(owner) { _, _ -> }
        // 268435456 is 256 × 1024 × 1024 bytes and 536870912 is 512 × 1024 × 1024, matching their
        // labels.
        val models = listOf(SpaceDownloadModel(268435456L, "256 MB"), SpaceDownloadModel(536870912L, "512 MB"))
        adapter.submitList(models)
        val parent = FrameLayout(ContextThemeWrapper(RuntimeEnvironment.getApplication(),
            com.google.android.material.R.style.Theme_MaterialComponents_Light))
        val holder = adapter.onCreateViewHolder(parent, 0) as SpaceDownloadAdapter.SpaceViewHolder
        // Position 1 binds the second model, labelled "512 MB".
        adapter.onBindViewHolder(holder, 1)
        assertEquals("512 MB", holder.binding.tvSizeDownload.text.toString())

        // Selecting the model swaps the row's white background for the selected drawable.
        models[1].selectedLiveData.value = true
        assertEquals(true, holder.binding.clMain.background !is android.graphics.drawable.ColorDrawable)
        models[1].selectedLiveData.value = false
        assertEquals(true, holder.binding.clMain.background is android.graphics.drawable.ColorDrawable)
    }
}
