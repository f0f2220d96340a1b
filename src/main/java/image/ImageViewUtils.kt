/*
 * Sets images on an ImageView in two ways. loadRoundedImage loads a URL through Coil and clips the
 * view to RoundOutlineProvider's rectangle once the load succeeds. setImageFromBase64 decodes a
 * Base64 string into a bitmap on the view's message queue.
 */
package image

import android.graphics.BitmapFactory
import android.graphics.Outline
import android.util.Base64
import android.view.View
import android.view.ViewOutlineProvider
import android.widget.ImageView
import coil.Coil
import coil.request.ImageRequest
import coil.request.ImageResult

fun loadRoundedImage(imageView: ImageView, url: String, radius: Float) {
    val imageLoader = Coil.imageLoader(imageView.context)
    val request = ImageRequest.Builder(imageView.context)
    request.listener(object : ImageRequest.Listener {
        override fun onStart(request: ImageRequest) {}

        override fun onError(request: ImageRequest, throwable: Throwable) {}

        override fun onCancel(request: ImageRequest) {}

        // Clipping is set only on success, so a failed or cancelled load leaves the view's outline
        // unchanged.
        override fun onSuccess(request: ImageRequest, metadata: ImageResult.Metadata) {
            imageView.outlineProvider = RoundOutlineProvider(radius)
            imageView.clipToOutline = true
        }
    })
    request.data(url)
    // The ImageView is the target, so Coil places the image into it, and the listener only adjusts
    // the outline.
    request.target(imageView)
    imageLoader.enqueue(request.build())
}

fun setImageFromBase64(imageView: ImageView, base64String: String) {
    // post queues the decode and the setImageBitmap call to run later on the view's thread,
    // instead of running them inside this call.
    imageView.post {
        val imageBytes: ByteArray = Base64.decode(base64String, Base64.DEFAULT)
        val bitmap = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.size)
        imageView.setImageBitmap(bitmap)
    }
}

/**
 * Supplies a rectangle from -radius,-radius to the view's width and height, rounded by radius; for
 * example, radius 16 on a 200x100 view gives -16,-16,200,100.
 */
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
