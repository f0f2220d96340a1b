/*
 * Page stands for one page view: a URL plus a random id and a start time, both fixed when the
 * object is built. Two Pages made for the same URL are therefore never equal. Equality and the
 * hash use the same three fields.
 */
package app.analytics2

import androidx.recyclerview.widget.z_2
import app.config.CompassConfig
import java.util.UUID

public class Page constructor(public val url: String) {
    /**
     * A fresh random UUID for each instance, so equal Pages arise only from copies of the same
     * object's values.
     */
    public val pageId: String = UUID.randomUUID().toString()
    /**
     * Taken once at construction from CompassConfig, not when the page is shown or sent.
     */
    public val startTimeStamp: Long = CompassConfig.currentTimeStamp()

    override fun hashCode(): Int {
        var result = url.hashCode() * 31
        result = z_2.a(pageId, result, 31)
        return startTimeStamp.hashCode() + result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Page) return false
        if (url != other.url) return false
        if (pageId != other.pageId) return false
        if (startTimeStamp != other.startTimeStamp) return false

        return true
    }

    /**
     * Renders as "Page(url=…, pageId=…, startTimeStamp=…)".
     */
    override fun toString(): String {
        var sb = StringBuilder()
        sb.append("Page(")

        sb.append("url=")
        sb.append(url)
        sb.append(", ")

        sb.append("pageId=")
        sb.append(pageId)
        sb.append(", ")

        sb.append("startTimeStamp=")
        sb.append(startTimeStamp)

        sb.append(')')
        return sb.toString()
    }
}
