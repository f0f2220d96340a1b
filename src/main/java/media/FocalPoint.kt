package media

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The "focalPoint" object of an API image: the point, in pixels from the top left, that a cut of
 * the image keeps. Carried from the news and home DTOs to SingleNew and the image-URL builder.
 */
@Parcelize
class FocalPoint(val x: Int = 0, val y: Int = 0) : Parcelable
