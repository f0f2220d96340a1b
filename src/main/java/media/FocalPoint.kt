package media

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The "focalPoint" object of an API image, carried from the news and home DTOs to SingleNew and
 * the image-URL builder; no member of it is read yet.
 */
@Parcelize
class FocalPoint : Parcelable
