/*
 * Session pairs an optional id with a timestamp. Equality and the hash cover both fields, and a
 * null id is allowed.
 */
package app.analytics2

public class Session constructor(timeStamp: Long, id: String?) {
    public val id: String? = id
    public val timeStamp: Long = timeStamp

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Session) return false
        if (id != other.id) return false
        if (timeStamp != other.timeStamp) return false

        return true
    }

    override fun hashCode(): Int {
        // A null id hashes as 0. With id null and timeStamp 5 the result is 31×0+5 = 5.
        var result = id?.hashCode() ?: 0
        result = 31 * result + timeStamp.hashCode()
        return result
    }

    /**
     * For that case the output is "Session(id=null, timeStamp=5)".
     */
    override fun toString(): String {
        var sb = StringBuilder()

        sb.append("Session(")
        sb.append("id=")
        sb.append(id)
        sb.append(", ")

        sb.append("timeStamp=")
        sb.append(timeStamp)

        sb.append(')')

        return sb.toString()
    }
}
