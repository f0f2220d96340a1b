/*
 * RfvScore holds a float total and three integer parts, all zero as declared, since the
 * constructor takes no arguments. The b_2 annotations give each part a long key and a short
 * alternate. toString writes a JSON object with the short keys.
 */
package app.analytics2

import app.ui.MiscUtils
import org.json.JSONObject
import pg.b_2

public class RfvScore constructor() {
    /**
     * Public, unlike the three parts, which are read only by equals, hashCode and toString.
     */
    public val rfv: Float = 0f

    @b_2(alternate = ["r"], value = "rfv_r")
    private val recency: Int = 0

    @b_2(alternate = ["f"], value = "rfv_f")
    private val frequency: Int = 0

    @b_2(alternate = ["v"], value = "rfv_v")
    private val value: Int = 0

    override fun hashCode(): Int {
        var result = rfv.hashCode() * 31
        result = MiscUtils.hashCombine(recency, result, 31)
        result = MiscUtils.hashCombine(frequency, result, 31)
        return value.hashCode() + result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RfvScore) return false
        // The floats are compared with compareTo rather than ==.
        if (0 != rfv.compareTo(other.rfv)) return false
        if (recency != other.recency) return false
        if (frequency != other.frequency) return false
        if (value != other.value) return false

        return true
    }

    /**
     * The keys are "r", "f" and "v", not the "rfv_" forms named in the annotations.
     */
    override fun toString(): String {
        val json = JSONObject().apply {
            put("rfv", rfv)
            put("r", recency)
            put("f", frequency)
            put("v", value)
        }
        return json.toString()
    }
}
