package Zc

import android.net.Uri
import media.FocalPoint

/**
 * Builds the address of an image cut to an [ImageFormat] around its focal point.
 */
object ImageUrls {
    /**
     * Null when there is no base address or no focal point, so the caller keeps its own address.
     */
    fun buildUrl(baseUrl: String, format: ImageFormat, focalPoint: FocalPoint?): String? {
        if (baseUrl.isEmpty() || focalPoint == null) return null
        return Uri.parse(baseUrl).buildUpon()
            .appendQueryParameter("width", format.width.toString())
            .appendQueryParameter("height", format.height.toString())
            .appendQueryParameter("focalX", focalPoint.x.toString())
            .appendQueryParameter("focalY", focalPoint.y.toString())
            .build().toString()
    }
}
