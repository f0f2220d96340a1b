package image

import android.graphics.BitmapFactory
import android.graphics.Outline
import android.util.Base64
import android.view.View
import android.view.ViewOutlineProvider
import android.widget.ImageView
import androidx.recyclerview.widget.d_2

fun loadRoundedImage(imageView: ImageView, url: String, radius: Float) {
    val imageLoader = x2.a_2.k(imageView.context)
    val request = h3.h_2.a_2(imageView.context)
    request.e = object : h3.h_2.b_2 {
        override fun a() {}

        override fun b() {}

        override fun onCancel() {}

        // Clipping is set only after a successful load, so failed or cancelled loads leave the
        // outline untouched.
        override fun onSuccess() {
            imageView.outlineProvider = RoundOutlineProvider(radius)
            imageView.clipToOutline = true
        }
    }
    request.c = url
    d_2.f(request, imageView, imageLoader)
}

fun setImageFromBase64(imageView: ImageView, base64String: String) {
    // Runs on the UI thread once dequeued, so decoding also happens there.
    imageView.post {
        val imageBytes: ByteArray = Base64.decode(base64String, Base64.DEFAULT)
        // Undecodable bytes give a null bitmap, which clears the image.
        val bitmap = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.size)
        imageView.setImageBitmap(bitmap)
    }
}

private class RoundOutlineProvider(private val radius: Float) : ViewOutlineProvider() {
    override fun getOutline(view: View?, outline: Outline?) {
        // Left and top start at -radius, so only the bottom-right corner is visibly rounded.
        outline?.setRoundRect(
            -radius.toInt(),
            -radius.toInt(),
            view!!.width,
            view.height,
            radius
        )
    }
}
