package com.nordetor.radio.presentation.profile.mydata.useravatar

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Looper
import android.util.Base64
import app.di2.AppModules
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.ValueEventListener
import image.bitmapToBase64
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.qualifier.named
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import kotlin.random.Random

/**
 * The avatar picker's view model on the app's own Koin modules and the seeded database: it lists
 * the avatar images, and a large uploaded picture is cropped to a 256x256 square and written to
 * the user's profile data.
 */
@RunWith(RobolectricTestRunner::class)
class UserAvatarViewModelTest {

    @After
    fun tearDown() = stopKoin()

    @Test
    fun listsTheSeededAvatarsAndStoresAnUploadAsASquare() {
        val context = RuntimeEnvironment.getApplication()
        context.getSharedPreferences("old_app_shared_preferences", 0).edit().putString("userId", "100001").commit()
        stopKoin() // the Application's container; this test builds its own
        val koin = startKoin {
            androidContext(context)
            modules(AppModules.dataModule, AppModules.domainModule, AppModules.viewModelModule)
        }.koin
        val viewModel = koin.get<UserAvatarViewModel>()
        val seen = mutableListOf<AvatarUpdate>()
        viewModel.transitions.observeForever { seen.add(it) }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("https://img.example/avatar1.png", "https://img.example/avatar2.png"),
            seen.filterIsInstance<AvatarUpdate.UpdateAvatarList>().last().urls)

        // A noisy photo, so its text is over the size limit and gets cropped and recompressed.
        val random = Random(7)
        val picture = Bitmap.createBitmap(IntArray(600 * 400) { random.nextInt() or (0xFF shl 24) }, 600, 400, Bitmap.Config.ARGB_8888)
        viewModel.uploadAvatar(bitmapToBase64(picture, 100))
        shadowOf(Looper.getMainLooper()).idle()

        var stored: String? = null
        koin.get<DatabaseReference>(named("firebase_database")).child("users/100001/profile/data/avatar")
            .addListenerForSingleValueEvent(object : ValueEventListener {
                override fun onDataChange(snapshot: DataSnapshot) { stored = snapshot.getValue(String::class.java) }
                override fun onCancelled(error: DatabaseError) = throw AssertionError(error.message)
            })
        shadowOf(Looper.getMainLooper()).idle()
        val bytes = Base64.decode(stored!!, Base64.NO_WRAP)
        val avatar = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
        assertEquals(256, avatar.width)
        assertEquals(256, avatar.height)
    }
}
