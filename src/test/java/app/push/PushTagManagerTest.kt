package app.push

import com.urbanairship.UAirship
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Push tags written by the app (onboarding's country tags, a notification switch) land on the channel. */
@RunWith(RobolectricTestRunner::class)
class PushTagManagerTest {

    @Test
    fun tagsLandOnTheChannel() {
        UAirship.takeOff(RuntimeEnvironment.getApplication())
        PushTagManager.setTags(linkedSetOf("noticias", "musica"))
        PushTagManager.setTag("musica", false)
        PushTagManager.setTag("conciertos", true)

        assertEquals(setOf("noticias", "conciertos"), UAirship.shared().channel.tags)
    }
}
