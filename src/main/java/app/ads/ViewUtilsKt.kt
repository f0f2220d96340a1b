/*
 * Extension and helper functions for fragment and view UI tasks: attaching lambdas as text and
 * scroll listeners, showing a custom long toast, hiding the soft keyboard, and sharing an image
 * with text through the system chooser.
 */
package app.ads

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

import com.nordetor.radio.presentation.views.edittext.EditTextView
import com.prisaradio.replicapp.loscuarenta.R
import com.prisaradio.replicapp.loscuarenta.databinding.CustomToastBinding
import image.downloadBitmap

fun EditTextView.bindTextWatcher(l:(String)->Unit){
    this.setTextWatcher(TextWatcherAdapter(l))
}

fun shareImage(context: Context, imageToShare:String, textToShare:String) {
    val bitmap = downloadBitmap(imageToShare)

    // Saves the downloaded bitmap to MediaStore images to get a content URI string. If the
    // download or the insert fails, uri is left null.
    val path = bitmap?.let { MediaStore.Images.Media.insertImage(context.contentResolver, it, "share", "toShare") }
    val uri = path?.let { Uri.parse(it) }

    val intent = Intent(Intent.ACTION_SEND)
    // Without an image the share falls back to plain text, and the EXTRA_STREAM extra is still
    // added with a null value.
    intent.type = if (uri == null) "text/plain" else "image/*"
    intent.putExtra(Intent.EXTRA_TEXT, textToShare)
    intent.putExtra(Intent.EXTRA_STREAM, uri)
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT)
    ContextCompat.startActivity(context, Intent.createChooser(intent, null), null)
}


/**
 * Inflates custom_toast without a parent and uses it as the toast's view, showing s for
 * LENGTH_LONG. A null s shows empty text.
 */
fun Fragment.showToast(s:String?) {
    val inflate: View =
        layoutInflater.inflate(R.layout.custom_toast, null, false)
    val layout = CustomToastBinding.bind(inflate)
    val toast = Toast(layout.root.context)
    layout.toastMessage.text = s
    toast.apply {
        duration = Toast.LENGTH_LONG
        view = layout.root
    }.show()
}
fun Fragment.hideKeyboard(){
    // When the fragment has no context, the lookup yields null, the type check fails and nothing
    // happens.
    val inputManager = context?.getSystemService(Context.INPUT_METHOD_SERVICE)
    if (inputManager is InputMethodManager) {
        inputManager.hideSoftInputFromWindow(
            view?.windowToken,
            0
        )
    }
}
/**
 * The listener object is not returned, so callers cannot later pass it to removeOnScrollListener.
 */
fun RecyclerView.addScrollListener(listener: ((recyclerView: RecyclerView, dx: Int, dy: Int) -> Unit)) = addOnScrollListener(
    object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            // Passes every scroll event, with its horizontal and vertical pixel deltas, on to the
            // lambda.
            listener(recyclerView, dx,dy)
        }
    })
