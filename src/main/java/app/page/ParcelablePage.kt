/*
 * ParcelablePage restores a page from a Parcel in init and writes it back in writeToParcel. Both
 * follow the same field order, so they must change together. An empty tag list becomes null. The
 * page content is rebuilt from a fresh builder.
 */
package app.page

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import java.util.Collections

public abstract class ParcelablePage<P : ParcelablePage<P, E>, E> public constructor(`in`: Parcel) : Parcelable {

    public val uri: Uri?
    public val tags: List<String>?
    public val title: String?
    public val subtitle: String?
    public val summary: String?
    public val page: PageContent

    init {
        // The order of reads here must match the order of writes in writeToParcel.
        uri = `in`.readParcelable(Uri::class.java.classLoader)
        val tags = ArrayList<String>()
        `in`.readStringList(tags)
        // A non-empty list is kept as a read-only view. Empty and absent lists both end up null.
        this.tags = if (tags.isEmpty()) null else Collections.unmodifiableList(tags)
        title = `in`.readString()
        subtitle = `in`.readString()
        summary = `in`.readString()
        val builder = PageContent.Builder()
        val content = `in`.readParcelable<PageContent>(PageContent::class.java.classLoader)
        // Only a parcelled page content overrides the builder's url
        if (content != null) {
            builder.url = content.url
        }
        // Fields of PageContent other than url take the builder's defaults, even when parcelled
        // content existed.
        page = PageContent(builder)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * flags is ignored, and nested parcelables are written with 0.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            writeParcelable(uri, 0)
            writeStringList(tags)
            writeString(title)
            writeString(subtitle)
            writeString(summary)
            writeParcelable(page, 0)
        }
    }
}
