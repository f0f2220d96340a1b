package com.nordetor.radio.presentation.garvario

import android.content.SharedPreferences
import android.os.Looper
import android.widget.TextView
import app.di2.AppModules
import app.media2.PlayerController
import com.google.firebase.database.FirebaseDatabase
import com.prisaradio.replicapp.loscuarenta.R
import app.media2.bindPlayerSession
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.qualifier.named
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The alternative home (service kill switch): the remote description and one stream to play and pause. */
@RunWith(RobolectricTestRunner::class)
class AlternativeHomeActivityTest {

    @After
    fun tearDown() = stopKoin()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun showsTheRemoteDescriptionAndPlaysTheStreamThenPauses() {
        FirebaseDatabase.getInstance().reference.child("brand/countries/0/garvaRio/desc").setValue("Volvemos pronto")
        bindPlayerSession()
        stopKoin() // the Application's container; this test builds its own
        startKoin {
            androidContext(RuntimeEnvironment.getApplication())
            modules(AppModules.dataModule, AppModules.domainModule, AppModules.viewModelModule)
        }
        // The view model reads the chosen station's position, which the onboarding stores.
        GlobalContext.get().get<SharedPreferences>(named("preferences")).edit().putString("stationPosition", "0").commit()
        val activity = Robolectric.buildActivity(AlternativeHomeActivity::class.java).setup().get()
        idle()
        assertEquals("Volvemos pronto", activity.findViewById<TextView>(R.id.descriptionTv)!!.text.toString())

        val play = activity.findViewById<android.view.View>(R.id.playIv)!!
        play.performClick()
        val player = GlobalContext.get().get<PlayerController>()
        assertEquals("ONDA99", player.currentStreaming!!.name)
        assertEquals("https://stream.example/onda99.mp3", player.currentStreaming!!.signals.single().url)
        assertEquals(PlayerTransition.PlayerState2.PLAY, activity.viewModel.playerState)

        play.performClick()
        assertEquals(PlayerTransition.PlayerState2.PAUSE, activity.viewModel.playerState)
    }
}
