package app.media3

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import coil.target.Target

class BitmapTarget(private val onBitmap: (Bitmap) -> Unit) : Target {
    override fun onSuccess(result: Drawable) {
        // Only BitmapDrawable results work; any other drawable makes the cast throw.
        onBitmap((result as BitmapDrawable).bitmap)
    }

    override fun onError(error: Drawable?) {}

    override fun onStart(placeholder: Drawable?) {}
}
