package app.media3

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable

class BitmapTarget(private val onBitmap: (Bitmap) -> Unit) : j3.a_2 {
    override fun b(drawable: Drawable?) {
        // Only BitmapDrawable results work; null or any other drawable makes the cast throw.
        onBitmap((drawable as BitmapDrawable).bitmap)
    }

    override fun c(drawable: Drawable?) {}

    override fun d(drawable: Drawable?) {}
}
