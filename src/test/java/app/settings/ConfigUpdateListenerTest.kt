package app.settings

import android.os.Looper
import androidx.appcompat.widget.m_2
import app.player.listeners.PlaybackController
import app.remote.CachedFetch
import app.result.OneShotLiveData
import app.result.RepositoryLiveData
import app.result.ResultForwarder
import com.google.firebase.database.FirebaseDatabase
import kotlin.jvm.internal.i_2
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The seeded settings/constants, read once, published to the shared settings. */
@RunWith(RobolectricTestRunner::class)
class ConfigUpdateListenerTest {

    @Test
    fun constantsReachTheSharedSettings() {
        val rep = CachedFetch(FirebaseDatabase.getInstance().getReference("settings/constants"))
        val listener = ConfigUpdateListener(OneShotLiveData(rep))
        rep.fetch(ResultForwarder(RepositoryLiveData(rep), listener))
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("token-de-ejemplo", m_2.u)
        assertEquals(10, i_2.o)
        assertEquals(1, PlaybackController.lowDelay)
    }
}
