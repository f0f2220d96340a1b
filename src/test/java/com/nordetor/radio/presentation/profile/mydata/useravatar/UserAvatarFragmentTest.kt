package com.nordetor.radio.presentation.profile.mydata.useravatar

import android.Manifest
import android.app.Activity
import android.graphics.Bitmap
import java.io.FileOutputStream
import kotlin.random.Random
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.os.Looper
import android.provider.MediaStore
import android.graphics.BitmapFactory
import android.util.Base64
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import start.startBackend
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.ValueEventListener
import org.koin.core.context.GlobalContext
import org.koin.core.qualifier.named
import com.prisaradio.replicapp.loscuarenta.R
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import start.runLooper
import start.touch

/** The avatar picker's camera choice asks for the camera, and BaseFragment hands the grant back so the capture starts. */
@RunWith(RobolectricTestRunner::class)
class UserAvatarFragmentTest {

    @Test
    fun theCameraStartsOnceItsPermissionIsGrantedAndItsPhotoBecomesASquareAvatar() {
        val context = RuntimeEnvironment.getApplication()
        // A camera app to answer the capture intent.
        shadowOf(context.packageManager).addResolveInfoForIntent(Intent(MediaStore.ACTION_IMAGE_CAPTURE),
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "camara.example"; name = "Camara" } })
        // My data's edit control opens the avatar screen; the add cell ends its list of avatars.
        val activity = Robolectric.buildActivity(UserAvatarActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.rvAvatarList)!!
        runLooper(10.0, activity) { list.adapter!!.itemCount > 1 }
        touch(list.findViewHolderForAdapterPosition(list.adapter!!.itemCount - 1)!!.itemView)
        touch(ShadowDialog.getLatestDialog().findViewById(R.id.clCamera)!!)
        val fragment = activity.supportFragmentManager.findFragmentById(R.id.userAvatarContainer) as UserAvatarFragment
        assertArrayEquals(arrayOf(Manifest.permission.CAMERA), shadowOf(activity).lastRequestedPermission.requestedPermissions)
        val request = shadowOf(activity).nextStartedActivityForResult

        // The system's answer reaches the activity, which hands it to the fragment.
        activity.onRequestPermissionsResult(request.requestCode, arrayOf(Manifest.permission.CAMERA), intArrayOf(PackageManager.PERMISSION_GRANTED))
        shadowOf(Looper.getMainLooper()).idle()
        val capture = shadowOf(activity).nextStartedActivityForResult
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.action)
        assertNotNull(capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT))

        // The camera writes a large, noisy photo: it is stored as the avatar, cropped to a 256x256 square.
        context.getSharedPreferences("old_app_shared_preferences", 0).edit().putString("userId", "100026").commit()
        val random = Random(7)
        FileOutputStream(fragment.avatarPath).use {
            Bitmap.createBitmap(IntArray(600 * 400) { random.nextInt() or (0xFF shl 24) }, 600, 400, Bitmap.Config.ARGB_8888)
                .compress(Bitmap.CompressFormat.PNG, 100, it)
        }
        shadowOf(activity).receiveResult(capture.intent, Activity.RESULT_OK, null)
        shadowOf(Looper.getMainLooper()).idle()
        val avatar = storedAvatar("100026")
        assertEquals(listOf(256, 256), listOf(avatar.width, avatar.height))
    }

    /** My data's edit control opens this activity; a tap on a listed avatar (its picture from the back end) stores it as the user's. */
    @Test
    fun aTappedAvatarBecomesTheUsersAvatar() {
        val server = startBackend()
        try {
            val context = RuntimeEnvironment.getApplication()
            context.getSharedPreferences("old_app_shared_preferences", 0).edit().putString("userId", "100001").commit()
            val activity = Robolectric.buildActivity(UserAvatarActivity::class.java).setup().get()
            val list = activity.findViewById<RecyclerView>(R.id.rvAvatarList)!!
            val avatar = { list.findViewHolderForAdapterPosition(0)?.itemView?.findViewById<ImageView>(R.id.ivAvatar) }
            val end = System.currentTimeMillis() + 10_000
            while (avatar()?.drawable == null && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10)
            }
            list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.clAvatarItem)!!.performClick()
            shadowOf(Looper.getMainLooper()).idle()

            // The tapped avatar's picture, as it shows (a small one is stored as it is).
            assertEquals(avatar()!!.drawable.intrinsicWidth, storedAvatar("100001").width)
        } finally {
            server.stop()
            System.clearProperty("backend.url")
        }
    }

    /** The avatar stored in the user's profile data, decoded. */
    private fun storedAvatar(userId: String): Bitmap {
        var stored: String? = null
        GlobalContext.get().get<DatabaseReference>(named("firebase_database")).child("users/$userId/profile/data/avatar")
            .addListenerForSingleValueEvent(object : ValueEventListener {
                override fun onDataChange(snapshot: DataSnapshot) { stored = snapshot.getValue(String::class.java) }
                override fun onCancelled(error: DatabaseError) = throw AssertionError(error.message)
            })
        shadowOf(Looper.getMainLooper()).idle()
        val bytes = Base64.decode(stored!!, Base64.NO_WRAP)
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
    }
}
