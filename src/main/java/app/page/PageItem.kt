/*
 * PageItem is a concrete page type built only from a Parcel. Its CREATOR lets Android rebuild
 * single instances and arrays.
 */
package app.page

import android.os.Parcel
import android.os.Parcelable

public class PageItem constructor(`in`: Parcel) : BasePage<PageItem, Any>(`in`) {

    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<PageItem> = object : Parcelable.Creator<PageItem> {
            override fun createFromParcel(`in`: Parcel) = PageItem(`in`)
            override fun newArray(size: Int) = arrayOfNulls<PageItem>(size)
        }
    }
}
