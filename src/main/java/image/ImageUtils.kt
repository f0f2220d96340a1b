/*
 * Helpers that turn image data between forms: downloadBitmap fetches and decodes an image from a
 * URL string, rotateBitmap returns a rotated copy, and bitmapToBase64 compresses a bitmap to JPEG
 * and encodes it as text. Each function works alone, and none keeps any state.
 */
package image

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.util.Base64
import com.google.firebase.perf.network.FirebasePerfUrlConnection
import java.io.ByteArrayOutputStream
import java.net.URL
import java.net.URLConnection

fun downloadBitmap(src: String): Bitmap? {
    // runCatching turns any thrown exception, such as a malformed URL or an I/O failure, into a
    // null result.
    return runCatching {
        val url = URL(src)
        val connection = FirebasePerfUrlConnection.instrument(url.openConnection()) as URLConnection?
        connection?.apply {
            doInput = true
            connect()
        }
        // use closes the stream after decoding, even when decoding throws.
        connection?.let { it.inputStream.use { stream -> BitmapFactory.decodeStream(stream) } }
    }.getOrNull()
}

fun rotateBitmap(bitmap: Bitmap, degrees: Float): Bitmap {
    val matrix = Matrix().apply {
        postRotate(degrees)
    }
    // For a 100x50 bitmap rotated by 90 degrees, the result is 50x100. The last argument, true,
    // filters pixels while they are transformed.
    return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
}

fun bitmapToBase64(bitmap: Bitmap, quality: Int): String {
    val byteArrayOutputStream = ByteArrayOutputStream()
    bitmap.compress(Bitmap.CompressFormat.JPEG, quality, byteArrayOutputStream)
    // NO_WRAP keeps the encoded text on a single line.
    return Base64.encodeToString(byteArrayOutputStream.toByteArray(), Base64.NO_WRAP)
}
