/*
 * Checks that FragmentDialogHelper, built over a ForegroundActivityTracker, builds and shows one
 * dialog when the same tag is asked for twice in a row. The activity is taken to the resumed state
 * before the calls. The main looper is idled after them, so the fragment transaction has run
 * before the tag is looked up.
 */
package app.dialogs2

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import org.robolectric.RuntimeEnvironment
import com.prisaradio.replicapp.loscuarenta.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import android.os.Looper

@RunWith(RobolectricTestRunner::class)
class FragmentDialogHelperTest {

    @Test
    fun aRepeatedTagWithinHalfASecondShowsOneDialog() {
        val helper = FragmentDialogHelper(ForegroundActivityTracker(RuntimeEnvironment.getApplication()))
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java)
            .create().also { it.get().setTheme(R.style.AppTheme) }.start().resume().get()
        var built = 0

        // Both requests use the same tag back to back, well inside half a second; built counts how
        // often the factory lambda ran, and the test expects once.
        helper.showDialog("download_confirm_dialog_tag") { built++; DialogFragment() }
        helper.showDialog("download_confirm_dialog_tag") { built++; DialogFragment() }
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(1, built)
        assertNotNull(activity.supportFragmentManager.findFragmentByTag("download_confirm_dialog_tag"))
    }
}
