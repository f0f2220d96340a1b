package app.ui.binding

import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.prisaradio.replicapp.loscuarenta.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class HandWrittenBindingTest {

    private val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)

    @Test
    fun errorDialogBindsItsLayoutAndABareRowNamesTheFirstMissingView() {
        val binding = ErrorDialogBinding.inflate(LayoutInflater.from(context), null, false)
        assertSame(binding.rootView.findViewById(R.id.btError), binding.button)

        val error = runCatching { RadioItemBinding.bind(ConstraintLayout(context)) }.exceptionOrNull()
        assertEquals("Missing required view with ID: " + context.resources.getResourceName(R.id.ivDivider), error?.message)
    }
}
