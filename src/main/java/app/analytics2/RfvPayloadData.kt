/*
 * RfvPayloadData holds four values: previous session time, account id, registered user id and user
 * id. Each is tagged with a short key through b_2, and all are private. Equality, the hash and
 * toString cover all four. Only the user id is required; the other three may be null.
 */
package app.analytics2

import androidx.recyclerview.widget.z_2
import pg.b_2

public class RfvPayloadData constructor(
        @b_2("lv")
        private val previousSessionTimeStamp: Long?,
        @b_2("ac")
        private val accountId: String?,
        @b_2("sui")
        private val registeredUserId: String?,
        @b_2("u")
        private val originalUserId: String) {

    override fun hashCode(): Int {
        // A null field adds 0 to the hash, the same as a value whose hash is 0. Equals still tells
        // the two apart.
        var result = (accountId?.hashCode() ?: 0) * 31
        result = (result + (registeredUserId?.hashCode() ?: 0)) * 31
        result = z_2.a(originalUserId, result, 31)
        // The timestamp is added last without the ×31 step. A Long's hash folds its high and low
        // halves, so 5L adds 5.
        result = result + (previousSessionTimeStamp?.hashCode() ?: 0)
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RfvPayloadData) return false
        if (accountId != other.accountId) return false
        if (registeredUserId != other.registeredUserId) return false
        if (originalUserId != other.originalUserId) return false
        if (previousSessionTimeStamp != other.previousSessionTimeStamp) return false

        return true
    }

    /**
     * Null fields print as "null", for example "previousSessionTimeStamp=null".
     */
    override fun toString(): String {
        var sb = StringBuilder()
        sb.append("RfvPayloadData(")

        sb.append("accountId=")
        sb.append(accountId)
        sb.append(", ")

        sb.append("registeredUserId=")
        sb.append(registeredUserId)
        sb.append(", ")

        sb.append("originalUserId=")
        sb.append(originalUserId)
        sb.append(", ")

        sb.append("previousSessionTimeStamp=")
        sb.append(previousSessionTimeStamp)

        sb.append(')')
        return sb.toString()
    }
}
