/*
 * Lets the user replace their profile picture and shows the avatar grid, the current avatar and a
 * camera, gallery or cancel bottom sheet. In onAvatarAction, action 2 asks for the camera
 * permission with request code 0. Once the permission is granted, action 0 creates a temp file,
 * stores its path in avatarPath and starts a capture for result 1. Action 1 starts a gallery pick
 * for result 2. onActivityResult turns either result into a bitmap, encodes it as Base64 and
 * passes it to the view model for upload, which onBitmapSelected also does. The view model's
 * transitions update the grid and the current avatar.
 */
package com.nordetor.radio.presentation.profile.mydata.useravatar

import org.koin.androidx.viewmodel.ext.android.getViewModel
import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.ExifInterface
import android.os.Environment
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.GridLayoutManager
import app.favourites.BaseFragment
import clicks.CardItemClickHandler
import clicks.GoogleSignInClickListener
import androidx.viewbinding.ViewBindings
import app.clicks.ProfileClickListener
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.nordetor.radio.databinding.UserAvatarFragmentBinding
import com.nordetor.radio.presentation.profile.mydata.useravatar.AvatarAdapter.AvatarListener
import com.prisaradio.replicapp.loscuarenta.R
import image.bitmapToBase64
import image.rotateBitmap
import image.setImageFromBase64
import parcelable.BaseParcelable
import welralor.ClickHandler
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class UserAvatarFragment : BaseFragment<BaseParcelable, AvatarUpdate, UserAvatarFragmentBinding>(), AvatarListener {
  /**
   * createImageFile writes this path, and the request-code-1 result reads it back to decode the
   * photo and its EXIF data.
   */
  var avatarPath: String = ""

  /**
   * LazyThreadSafetyMode.NONE skips locking, so the first access must come from a single thread.
   * Koin resolves the instance by class.
   */
  private val avatarViewModel: UserAvatarViewModel by lazy(LazyThreadSafetyMode.NONE) {
    getViewModel(clazz = UserAvatarViewModel::class)
  }

  override fun createBindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> UserAvatarFragmentBinding {
    return UserAvatarFragmentBinding::inflate
  }

  /**
   * Inflates the bottom sheet and checks that all six views exist. It then shows the dialog and
   * wires the camera, gallery and cancel handlers. If a view is missing it throws a
   * NullPointerException naming that view.
   */
  override fun onAddAvatarClicked() {
    val avatarLayout = layoutInflater.inflate(R.layout.avatar_bottom_sheet_dialog, null, false)

    // Every view of the bottom sheet has to be present; the first missing one is reported
    var missingId = R.id.clCamera
    val camera = ViewBindings.findChildViewById<ConstraintLayout>(avatarLayout, R.id.clCamera)
    if (camera != null) {
      missingId = R.id.clCancel
      val cancel = ViewBindings.findChildViewById<ConstraintLayout>(avatarLayout, R.id.clCancel)
      if (cancel != null) {
        missingId = R.id.clGallery
        val gallery = ViewBindings.findChildViewById<ConstraintLayout>(avatarLayout, R.id.clGallery)
        if (gallery != null) {
          missingId = R.id.tvCamera
          if (ViewBindings.findChildViewById<TextView>(avatarLayout, R.id.tvCamera) != null) {
            missingId = R.id.tvCancel
            if (ViewBindings.findChildViewById<TextView>(avatarLayout, R.id.tvCancel) != null) {
              missingId = R.id.tvGallery
              if (ViewBindings.findChildViewById<TextView>(avatarLayout, R.id.tvGallery) != null) {
                val bottomSheetDialog = BottomSheetDialog(requireContext())
                // The cast requires the sheet layout's root to be a LinearLayout; any other root
                // type throws ClassCastException.
                bottomSheetDialog.setContentView(avatarLayout as LinearLayout)
                bottomSheetDialog.show()

                camera.setOnClickListener(ProfileClickListener(this, 3))
                gallery.setOnClickListener(CardItemClickHandler(this, 3))
                // Of the three handlers, only the cancel one receives the dialog instead of the
                // fragment.
                cancel.setOnClickListener(GoogleSignInClickListener(bottomSheetDialog, 3))
                return
              }
            }
          }
        }
      }
    }
    val resourceName = avatarLayout.resources.getResourceName(missingId)
    throw NullPointerException("Missing required view with ID: $resourceName")
  }

  /**
   * Action 0 captures a photo, action 1 picks one from the gallery and action 2 requests the
   * camera permission. Any other value does nothing.
   */
  fun onAvatarAction(action: Int) {
    when (action) {
      INITIAL_INDEX -> {
        Intent(MediaStore.ACTION_IMAGE_CAPTURE).let { image ->
          image.resolveActivity(requireContext().packageManager)?.also {
            val photoFile =
              try {
                createImageFile()
              } catch (ex: IOException) {
                // If the temp file cannot be created, the capture is dropped without any message.
                return
              }

            // The authority passed here is the package name, so it must match a FileProvider
            // authority declared for the app.
            val uri = FileProvider.getUriForFile(
              requireContext(),
              requireContext().packageName,
              photoFile
            )

            // With EXTRA_OUTPUT the camera writes the full image to the file instead of returning
            // it in the result, which is why the result handler decodes from avatarPath.
            image.putExtra(MediaStore.EXTRA_OUTPUT, uri)
            startActivityForResult(image, 1)
          }
        }
      }
      1 -> {
        val intent = Intent(Intent.ACTION_PICK).apply {
          type = "image/*"
        }

        startActivityForResult(intent, 2)
      }
      2 -> {
        // Code 0 here is the same value as the capture action, so the grant callback can forward
        // the code straight to onAvatarAction.
        permissionHelper.requestPermissions(0, listOf(Manifest.permission.CAMERA))
      }
    }
  }

  /**
   * The camera permission is asked with request code 0, the capture action, which starts once it
   * is granted.
   */
  override fun onPermissionsGranted(requestCode: Int) = onAvatarAction(requestCode)

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    // Only a RESULT_OK with request code 1 or 2 produces a bitmap. Every other combination goes to
    // super and returns without uploading.
    val bitmap = when {
      resultCode == Activity.RESULT_OK && requestCode == 1 -> {
        val bitmap = BitmapFactory.decodeFile(avatarPath)
        val ei = ExifInterface(avatarPath)
        // A missing orientation tag reads as ORIENTATION_UNDEFINED, which falls to the else branch
        // and leaves the bitmap unrotated.
        val orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED)

        when (orientation) {
          // For example, a photo tagged ORIENTATION_ROTATE_90 is turned 90 degrees so it displays
          // upright.
          ExifInterface.ORIENTATION_ROTATE_90 -> rotateBitmap(bitmap, 90f)
          ExifInterface.ORIENTATION_ROTATE_180 -> rotateBitmap(bitmap, 180f)
          ExifInterface.ORIENTATION_ROTATE_270 -> rotateBitmap(bitmap, 270f)
          else -> bitmap
        }
      }
      resultCode == Activity.RESULT_OK && requestCode == 2 -> {
        // For a pick result, the intent's data is the content URI of the chosen image.
        val selectedImage = data?.data
        MediaStore.Images.Media.getBitmap(context?.contentResolver, selectedImage)
      }
      else -> {
        super.onActivityResult(requestCode, resultCode, data)
        return
      }
    }

    // Quality 100 is the starting point; the view model lowers it if the string is too long.
    val base64String = bitmapToBase64(bitmap, 100)
    avatarViewModel.uploadAvatar(base64String)
  }

  override fun onViewInitialized() {
    binding?.ivBack?.setOnClickListener(ClickHandler(this, 1))
  }

  override fun onViewObserved() {
    // Four columns per row, so 7 avatars plus the add tile fill exactly two rows.
    binding?.rvAvatarList?.apply {
      setHasFixedSize(true)
      layoutManager = GridLayoutManager(context, 4)
      adapter = AvatarAdapter().apply {
        this.listener = this@UserAvatarFragment
      }
    }
  }

  override fun onStateRestored(state: BaseParcelable) {
  }

  override fun onTransitionReceived(transition: AvatarUpdate) {
    when(transition) {
      is AvatarUpdate.UpdateAvatarList -> {
        // The safe cast gives null when no AvatarAdapter is attached yet, and then the list update
        // is skipped.
        val avatarList = (binding?.rvAvatarList?.adapter as? AvatarAdapter)

        avatarList?.let {
          it.avatars = transition.urls
          // The adapter holds a plain list, so a full refresh is needed for the grid to redraw.
          avatarList.notifyDataSetChanged()
        }
      }
      is AvatarUpdate.UpdateAvatar -> {
        binding?.ivAvatar?.let {
          // The current avatar arrives as a Base64 string and is drawn directly into ivAvatar.
          setImageFromBase64(it, transition.base64)
        }
      }
    }
  }


  override fun onBitmapSelected(bitmap: Bitmap) {
    // Goes through the same encode-and-upload path as a camera or gallery result.
    val base64String = bitmapToBase64(bitmap, 100)
    avatarViewModel.uploadAvatar(base64String)
  }


  @Throws(IOException::class)
  fun createImageFile(): File {
    // Create an image file name
    val timeStamp: String = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date())
    val storageDir: File? = requireContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES)
    // createTempFile puts a generated part between the timestamped prefix and the .jpg suffix.
    // When getExternalFilesDir returns null, it uses the default temp directory instead.
    return File.createTempFile(
      "RADIOAPP_avatar_${timeStamp}", /* prefix */
      ".jpg", /* suffix */
      storageDir /* directory */
    ).apply {
      // Remember the path so the captured photo can be decoded afterwards
      avatarPath = absolutePath
    }
  }

  override fun getViewModel(): UserAvatarViewModel {
    return avatarViewModel
  }

  companion object {
    /**
     * Used both as the capture action and as the camera permission request code.
     */
    const val INITIAL_INDEX = 0
  }
}
